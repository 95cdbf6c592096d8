/*
 * Shows one order fetched from the server as a stack of inflated cards, and drives the follow-up
 * actions the server offers for it: paying a pending extra charge, cancelling, rating, and
 * tracking the driver on a map. onCreate reads fonts, preferences and launch extras, then getData
 * requests the order and rebuilds the screen from the response's ordered "data" array and its
 * "button" object. After a payment update, a cancel, a review or a pull-to-refresh, the code
 * empties the shared view containers and item lists and calls getData again. Fields such as
 * amount, extraPaymentId, payment_method and driverObject carry values from one step of a flow to
 * the next, so later calls depend on an earlier load having filled them.
 */
package com.fenreto.zonion.OrderActivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenreto.zonion.Adapters.OrderItemAdapter;
import com.fenreto.zonion.Adapters.PaymentMethodAdapter;
import com.fenreto.zonion.ChatFIles.ChatActivity;
import com.fenreto.zonion.HomeActivity;
import com.fenreto.zonion.ModalClasses.InstructionsModel;
import com.fenreto.zonion.ModalClasses.ItemsModal;
import com.fenreto.zonion.ModalClasses.PaymentModePojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.BottomSheetCustomDialog;
import com.fenreto.zonion.UtilityClasses.CustomBottomSheet;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements View.OnClickListener for the back, home and initial action-button taps routed through
 * onClick, and OnMapReadyCallback so the tracking sheet's MapView can hand its GoogleMap back
 * through onMapReady.
 */
public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.actionButton)
    RelativeLayout actionButton;
    @BindView(R.id.orderScrollView)
    ScrollView orderScrollView;
    @BindView(R.id.orderCreatedTextView)
    TextView orderCreatedTextView;
    @BindView(R.id.orderNumberTextView)
    TextView orderNumberTextView;
    @BindView(R.id.orderTypeTextView)
    TextView orderTypeTextView;
    @BindView(R.id.orderStatusRelativeLayout)
    RelativeLayout orderStatusRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.viewCollectionLinearLayout)
    LinearLayout viewCollectionLinearLayout;
    /**
     * Spinner overlay created once in initView with setCancellable(false), so the user cannot
     * dismiss it while a request runs. It is shown around the order load, the payment update, the
     * cancel and the review calls, but not during pull-to-refresh reloads or driver-location
     * polling.
     */
    KProgressHUD progressDialog;
    @BindView(R.id.mainRelativeLayout)
    RelativeLayout mainRelativeLayout;
    @BindView(R.id.homeButton)
    ImageView homeButton;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.orderStausLayout)
    RelativeLayout orderStausLayout;
    /**
     * Sheet that hosts the driver map and call button; a new instance replaces this field on every
     * track tap.
     */
    CustomBottomSheet trackOrderBottomSheet;
    /**
     * Copied out of driverObject each time tracking opens; driverName also titles the map marker,
     * and driverPhone feeds the dial button in the tracking sheet.
     */
    String driverId, driverName, driverPhoto, driverPhone;
    /**
     * Stays null until onMapReady runs, so location replies that arrive before the map is ready
     * are parsed but not drawn.
     */
    GoogleMap mMap;
    /**
     * Handler and runnable together form the driver-location poll; each track tap builds a new
     * pair, and a non-success location reply removes the current runnable from the handler.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Static, so the latest PayPal setup is shared across instances of this activity. It is
     * rebuilt whenever a PayPal option is read, either in the single-option tap path or while the
     * picker sheet lists options, and the same object is passed both to PayPalService and to
     * PaymentActivity.
     */
    private static PayPalConfiguration config;
    /**
     * Launch intent kept by getIntentData; onBackPressed reads getIntent() directly rather than
     * this field.
     */
    Intent intent;
    /**
     * One field is shared by the phone-call and open-map confirmations; each open replaces it, and
     * the button handlers dismiss whichever dialog was opened last.
     */
    Dialog callConfirmationDialog;
    @BindView(R.id.orderStatTextView)
    TextView orderStatTextView;
    /**
     * Set to true by the refresh listener so the next getData skips the spinner overlay, since the
     * refresh layout already shows its own indicator; getData resets it at once, so only that one
     * load is affected.
     */
    boolean pullToRefreshCheck = false;
    @BindView(R.id.pull_to_refresh)
    PullRefreshLayout pullToRefresh;
    /**
     * createdAt starts from the launch extra but is overwritten by the order_status section of
     * each load, and is then passed to the chat screen. addressDeliver holds the last delivery or
     * pickup address parsed.
     */
    String createdAt, firstName, orderStatus, orderColor, addressDeliver;
    /**
     * Whole-star count taken from the rating bar on the last feedback submit and sent as "rating".
     */
    int rating = 0;
    Typeface font;
    /**
     * Looked up with findViewById in initView rather than bound, and given the server's button
     * title on each load.
     */
    TextView actiontextView;
    @BindView(R.id.cancelReasonTextView)
    TextView cancelReasonTextView;
    /**
     * Kept as a field so sendJsonForFeedback can read the typed review after the submit tap.
     */
    EditText feedbackEditText;
    Dialog noDriverAssignedDialog;
    BottomSheetCustomDialog paymentSelectionBottomSheet;
    /**
     * Three separate sheets: a yes/no cancel confirmation, the reason picker, and the review form.
     * Each is recreated when opened, and the click handlers dismiss the instance stored here.
     */
    VariantModelBottomSheet cancelOrderBottomSheet, feedbackBottomSheet, confirmCancelOrderBottomSheet;
    RadioGroup cancelReasonRadioGroup;
    OrderItemAdapter orderItemAdapter;
    PaymentMethodAdapter paymentMethodAdapter;
    /**
     * Flat list with one entry per instruction of every item in every "items" section, handed
     * together with orderItemsList to each OrderItemAdapter; it must be cleared before each reload
     * or entries repeat.
     */
    ArrayList<InstructionsModel> instructionsModelArrayList = new ArrayList<>();
    /**
     * order_id and OrderDetailUrl come from the launch extras, user_id from preferences,
     * extraPaymentId and amount from the pending_payment block, cancel_reason from the reason
     * sheet, and action and enabled from the response's button object.
     */
    String order_id, user_id, OrderDetailUrl, time_zone, action, cancel_reason, enabled, customerEmail, amount,
            customerPhone, customerPhoto, customerFirstName, customerLastName, storeId,
            extraPaymentId;
    /**
     * First entry of the "driver" section. It stays null until a response contains that section,
     * and the tracking sheet and the driver call button both read it when tapped.
     */
    JSONObject driverObject;
    /**
     * Holds the pending-payment card; getData appends one card per load when the response has
     * pending_payment, so it must be emptied before each reload.
     */
    LinearLayout containerForExtraPaymentLinear;
    /**
     * Every item of every "items" section, in response order; each items card's adapter shows this
     * whole list, and its size feeds the item-count label.
     */
    ArrayList<ItemsModal> orderItemsList = new ArrayList<>();
    TimeZone tz;
    JSONObject cancelOrderJsonObject, feedbackJsonObject;
    JSONArray reasonArray;
    /**
     * Reassigned to a fresh ItemsModal for each item while parsing, so each list entry is a
     * distinct object.
     */
    ItemsModal itemsData;
    /**
     * Count of orderItemsList after the last items section; shown as the item count and passed as
     * a string to the chat screen.
     */
    int size = 0;
    /**
     * Width and height, in pixels, that the driver marker bitmap is scaled to before it is placed
     * on the map.
     */
    int markerHeight = 70;
    int markerWidth = 70;
    private ArrayList<PaymentModePojo> paymentModePojoArrayList;
    /**
     * The paypal_ values come from the option's "data" object; payment_method holds the chosen
     * gateway identifier and is sent as payment_gateway, and payment_transaction_id is filled from
     * the PayPal confirmation.
     */
    String paypal_type = "", paypal_currency_symbol = "", paypal_client_id = "", payment_transaction_id = "", payment_method = "",payment_type = "";
    /**
     * Read from preferences in initView, with "" when the key is absent, and put in front of every
     * amount shown.
     */
    String currencySymbol;
    /**
     * Passed to startActivityForResult for the PayPal screen and matched in onActivityResult; any
     * other request code is ignored there.
     */
    public static final int PAYPAL_REQUEST_CODE = 123;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy default font applies to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PayPal result is handled; RESULT_OK leads to a server update, while a cancel or
        // invalid-config result is only logged and the pending card stays as it was.
        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // PaymentActivity returns the confirmation as a parcelable extra; a null
                // confirmation leaves nothing to send.
                PaymentConfirmation confirm = data.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // The confirmation is turned into indented JSON text and parsed again, and
                        // the transaction id is read from its "response" object's "id". If either
                        // key is absent, the JSONException is logged and no update reaches the
                        // server.
                        String paymentDetails = confirm.toJSONObject().toString(4);
                        JSONObject jsonObject = new JSONObject(paymentDetails);
                        payment_transaction_id = jsonObject.getJSONObject("response").getString("id");
                        Log.e("payment_transaction_id", payment_transaction_id);
                        Log.i("paymentExample", paymentDetails);
                        // Relies on extraPaymentId and amount having been filled by the
                        // pending_payment block of the last load, and on payment_method having
                        // been set by the tap path or the picker.
                        updatePaymentMethodService();
                    } catch (JSONException e) {
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("paymentExample", "The user canceled.");
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }
    /**
     * Sends the PayPal result as form parameters in a PUT request. On "Success" it shows the
     * server message and reloads the order so the pending card reflects the new state; on an error
     * or any other status it only hides the spinner.
     */
    private void updatePaymentMethodService() {
        progressDialog.show();
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("id", extraPaymentId);
        postParam.put("payment_gateway", payment_method);
        postParam.put("transaction_id",payment_transaction_id);
        postParam.put("amount", amount);
        ServiceHandler.ApiCalling(OrderDetailsActivity.this, Request.Method.PUT, ApiConstant.UPDATE_PAYMENT_METHOD, postParam, new VolleyListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    Toast.makeText(OrderDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // getData only appends views and items, so all four holders are emptied
                    // before reloading. Otherwise every section would appear twice.
                    viewCollectionLinearLayout.removeAllViews();
                    containerForExtraPaymentLinear.removeAllViews();
                    orderItemsList.clear();
                    instructionsModelArrayList.clear();
                    getData();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default font is registered before setContentView so the inflated layout already
        // picks it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        // The device time zone id, for example "Asia/Kolkata", is appended to the order URL as the
        // timezone parameter.
        tz = TimeZone.getDefault();
        time_zone = tz.getID();
        // Order matters: initView loads user_id from preferences and binds the header views before
        // getIntentData builds OrderDetailUrl with user_id, and getIntentData must run before
        // getData because the URL and order_id come from the launch extras.
        initView();
        getIntentData();
        getData();

    }

    /**
     * Reloads the whole order. The caller must first empty viewCollectionLinearLayout,
     * orderItemsList and instructionsModelArrayList, because everything here is added with addView
     * or add.
     */
    private void getData() {
        // Consumes the refresh flag; a refresh-triggered load shows only the refresh indicator,
        // and every other load shows the overlay.
        if (pullToRefreshCheck) {
            pullToRefreshCheck = false;
        } else {
            progressDialog.show();
        }
        // The status row stays hidden until a response arrives, while the order number can be
        // shown at once from order_id.
        orderStausLayout.setVisibility(View.GONE);
        orderNumberTextView.setText("#" + order_id);
        ServiceHandler.GetApiCalling(
                getApplicationContext(), Request.Method.GET, OrderDetailUrl, new VolleyListener() {
                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                        pullToRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("OrderDetailUrl", OrderDetailUrl);
                        progressDialog.dismiss();
                        pullToRefresh.setRefreshing(false);
                        // These views are revealed for any parsed response, even when status_text
                        // is not "Success" and no cards get added.
                        actionButton.setVisibility(View.VISIBLE);
                        orderStausLayout.setVisibility(View.VISIBLE);
                        Log.e("orderResponse", String.valueOf(response));
                        mainRelativeLayout.setVisibility(View.VISIBLE);
                        // Typefaces are created from assets on every response and shared by all
                        // cards built from it.
                        Typeface fontItalic = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);
                        Typeface fontBold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_BOLD);
                        Typeface fontSemiboldItalic = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD_ITALIC);
                        Typeface fontSemibold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
                        try {
                            pullToRefresh.setRefreshing(false);
                            // A JSONException anywhere below aborts the rest of parsing; cards
                            // already added stay on screen, and later sections and the button
                            // setup are skipped.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response));
                            if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {

                                // Optional block: when present it stores the charge id and amount
                                // in fields used later by the PayPal payment and the update call,
                                // and builds a card whose tap handler captures the options array.
                                if(jsonObject.has("pending_payment")){
                                    JSONObject pendingPaymentObject = jsonObject.getJSONObject("pending_payment");
                                    JSONObject dataObject = pendingPaymentObject.getJSONObject("data");
                                    JSONArray optionsArray = pendingPaymentObject.getJSONArray("options");
                                    extraPaymentId = dataObject.getString("id");
                                    amount = dataObject.getString("amount");

                                    @SuppressLint("InflateParams") View containerExtraPaymentView = LayoutInflater.from(OrderDetailsActivity.this)
                                            .inflate(R.layout.extra_payment_view, containerForExtraPaymentLinear, false);
                                    TextView statusTextView = containerExtraPaymentView.findViewById(R.id.statusTextView);
                                    TextView extraPaymentTitle = containerExtraPaymentView.findViewById(R.id.extraPaymentTitle);
                                    TextView priceTextView = containerExtraPaymentView.findViewById(R.id.priceTextView);
                                    TextView timeTextView = containerExtraPaymentView.findViewById(R.id.timeTextView);
                                    RelativeLayout statusRelativeLayout = containerExtraPaymentView.findViewById(R.id.statusRelativeLayout);
                                    LinearLayout pendingPaymentLinearLayout = containerExtraPaymentView.findViewById(R.id.pendingPaymentLinearLayout);

                                    extraPaymentTitle.setTypeface(fontItalic);
                                    priceTextView.setTypeface(fontBold);
                                    statusTextView.setTypeface(fontItalic);

                                    extraPaymentTitle.setText(pendingPaymentObject.getString("title"));
                                    priceTextView.setText(currencySymbol+" "+dataObject.getString("amount"));
                                    // Capitalizes only the first letter, so "pending" shows as
                                    // "Pending"; the status must be non-empty, or substring
                                    // throws.
                                    statusTextView.setText(dataObject.getString("status").substring(0,1).toUpperCase()+dataObject.getString("status").substring(1));
                                    timeTextView.setText(dataObject.getString("created_at_formatted"));

                                    ShapeDrawable colorStatusBackground = new ShapeDrawable();
                                    colorStatusBackground.getPaint().setColor(Color.parseColor("#fdae3a"));
                                    // The status badge gets a fixed fill color with square
                                    // corners, unlike the rounded header badge built in
                                    // setOrderStatus.
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setColor(Color.parseColor("#fdae3a"));
                                    gradientDrawable.setCornerRadius(0);
                                    statusRelativeLayout.setBackground(gradientDrawable);

                                    pendingPaymentLinearLayout.setOnClickListener(new View.OnClickListener() {
                                        // With exactly one option the picker sheet is skipped and
                                        // that option is the payment method. With two or more
                                        // options the picker sheet opens instead.
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                if (optionsArray.length() == 1) {
                                                    // Only the "paypal" identifier leads anywhere; a
                                                    // single option with another identifier just sets
                                                    // payment_method and the tap does nothing more.
                                                    payment_method = optionsArray.getJSONObject(0).getString("identifier");
                                                    if (payment_method.equalsIgnoreCase("paypal")) {
                                                        JSONObject paypalObject = optionsArray.getJSONObject(0);
                                                        if (paypalObject.getString("identifier").equalsIgnoreCase("paypal")) {
                                                            paypal_type = paypalObject.getJSONObject("data").getString("type");
                                                            paypal_currency_symbol = paypalObject.getJSONObject("data").getString("currency_symbol");
                                                            paypal_client_id = paypalObject.getJSONObject("data").getString("client_id");
                                                            // Environment choice: "NONETWORK" gives the SDK's
                                                            // mock mode with an empty client id, "LIVE" gives
                                                            // live, and any other type, including an empty one,
                                                            // falls to sandbox with the server's client id.
                                                            if (paypal_type.equalsIgnoreCase("NONETWORK")) {
                                                                config = new PayPalConfiguration()
                                                                        .environment("mock")
                                                                        .clientId("");
                                                            } else if(paypal_type.equalsIgnoreCase("LIVE")) {
                                                                config = new PayPalConfiguration()
                                                                        .environment("live")
                                                                        .clientId(paypal_client_id);
                                                            } else {
                                                                config = new PayPalConfiguration()
                                                                        .environment("sandbox")
                                                                        .clientId(paypal_client_id);
                                                            }

                                                            // The PayPal service is started with the same
                                                            // configuration before the payment screen opens.
                                                            Intent intent = new Intent(OrderDetailsActivity.this, PayPalService.class);
                                                            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                                                            startService(intent);
                                                        }
                                                        // Opens the PayPal payment screen for the stored
                                                        // amount; the result comes back through
                                                        // onActivityResult.
                                                        getPaymentPayPal();
                                                    }
                                                } else {
                                                    openSelectPaymentMethodBottomSheet(optionsArray);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                    // The card goes into its own container, separate from the
                                    // order cards below.
                                    containerForExtraPaymentLinear.addView(containerExtraPaymentView);
                                }

                                // The "data" array is a list of typed sections. Card sections are
                                // appended to viewCollectionLinearLayout in the array's order,
                                // while order_status and cancelled_reason update fixed header
                                // views instead.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String dataType = jsonObject1.getString("type");
                                    // Items card: parses every item of this section into
                                    // orderItemsList and shows it through a RecyclerView plus an
                                    // item count and a total.
                                    if (dataType.equalsIgnoreCase("items")) {
                                        @SuppressLint("InflateParams") View itemsDataView = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.items_layout, viewCollectionLinearLayout, false);
                                        TextView itemstotaltextView = itemsDataView.findViewById(R.id.itemstotalTextView);
                                        TextView itemtextView = itemsDataView.findViewById(R.id.itemTetxView);
                                        TextView priceTextView = itemsDataView.findViewById(R.id.priceTextView);
                                        TextView qtyTextView = itemsDataView.findViewById(R.id.qtyTextView);
                                        TextView fourItemTextView = itemsDataView.findViewById(R.id.fourItemsTextView);
                                        priceTextView.setTypeface(font);
                                        qtyTextView.setTypeface(font);
                                        fourItemTextView.setTypeface(font);
                                        itemtextView.setTypeface(fontItalic);
                                        TextView itemstotalAmountTextView = itemsDataView.findViewById(R.id.itemstotalAmountTextView);
                                        itemstotaltextView.setTypeface(font);
                                        // The section total is shown with the currency symbol
                                        // directly in front, so "$" and "12.50" read "$12.50".
                                        itemstotalAmountTextView.setText(currencySymbol+jsonObject1.getString("total"));
                                        itemstotalAmountTextView.setTypeface(font);
                                        itemstotaltextView.setTypeface(font);
                                        RecyclerView orderItemRecyclerView = itemsDataView.findViewById(R.id.itemsRecyclerView);
                                        // Nested scrolling is turned off so the list moves with
                                        // the surrounding ScrollView instead of scrolling by
                                        // itself.
                                        orderItemRecyclerView.setNestedScrollingEnabled(false);
                                        JSONArray dataArray = jsonObject1.getJSONArray("data");
                                        Log.e("itemsData", String.valueOf(dataArray));
                                        // Each item becomes one ItemsModal; the price stored for
                                        // display is total_item_display_price.
                                        for (int j = 0; j < dataArray.length(); j++) {
                                            itemsData = new ItemsModal();
                                            JSONObject itemObject = dataArray.getJSONObject(j);
                                            String order_item_id = itemObject.getString("order_item_id");
                                            String item_title = itemObject.getString("item_title");
                                            String quantity = itemObject.getString("quantity");
                                            String unit = itemObject.getString("unit");
                                            String item_price = itemObject.getString("item_price");
                                            String item_discount = itemObject.getString("item_discount");
                                            String thumb_photo = itemObject.getString("item_thumb_photo");
                                            String total_item_display_price = itemObject.getString("total_item_display_price");
                                            itemsData.setOrderItemId(order_item_id);
                                            itemsData.setItemTitle(item_title);
                                            itemsData.setOrderItemQuantity(quantity);
                                            itemsData.setOrderItemUnit(unit);
                                            itemsData.setItemPrice(total_item_display_price);
                                            itemsData.setOrderItemDiscount(item_discount);
                                            itemsData.setPhoto(thumb_photo);
                                            //Instructions

                                            JSONArray instructionArray = itemObject.getJSONArray("instructions");
                                            // Each instruction adds one InstructionsModel to the
                                            // shared list, carrying that item's whole instruction
                                            // array; the item itself receives the array only when
                                            // it has at least one instruction.
                                            for (int l = 0; l < instructionArray.length(); l++) {
                                                JSONObject instructionObject = instructionArray.getJSONObject(l);
                                                String order_item_instructions_id = instructionObject.getString("order_item_instructions_id");
                                                String order_item_instructions_type_title = instructionObject.getString("order_item_instructions_type_title");
                                                String value = instructionObject.getString("value");
                                                itemsData.setInstructionsJsonArray(instructionArray);
                                                InstructionsModel instructionsModel = new InstructionsModel(value, order_item_instructions_type_title, order_item_instructions_id, instructionArray);
                                                instructionsModelArrayList.add(instructionsModel);
                                            }

                                            JSONArray variantArray = itemObject.getJSONArray("variants");
                                            String variantDesc = "";
                                            // Joins variant titles with ", " and no trailing
                                            // separator: ["Large", "Extra cheese"] gives "Large,
                                            // Extra cheese", and an empty array gives "".
                                            for (int k = 0; k < variantArray.length(); k++) {
                                                JSONObject variantObject = variantArray.getJSONObject(k);
                                                if (k == variantArray.length() - 1) {
                                                    variantDesc = variantDesc + variantObject.getString("item_variant_value_title");
                                                } else {
                                                    variantDesc = variantDesc + variantObject.getString("item_variant_value_title") + ", ";
                                                }
                                            }
                                            itemsData.setVaraintDesc(variantDesc);
                                            itemsData.setVariantArray(variantArray);
                                            // Appended to the list shared by all items sections
                                            // rather than to a per-section list.
                                            orderItemsList.add(itemsData);
                                        }

                                        orderItemRecyclerView.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this));
                                        // The adapter gets the shared lists, so a second items
                                        // section's card lists the first section's items as well
                                        // as its own.
                                        orderItemAdapter = new OrderItemAdapter(OrderDetailsActivity.this, orderItemsList, instructionsModelArrayList);
                                        orderItemRecyclerView.setAdapter(orderItemAdapter);
                                        // "1 item" uses the singular string; every other count, 0
                                        // included, uses the plural one, as in "3 items".
                                        size = orderItemsList.size();
                                        if (size == 1) {
                                            itemtextView.setText(size + " " + getResources().getString(R.string.item));
                                        } else {
                                            itemtextView.setText(size + " " + getResources().getString(R.string.items));
                                        }
                                        viewCollectionLinearLayout.addView(itemsDataView);

                                    } else if (dataType.equalsIgnoreCase("payment_summary")) {

                                        // Payment summary card: a grand total labelled with the
                                        // gateway name, with one row per charge line inserted into
                                        // the card's own layout.
                                        @SuppressLint("InflateParams") View paymentView = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.payment_summary_trip_layout, viewCollectionLinearLayout, false);
                                        int dpValue = 10; // margin in dips
                                        // 10dp converts to pixels by screen density, so a density
                                        // of 2.0 gives a 20px top margin.
                                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, margin, 0, 0); // l, t, r, b
                                        paymentView.setLayoutParams(params);
                                        TextView titleTextViewPayment = paymentView.findViewById(R.id.titleTextView);
                                        titleTextViewPayment.setTypeface(fontSemiboldItalic);
                                        TextView totalTextView = paymentView.findViewById(R.id.totalTextView);
                                        totalTextView.setTypeface(totalTextView.getTypeface(), Typeface.BOLD);
                                        TextView totalAmountTextView = paymentView.findViewById(R.id.totalAmountTextView);
                                        totalAmountTextView.setTypeface(totalAmountTextView.getTypeface(), Typeface.BOLD);
                                        LinearLayout mainLinearLayout = paymentView.findViewById(R.id.mainLinearLayout);
                                        String paymentTitle = jsonObject1.getString("title");
                                        // The total is parsed as a double and rounded to two
                                        // places, so "12.5" shows as 12.50.
                                        double total = Double.parseDouble(jsonObject1.getString("total"));
                                        BigDecimal bigDecimal = round(total, 2);
                                        String paymentGateway = jsonObject1.getString("payment_gateway");
                                        String grandTotal = getResources().getString(R.string.grand_total);
                                        totalTextView.setText(grandTotal + " (" + paymentGateway + ")");
                                        titleTextViewPayment.setText(paymentTitle);
                                        totalAmountTextView.setText(currencySymbol+bigDecimal);

                                        JSONArray paymentArray = jsonObject1.getJSONArray("data");
                                        // Rows are inserted from index 1 upward, so they stay in
                                        // response order, after the card's first child and ahead
                                        // of whatever followed it in the layout.
                                        int addAt = 1;
                                        for (int l = 0; l < paymentArray.length(); l++) {
                                            JSONObject paymentObject = paymentArray.getJSONObject(l);
                                            String paymentItemTitle = paymentObject.getString("title");
                                            double paymentItemValue = Double.parseDouble(paymentObject.getString("value"));
                                            BigDecimal bigDecimalPaymentItemValue = round(paymentItemValue, 2);

                                            // A charge titled "line" becomes a separator: the same
                                            // row layout with both texts hidden and only its
                                            // divider view shown.
                                            if (paymentItemTitle.equalsIgnoreCase("line")) {
                                                @SuppressLint("InflateParams") View lineView = LayoutInflater.from(OrderDetailsActivity.this)
                                                        .inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);

                                                TextView titleValueTextView = lineView.findViewById(R.id.titleValueTextView);
                                                TextView subItemAmountTextView = lineView.findViewById(R.id.subItemAmountTextView);
                                                View dummyView = lineView.findViewById(R.id.viewView);

                                                titleValueTextView.setVisibility(View.GONE);
                                                subItemAmountTextView.setVisibility(View.GONE);
                                                dummyView.setVisibility(View.VISIBLE);

                                                mainLinearLayout.addView(lineView, addAt);
                                            } else {
                                                @SuppressLint("InflateParams") View paymentSubItemView = LayoutInflater.from(OrderDetailsActivity.this)
                                                        .inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);
                                                TextView titleValueTextView = paymentSubItemView.findViewById(R.id.titleValueTextView);
                                                TextView subItemAmountTextView = paymentSubItemView.findViewById(R.id.subItemAmountTextView);
                                                titleValueTextView.setText(paymentItemTitle);
                                                subItemAmountTextView.setText(currencySymbol+bigDecimalPaymentItemValue);

                                                mainLinearLayout.addView(paymentSubItemView, addAt);
                                            }
                                            addAt++;
                                        }
                                        viewCollectionLinearLayout.addView(paymentView);

                                    } else if (dataType.equalsIgnoreCase("order_info")) {
                                        // Order info card: one "title :" row per entry in this
                                        // section's data.
                                        @SuppressLint("InflateParams") View orderInfoView = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.order_info_layout, viewCollectionLinearLayout, false);
                                        TextView titleTextViewOrderInfo = orderInfoView.findViewById(R.id.titleTextView);
                                        titleTextViewOrderInfo.setText(jsonObject1.getString("title"));
                                        titleTextViewOrderInfo.setTypeface(fontItalic);
                                        LinearLayout containerLinear = orderInfoView.findViewById(R.id.viewContainerLinearLayout);
                                        JSONArray value = jsonObject1.getJSONArray("data");

                                        for (int m = 0; m < value.length(); m++) {
                                            JSONObject orderInfoObject = value.getJSONObject(m);
                                            String orderTitle = orderInfoObject.getString("title");
                                            String dispalyValue = orderInfoObject.getString("display_value");
                                            String orderValue = orderInfoObject.getString("value");

                                            View orderItemSubLayout = LayoutInflater.from(OrderDetailsActivity.this)
                                                    .inflate(R.layout.orders_sub_item_layout, containerLinear, false);

                                            TextView subItemTitleTextView = orderItemSubLayout.findViewById(R.id.subItemTitleTextView);
                                            TextView subItemDescTextView = orderItemSubLayout.findViewById(R.id.subItemDescriptionTextView);
                                            subItemTitleTextView.setText(orderTitle + " :");
                                            // display_value is preferred; only when it is exactly
                                            // "" does the raw value show.
                                            if (!dispalyValue.equalsIgnoreCase("")) {
                                                subItemDescTextView.setText(dispalyValue);
                                            } else {
                                                subItemDescTextView.setText(orderValue);
                                            }
                                            containerLinear.addView(orderItemSubLayout);
                                        }
                                        viewCollectionLinearLayout.addView(orderInfoView);

                                    } else if (dataType.equalsIgnoreCase("store")) {

                                        // Store card: reuses the customer layout for the store's
                                        // name, photo, address, chat and call buttons.
                                        @SuppressLint("InflateParams") View store_layout = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.customer_information_layout, viewCollectionLinearLayout, false);
                                        TextView customerInfoTextView = store_layout.findViewById(R.id.customerInfoTextView);
                                        CircleImageView customOrderNotification = store_layout.findViewById(R.id.customOrderNotification);
                                        ImageView profileImageView = store_layout.findViewById(R.id.profileImageView);
                                        TextView userNameTextView = store_layout.findViewById(R.id.userNameTextView);
                                        TextView customerEmailTextView = store_layout.findViewById(R.id.customerEmailTextView);
                                        ImageView phoneImageView = store_layout.findViewById(R.id.phoneImageView);
                                        customerInfoTextView.setTypeface(fontItalic);
                                        Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_REGULAR);
                                        userNameTextView.setTypeface(fontSemibold);
                                        customerEmailTextView.setTypeface(typeface);
                                        customerInfoTextView.setText(jsonObject1.getString("title"));

                                        JSONArray dataArray = jsonObject1.getJSONArray("data");
                                        // Every entry overwrites the same views, storeId and
                                        // listeners, so with several entries the last one is what
                                        // stays on screen.
                                        for (int n = 0; n < dataArray.length(); n++) {
                                            JSONObject storeObject = dataArray.getJSONObject(n);
                                            String storeTitle = storeObject.getString("store_title");
                                            storeId = storeObject.getString("store_id");
                                            String storePhoto = storeObject.getString("store_photo");
                                            String store_phone = storeObject.getString("store_phone");
                                            customerEmailTextView.setText(storeObject.getString("address"));

                                            String imageUrl = ApiConstant.IMAGE_URL_STORES + storePhoto;
                                            Picasso.get()
                                                    .load(imageUrl)
                                                    .placeholder(R.drawable.store_placeholder)
                                                    .into(profileImageView);
                                            userNameTextView.setText(storeTitle);

                                            customOrderNotification.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The chat screen gets the order id, the created
                                                    // time from the latest load, and the item count as a
                                                    // string.
                                                    Intent intent = new Intent(OrderDetailsActivity.this, ChatActivity.class);
                                                    intent.putExtra("order_id", order_id);
                                                    intent.putExtra("created", createdAt);
                                                    intent.putExtra("size", String.valueOf(size));
                                                    startActivity(intent);
                                                }
                                            });

                                            phoneImageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Each call listener captures the store_phone of its
                                                    // own entry and asks for confirmation before
                                                    // dialling.
                                                    callConfirmationDialog(store_phone);
                                                }
                                            });

                                        }
                                        viewCollectionLinearLayout.addView(store_layout);

                                    } else if (dataType.equalsIgnoreCase("customer")) {
                                        // Customer card: same layout as the store card, with the
                                        // chat icon hidden and the photo shown.
                                        @SuppressLint("InflateParams") View customerOrderView = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.customer_information_layout, viewCollectionLinearLayout, false);
                                        TextView customerInfoTextView = customerOrderView.findViewById(R.id.customerInfoTextView);

                                        CircleImageView customOrderNotification = customerOrderView.findViewById(R.id.customOrderNotification);
                                        customOrderNotification.setVisibility(View.GONE);
                                        CircleImageView profileImageView = customerOrderView.findViewById(R.id.profileImageView);
                                        profileImageView.setVisibility(View.VISIBLE);

                                        TextView userNameTextView = customerOrderView.findViewById(R.id.userNameTextView);
                                        TextView customerEmailTextView = customerOrderView.findViewById(R.id.customerEmailTextView);
                                        customerInfoTextView.setTypeface(fontItalic);
                                        userNameTextView.setTypeface(font);
                                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
                                        userNameTextView.setTypeface(typeface);
                                        customerEmailTextView.setTypeface(typeface);

                                        customerInfoTextView.setText(jsonObject1.getString("title"));
                                        JSONArray dataArray = jsonObject1.getJSONArray("data");
                                        // Name, email, photo and phone are kept in fields, and
                                        // with several entries the last one wins on screen.
                                        for (int n = 0; n < dataArray.length(); n++) {
                                            JSONObject customerObject = dataArray.getJSONObject(n);
                                            customerFirstName = customerObject.getString("first_name");
                                            customerLastName = customerObject.getString("last_name");
                                            customerEmail = customerObject.getString("email");
                                            customerPhoto = customerObject.getString("thumb_photo");
                                            customerPhone = customerObject.getString("phone");
                                            userNameTextView.setText(customerFirstName + " " + customerLastName);
                                            customerEmailTextView.setText(customerEmail);
                                            String imageUrl = ApiConstant.IMAGE_URL_USER + customerPhoto;
                                            Picasso.get()
                                                    .load(imageUrl)
                                                    .placeholder(R.drawable.placeholder)
                                                    .into(profileImageView);
                                        }
                                        viewCollectionLinearLayout.addView(customerOrderView);

                                    } else if (dataType.equalsIgnoreCase("delivery_address")) {

                                        // Delivery address card: the address is shown on two
                                        // lines, and tapping the map area offers navigation.
                                        @SuppressLint("InflateParams") View deliveryAddressView = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.delivery_address_layout, viewCollectionLinearLayout, false);
                                        TextView homeAddressTextView = deliveryAddressView.findViewById(R.id.homeAddressTextView);
                                        TextView deliveryAddressTextView = deliveryAddressView.findViewById(R.id.deliveryAddress_textView);
                                        LinearLayout mapFrameLayout = deliveryAddressView.findViewById(R.id.map_layout);
                                        deliveryAddressTextView.setTypeface(fontItalic);
                                        deliveryAddressTextView.setText(jsonObject1.getString("title"));
                                        JSONObject deliveryObject = jsonObject1.getJSONObject("data");
                                        JSONObject dataObject = deliveryObject.getJSONObject("data");
                                        String addressLine1 = dataObject.getString("address_line1");
                                        // address_line2 and country are optional; optString gives
                                        // "" for a missing key, which leaves an empty slot between
                                        // commas in the joined address.
                                        String addressLine2 = dataObject.optString("address_line2");
                                        String city = dataObject.getString("city");
                                        String state = dataObject.getString("state");
                                        String country = dataObject.optString("country");
                                        // Stored in the shared field that the tap listener reads
                                        // at tap time, so when both a delivery and a pickup
                                        // section arrive, both map taps use whichever address was
                                        // parsed last.
                                        addressDeliver = addressLine1 + ", " + addressLine2 + ", " + city + "," + state + ", " + country;
                                        homeAddressTextView.setText(addressLine1 + ", " + addressLine2 + ", " + city + "\n" + state + ", " + country);
                                        mapFrameLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                openDialogForMapConfirmation(addressDeliver);
                                            }
                                        });
                                        viewCollectionLinearLayout.addView(deliveryAddressView);

                                    } else if(dataType.equalsIgnoreCase("pickup_address")){
                                        // Pickup address card: same layout and parsing as the
                                        // delivery card, and it writes the same shared
                                        // addressDeliver field.
                                        @SuppressLint("InflateParams") View deliveryAddressView = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.delivery_address_layout, viewCollectionLinearLayout, false);
                                        TextView homeAddressTextView = deliveryAddressView.findViewById(R.id.homeAddressTextView);
                                        TextView deliveryAddressTextView = deliveryAddressView.findViewById(R.id.deliveryAddress_textView);
                                        LinearLayout mapFrameLayout = deliveryAddressView.findViewById(R.id.map_layout);
                                        deliveryAddressTextView.setTypeface(fontItalic);
                                        deliveryAddressTextView.setText(jsonObject1.getString("title"));
                                        JSONObject deliveryObject = jsonObject1.getJSONObject("data");
                                        JSONObject dataObject = deliveryObject.getJSONObject("data");
                                        Log.e("dataaaa", String.valueOf(dataObject));
                                        String addressLine1 = dataObject.getString("address_line1");
                                        String addressLine2 = dataObject.optString("address_line2");
                                        String city = dataObject.getString("city");
                                        String state = dataObject.getString("state");
                                        String country = dataObject.optString("country");
                                        addressDeliver = addressLine1 + ", " + addressLine2 + ", " + city + "," + state + ", " + country;
                                        homeAddressTextView.setText(addressLine1 + ", " + addressLine2 + ", " + city + "\n" + state + ", " + country);
                                        mapFrameLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                openDialogForMapConfirmation(addressDeliver);
                                            }
                                        });
                                        viewCollectionLinearLayout.addView(deliveryAddressView);

                                }  else if (dataType.equalsIgnoreCase("order_status")) {
                                        // The header gets the status, a badge color built by
                                        // prefixing "#" to label_color, and the created time,
                                        // which replaces any value from the launch extras.
                                        JSONObject orderStatusObject = jsonObject1.getJSONObject("data");
                                        orderStatus = orderStatusObject.getString("order_status");
                                        orderColor = "#" + orderStatusObject.getString("label_color");
                                        createdAt = orderStatusObject.getString("created_at");
                                        orderCreatedTextView.setTypeface(fontItalic);
                                        orderCreatedTextView.setText(createdAt);
                                        setOrderStatus(orderStatus, orderColor);

                                    } else if (dataType.equalsIgnoreCase("cancelled_reason")) {
                                        // Reveals the header line that holds the cancel reason and
                                        // puts the localized label before the server text.
                                        cancelReasonTextView.setVisibility(View.VISIBLE);
                                        cancelReasonTextView.setText(getResources().getString(R.string.cancel_reason) + " " + jsonObject1.getString("data"));

                                    } else if (dataType.equalsIgnoreCase("driver")) {
                                        // Only the first driver is used; an empty array makes
                                        // getJSONObject(0) throw, and the outer catch then ends
                                        // parsing.
                                        JSONArray driverArray = jsonObject1.getJSONArray("data");
                                        driverObject = driverArray.getJSONObject(0);
                                        @SuppressLint("InflateParams") View driverView = LayoutInflater.from(OrderDetailsActivity.this)
                                                .inflate(R.layout.driver_details_layout, viewCollectionLinearLayout, false);
                                        TextView driverInfoTextView = driverView.findViewById(R.id.driverInfoTextView);
                                        CircleImageView driverImageView = driverView.findViewById(R.id.profileImageView);
                                        TextView userNameTextView = driverView.findViewById(R.id.userNameTextView);
                                        TextView driverEmailTextView = driverView.findViewById(R.id.driverEmailTextView);
                                        ImageView phoneImageView = driverView.findViewById(R.id.phoneImageView);
                                        driverInfoTextView.setTypeface(fontItalic);
                                        Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_REGULAR);
                                        userNameTextView.setTypeface(fontSemibold);
                                        driverEmailTextView.setTypeface(typeface);
                                        driverInfoTextView.setText(jsonObject1.getString("title"));

                                        String image = ApiConstant.IMAGE_URL_USER + driverObject.getString("photo");
                                        Picasso.get()
                                                .load(image)
                                                .placeholder(R.drawable.placeholder)
                                                .into(driverImageView);
                                        userNameTextView.setText(driverObject.getString("first_name") + " " + driverObject.getString("last_name"));
                                        driverEmailTextView.setText(driverObject.getString("email"));
                                        // The listener reads driverObject when tapped, so it
                                        // always dials the phone of the most recently loaded
                                        // driver.
                                        phoneImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    callConfirmationDialog(driverObject.getString("phone"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        viewCollectionLinearLayout.addView(driverView);
                                    }

                                    // This button block sits inside the loop over sections, so it
                                    // re-applies the same button once per section; an empty "data"
                                    // array leaves the button unset. A missing "button" object
                                    // throws and ends parsing.
                                    JSONObject buttonObject = jsonObject.getJSONObject("button");
                                    Log.e("popup", buttonObject.getString("title"));
                                    Typeface italicFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Italic.ttf");
                                    actiontextView.setText(buttonObject.getString("title"));
                                    actiontextView.setTypeface(italicFont);
                                    enabled = buttonObject.getString("enabled");
                                    String color = buttonObject.getString("color");
                                    // Only "1" enables the button; the server color is applied
                                    // either way. A disabled view delivers no clicks, so the
                                    // listeners set below fire only while it is enabled.
                                    if (enabled.equalsIgnoreCase("1")) {
                                        actionButton.setEnabled(true);
                                        actionButton.setBackgroundColor(Color.parseColor(color));
                                    } else {
                                        actionButton.setEnabled(false);
                                        actionButton.setBackgroundColor(Color.parseColor(color));
                                    }

                                    action = buttonObject.getString("action");
                                    // Feedback opens the review sheet; the rating is checked there
                                    // before anything is sent.
                                    if (action.equalsIgnoreCase("feedback")) {
                                        actionButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                getFeedbackDialog();
                                            }
                                        });
                                    } else if (action.equalsIgnoreCase("track") && enabled.equalsIgnoreCase("1")) {
                                        actionButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    openTrackOrderBottomSheet();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else if (action.equalsIgnoreCase("cancel")) {
                                        actionButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // The reason strings come from the button object's
                                                    // "reason" array, and reasonArray keeps them for the
                                                    // confirmation sheet.
                                                    reasonArray = buttonObject.getJSONArray("reason");
                                                    final RadioButton[] radioButtons = new RadioButton[reasonArray.length()];
                                                    for (int o = 0; o < reasonArray.length(); o++) {
                                                        final String reasonString = reasonArray.getString(o);
                                                        radioButtons[o] = new RadioButton(OrderDetailsActivity.this);
                                                        radioButtons[o].setText(reasonString);
                                                        radioButtons[o].setTag(reasonString);
                                                        radioButtons[o].setId(o);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // Opens the yes/no confirmation first; the reason
                                                // sheet opens only after the user confirms.
                                                getCancelOrderDialog(reasonArray);
                                            }
                                        });

                                    }

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lists the pending charge's payment options in a picker sheet; a pick comes back through
     * paymentMethod.
     */
    private void openSelectPaymentMethodBottomSheet(JSONArray optionsArray) throws JSONException {
        View paymentSelectionView = View.inflate(this, R.layout.custom_bottom_layout, null);

        // The option list is rebuilt from scratch on each open, so options from an earlier open
        // never carry over.
        paymentModePojoArrayList = new ArrayList<>();
        paymentSelectionBottomSheet = new BottomSheetCustomDialog(paymentSelectionView);
        paymentSelectionBottomSheet.show(getSupportFragmentManager(), "BottomSheet Fragment");

        TextView cancelTextView = paymentSelectionView.findViewById(R.id.cancelTextView);
        RecyclerView selectionRV = paymentSelectionView.findViewById(R.id.selectionRecyclerView);
        selectionRV.setVisibility(View.VISIBLE);
        selectionRV.setLayoutManager(new LinearLayoutManager(this));

        paymentModePojoArrayList = new ArrayList<>();

        for (int i = 0; i < optionsArray.length(); i++) {
            JSONObject jsonObject = optionsArray.getJSONObject(i);
            PaymentModePojo paymentModePojo = new PaymentModePojo();
            paymentModePojo.setTitle(jsonObject.getString("title"));
            paymentModePojo.setIdentifier(jsonObject.getString("identifier"));
            paymentModePojo.setType(jsonObject.getString("type"));
            // For a PayPal option, the configuration is built and the service started while
            // listing, so both are ready before the user picks.
            if (jsonObject.getString("identifier").equalsIgnoreCase("paypal")) {
                paypal_type = jsonObject.getJSONObject("data").getString("type");
                paypal_currency_symbol = jsonObject.getJSONObject("data").getString("currency_symbol");
                paypal_client_id = jsonObject.getJSONObject("data").getString("client_id");
                if (paypal_type.equalsIgnoreCase("NONETWORK")) {
                    config = new PayPalConfiguration()
                            .environment("mock")
                            .clientId("");
                } else if(paypal_type.equalsIgnoreCase("LIVE")) {
                    config = new PayPalConfiguration()
                            .environment("live")
                            .clientId(paypal_client_id);
                } else {
                    config = new PayPalConfiguration()
                            .environment("sandbox")
                            .clientId(paypal_client_id);
                }

                Intent intent = new Intent(this, PayPalService.class);
                intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                startService(intent);
            }
            paymentModePojoArrayList.add(paymentModePojo);
        }
        selectionRV.setNestedScrollingEnabled(false);
        selectionRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The extra string tells the adapter which screen it is serving.
        paymentMethodAdapter = new PaymentMethodAdapter(this, paymentModePojoArrayList, "fromOrderDetailsActivity");
        selectionRV.setAdapter(paymentMethodAdapter);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the sheet; payment_method keeps its earlier value.
                paymentSelectionBottomSheet.dismiss();
            }
        });
    }
    /**
     * Receives the picked option: it stores the gateway and type, then closes the picker. Only
     * "paypal" goes on to the payment screen. It assumes the picker sheet is open, because it
     * dismisses paymentSelectionBottomSheet.
     */
    public void paymentMethod(String paymentGateway, String paymentType) {
        payment_method = paymentGateway;
        payment_type = paymentType;
        paymentSelectionBottomSheet.dismiss();
        if (payment_method.equalsIgnoreCase("paypal")) {
            getPaymentPayPal();
        }
    }
    private void getPaymentPayPal() {
        // The currency value from the option data is uppercased into a code, so "usd" becomes
        // "USD". The amount string from pending_payment, such as "15.00", is parsed as an exact
        // BigDecimal and charged as a sale.
        String currencyCode = paypal_currency_symbol.toUpperCase();
        Log.e("vfvf",currencyCode);
        PayPalPayment payment = new PayPalPayment(new BigDecimal(String.valueOf(amount)), currencyCode, getString(R.string.app_name), PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(this,  com.paypal.android.sdk.payments.PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT, payment);
        // The result arrives in onActivityResult under PAYPAL_REQUEST_CODE.
        startActivityForResult(intent, PAYPAL_REQUEST_CODE);
    }
    private void whatsAppIntent(String phone) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://api.whatsapp.com/send?phone=" + "+00 0000000000";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * First step of cancelling: "No" just closes the sheet, and "Yes" closes it and opens the
     * reason sheet with the same reasons.
     */
    private void getCancelOrderDialog(JSONArray reasonArray) {
        View cancelView = View.inflate(this, R.layout.cancel_order_bottom_sheet, null);
        Button noButton = cancelView.findViewById(R.id.noButton);
        Button yesButton = cancelView.findViewById(R.id.yesButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmCancelOrderBottomSheet.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmCancelOrderBottomSheet.dismiss();
                try {
                    openCancelReasonBottomSheet(reasonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        confirmCancelOrderBottomSheet = new VariantModelBottomSheet(cancelView);
        confirmCancelOrderBottomSheet.show(getSupportFragmentManager(), "BottomSheet Fragment");
    }

    /**
     * Second step of cancelling: one radio button per server reason plus a final "other" choice,
     * with a free-text box shown only when that choice is checked.
     */
    private void openCancelReasonBottomSheet(JSONArray reasonArray) throws JSONException {
        View cancelReasonView = View.inflate(this, R.layout.cancel_order_layout, null);
        // Cleared on every open so a reason from an earlier open cannot be sent by mistake.
        cancel_reason = "";
        cancelOrderBottomSheet = new VariantModelBottomSheet(cancelReasonView);
        cancelOrderBottomSheet.show(getSupportFragmentManager(), "BottomSheet Fragment");
        TextView orderIdTextView = cancelReasonView.findViewById(R.id.orderIdTextView);
        RelativeLayout messageRLayout = cancelReasonView.findViewById(R.id.messageRelativeLayout);
        messageRLayout.setVisibility(View.GONE);
        Button cancelButton = cancelReasonView.findViewById(R.id.cancelButton);
        orderIdTextView.setTypeface(font);
        RelativeLayout backRLayout = cancelReasonView.findViewById(R.id.backCancelReasonRelativeLayout);

        EditText messageEditText = cancelReasonView.findViewById(R.id.messageEditText);
        orderIdTextView.setText("#" + order_id);
        cancelReasonRadioGroup = cancelReasonView.findViewById(R.id.cancelReasonsRadioGroup);
        backRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrderBottomSheet.dismiss();
            }
        });

        // Each reason's button gets its index as its id, 0 to n-1, and its text as its tag; the
        // checked-change handler finds the button by that id.
        final RadioButton[] radioButtons = new RadioButton[reasonArray.length()];
        for (int i = 0; i < reasonArray.length(); i++) {
            String reasonString = reasonArray.getString(i);
            radioButtons[i] = new RadioButton(OrderDetailsActivity.this);

            cancelReasonRadioGroup.addView(radioButtons[i]);
            radioButtons[i].setText("   " + reasonString);
            radioButtons[i].setButtonDrawable(R.drawable.custom_radio_button_drawable);
            radioButtons[i].setScaleX(.85f);
            radioButtons[i].setScaleY(.85f);
            radioButtons[i].setTextSize(20);
            radioButtons[i].setTag(reasonString);
            radioButtons[i].setId(i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels; the negative left margin shifts each button left within
            // the group.
            params.setMargins(-50, 35, 0, 0);
            radioButtons[i].setLayoutParams(params);
            Log.e("reasondvcsg",radioButtons[i].getText().toString());
        }

        final RadioButton radioButton = new RadioButton(OrderDetailsActivity.this);
        cancelReasonRadioGroup.addView(radioButton);
        radioButton.setText("   " + getResources().getString(R.string.other));
        radioButton.setButtonDrawable(R.drawable.custom_radio_button_drawable);
        radioButton.setScaleX(.85f);
        radioButton.setScaleY(.85f);
        radioButton.setTextSize(20);
        RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(-50, 35, 0, 0);
        radioButton.setLayoutParams(params1);
        radioButton.setTag("other");
        // The "other" button takes id n, one past the last reason index, so it never clashes with
        // a reason id.
        radioButton.setId(reasonArray.length());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing checked the group reports -1, and the user is asked to pick a
                // reason.
                if (cancelReasonRadioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(OrderDetailsActivity.this, getResources().getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
                } else {
                    // For "other", typed text is required and replaces cancel_reason; every other
                    // choice sends the radio label as the reason.
                    if (cancel_reason.trim().equalsIgnoreCase("other")) {
                        if (messageEditText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(OrderDetailsActivity.this, getResources().getString(R.string.enter_reason), Toast.LENGTH_SHORT).show();
                        } else {
                            cancel_reason = messageEditText.getText().toString();
                            updateJsonForOrderStatus();
                        }
                    } else {
                        updateJsonForOrderStatus();
                    }
                }
            }
        });
        cancelReasonRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button within the sheet by id and copies its label into
                // cancel_reason, the value the cancel button sends.
                RadioButton radioButton = cancelReasonView.findViewById(cancelReasonRadioGroup.getCheckedRadioButtonId());
                cancel_reason = radioButton.getText().toString();
                Log.e("asddafsdfds", cancel_reason);
                Log.e("asddafsdfds", String.valueOf(cancel_reason.equalsIgnoreCase("other")));
                // The label is trimmed before comparing, so the leading spaces added to every
                // label do not stop the match.
                if (cancel_reason.trim().equalsIgnoreCase("other")) {
                    messageRLayout.setVisibility(View.VISIBLE);
                } else {
                    messageRLayout.setVisibility(View.GONE);
                }
                Log.e("onCheckedChanged: ", cancel_reason);
            }
        });

    }

    /**
     * Builds the cancel body from user_id, a fixed user_type and the chosen reason, then sends it.
     */
    private void updateJsonForOrderStatus() {
        cancelOrderJsonObject = new JSONObject();
        try {
            cancelOrderJsonObject.put("user_id", user_id);
            cancelOrderJsonObject.put("user_type", "1");
            cancelOrderJsonObject.put("reason", cancel_reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putCancelOrderStatusUpdateService();
    }

    /**
     * Sends the body as JSON in a PUT request to the cancel URL for this order. On "Success" it
     * reloads the order, closes the reason sheet and shows the message; otherwise it shows the
     * message and leaves the sheet open for another try.
     */
    private void putCancelOrderStatusUpdateService() {
        progressDialog.show();
        String requestBody = cancelOrderJsonObject.toString();
        Log.e("requestBody", String.valueOf(cancelOrderJsonObject));
        ServiceHandler.SendJsonApiCalling(OrderDetailsActivity.this,
                Request.Method.PUT, ApiConstant.ORDER_CANCEL + order_id, requestBody, new VolleyListener() {
                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("Response: ", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                                viewCollectionLinearLayout.removeAllViews();
                                containerForExtraPaymentLinear.removeAllViews();
                                orderItemsList.clear();
                                instructionsModelArrayList.clear();
                                getData();
                                cancelOrderBottomSheet.dismiss();
                                Toast.makeText(OrderDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OrderDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the tracking sheet: the driver's photo, name and call button, plus a map that the poll
     * below updates with the driver's position. A missing driver key throws here, and the tap
     * handler catches it.
     */
    private void openTrackOrderBottomSheet() throws JSONException {
        driverId = driverObject.getString("id");
        driverName = driverObject.getString("first_name") + " " + driverObject.getString("last_name");
        driverPhoto = driverObject.getString("photo");
        driverPhone = driverObject.getString("phone");
        View trackOrderView = View.inflate(this, R.layout.driver_track_bottom_sheet, null);
        CircleImageView driverCircleImageView = trackOrderView.findViewById(R.id.driverCircleImageView);
        TextView driverNameTextView = trackOrderView.findViewById(R.id.driverNameTextView);
        TextView orderIdTextView = trackOrderView.findViewById(R.id.orderIdTextView);
        TextView deliveryTimeTextView = trackOrderView.findViewById(R.id.deliveryTimeTextView);
        orderIdTextView.setTypeface(font);
        RelativeLayout phoneRelativeLayout = trackOrderView.findViewById(R.id.phoneRelativeLayout);
        String imageUrl = ApiConstant.IMAGE_URL_USER + driverPhoto;
        Picasso.get().load(imageUrl).placeholder(R.drawable.placeholder).into(driverCircleImageView);
        orderIdTextView.setText(getResources().getString(R.string.order_tracking) + " " + order_id);
        driverNameTextView.setText(getResources().getString(R.string.driver) + " " + driverName);
        phoneRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel:" + driverPhone));
                startActivity(dial);
            }
        });

        // A MapView must be sent lifecycle calls by hand; without onCreate and onResume it renders
        // nothing. getMapAsync later delivers the map to onMapReady.
        MapView mapView = trackOrderView.findViewById(R.id.maps);
        if (mapView != null) {
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }

        NestedScrollView scrollView = trackOrderView.findViewById(R.id.scrollView);

        // Stops the sheet's NestedScrollView from taking over drag gestures on this view, so the
        // user can pan the map underneath.
        trackOrderView.findViewById(R.id.customView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        // Returning false after DOWN and MOVE lets the event keep travelling to
                        // the map view.
                        return false;
                    case MotionEvent.ACTION_UP:
                        // Allow the touch request for parent scroll on touch of child view
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    default:
                        return true;
                }
            }
        });

        // Polling schedule: the first driver-location fetch comes after 1 s, then one every 10 s.
        // The runnable schedules itself again after each fetch, until the tracking sheet is closed.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Once the sheet is closed the view is detached, and the runnable returns without
                // rescheduling itself, which ends the poll.
                if (!trackOrderView.isAttachedToWindow()) return;
                getDriverLocationService(driverId);
                // Repeat this the same runnable code block again another 10 seconds
                // 'this' is referencing the Runnable object
                handler.postDelayed(this, 10 * 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
        // The sheet is shown right after the first poll is queued.
        trackOrderBottomSheet = new CustomBottomSheet(trackOrderView);
        trackOrderBottomSheet.show(getSupportFragmentManager(), "BottomSheet Fragment");
    }

    /**
     * Fetches the driver's last position. On "Success" it redraws a single marker there; any other
     * status stops the poll and shows the no-driver dialog. A network error is ignored, and the
     * poll keeps running.
     */
    private void getDriverLocationService(String driverId) {
        ServiceHandler.GetApiCalling(
                getApplicationContext(), Request.Method.GET, ApiConstant.GET_DRIVER_LOCATION + driverId, new VolleyListener() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String ag_lat = dataObject.getString("ag_lat");
                            String ag_lng = dataObject.getString("ag_lng");
                            // The coordinates arrive as strings and are parsed as doubles; a
                            // non-numeric value throws NumberFormatException.
                            double ag_LAT = Double.parseDouble(ag_lat);
                            double ag_LNG = Double.parseDouble(ag_lng);
                            Log.e("driverLoc", ag_LAT + " " + ag_LNG);
                            if (mMap != null) {
                                // Clearing first keeps just one marker on the map, the newest
                                // position.
                                mMap.clear();
                                LatLng agent = new LatLng(ag_LAT, ag_LNG);
                                BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.black_location_icon);
                                Bitmap bitmaplocDriver = bitmapdraw.getBitmap();
                                Bitmap smallMarkerDriver = Bitmap.createScaledBitmap(bitmaplocDriver, markerWidth, markerHeight, false);
                                mMap.addMarker(new MarkerOptions()
                                        .position(agent)
                                        .title(driverName + " " + getResources().getString(R.string.locations))
                                        .icon(BitmapDescriptorFactory.fromBitmap(smallMarkerDriver)));
                                // The camera jumps, without animation, to the driver at zoom 12 on
                                // every successful poll.
                                CameraPosition cameraPosition = new CameraPosition.Builder().target(agent).zoom(12).build();
                                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }
                        } else {
                            // Any non-success location response is treated as no driver assigned:
                            // the poll stops, and confirming that dialog closes this activity.
                            handler.removeCallbacks(runnable);
                            noDriverAssignedDialog();
                        }
                    }
                });
    }

    /**
     * Outside taps do not close the dialog; its only button closes this activity as well as the
     * dialog.
     */
    private void noDriverAssignedDialog() {
        noDriverAssignedDialog = new Dialog(this);
        noDriverAssignedDialog.setContentView(R.layout.no_driver_dialog);
        noDriverAssignedDialog.setCanceledOnTouchOutside(false);
        TextView textView = noDriverAssignedDialog.findViewById(R.id.cancelOrderTextView);
        textView.setText("");
        Button yesButton = noDriverAssignedDialog.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                noDriverAssignedDialog.dismiss();

            }
        });
        noDriverAssignedDialog.show();
    }

    /**
     * Review sheet: submitting needs at least one whole star, and the typed text is optional.
     */
    private void getFeedbackDialog() {
        View feedbackView = View.inflate(this, R.layout.review_bottom_sheet, null);
        Button submitButton = feedbackView.findViewById(R.id.submitButton);
        RatingBar ratingBar = feedbackView.findViewById(R.id.ratingBar);
        feedbackEditText = feedbackView.findViewById(R.id.feedbackEditText);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The float rating is truncated to an int, so 3.5 stars sends 3 and half a star
                // counts as 0, which is rejected.
                rating = (int) ratingBar.getRating();
                if (rating == 0) {
                    Toast.makeText(OrderDetailsActivity.this, getResources().getString(R.string.give_atleast_rating), Toast.LENGTH_SHORT).show();
                } else {
                    sendJsonForFeedback();
                    // The sheet closes as soon as the request is sent, before the server answers.
                    feedbackBottomSheet.dismiss();
                }
            }
        });
        feedbackBottomSheet = new VariantModelBottomSheet(feedbackView);
        feedbackBottomSheet.show(getSupportFragmentManager(), "BottomSheet Fragment");

    }

    /**
     * Body fields are customer_id, rating, review text and order_id.
     */
    private void sendJsonForFeedback() {
        feedbackJsonObject = new JSONObject();

        try {
            feedbackJsonObject.put("customer_id", user_id);
            feedbackJsonObject.put("rating", rating);
            feedbackJsonObject.put("review", feedbackEditText.getText().toString());
            feedbackJsonObject.put("order_id", order_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitReviewService();
    }

    /**
     * Sends the review as JSON in a POST request. Any parsed response shows its message and
     * reloads the order whatever its status; an error only hides the spinner.
     */
    private void submitReviewService() {

        progressDialog.show();
        String requestBody = feedbackJsonObject.toString();

        ServiceHandler.SendJsonApiCalling(OrderDetailsActivity.this,
                Request.Method.POST, ApiConstant.ORDER_REVIEW, requestBody, new VolleyListener() {
                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        progressDialog.dismiss();
                        actionButton.setVisibility(View.VISIBLE);
                        Log.e("Response: ", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(OrderDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            viewCollectionLinearLayout.removeAllViews();
                            containerForExtraPaymentLinear.removeAllViews();
                            orderItemsList.clear();
                            instructionsModelArrayList.clear();
                            getData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The five known statuses show localized text, and any other value shows as received. The
     * badge gets a rounded background in the server color with white text.
     */
    private void setOrderStatus(String orderStatus, String orderColor) {
        orderTypeTextView.setText(orderStatus);
        if (orderStatus.equalsIgnoreCase("pending")) {
            orderTypeTextView.setText(getResources().getString(R.string.pending));
        } else if (orderStatus.equalsIgnoreCase("processing")) {
            orderTypeTextView.setText(getResources().getString(R.string.processing));
        } else if (orderStatus.equalsIgnoreCase("ready")) {
            orderTypeTextView.setText(getResources().getString(R.string.ready));
        } else if (orderStatus.equalsIgnoreCase("completed")) {
            orderTypeTextView.setText(getResources().getString(R.string.completed));
        } else if (orderStatus.equalsIgnoreCase("cancelled")) {
            orderTypeTextView.setText(getResources().getString(R.string.cancelled));
        }
        ShapeDrawable colorStatusBackground = new ShapeDrawable();
        // orderColor must be a color string that Color.parseColor accepts, such as "#4caf50", or
        // it throws IllegalArgumentException.
        colorStatusBackground.getPaint().setColor(Color.parseColor(orderColor));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(orderColor));
        // A 40px corner radius rounds the header badge into a pill shape.
        gradientDrawable.setCornerRadius(40);
        orderStatusRelativeLayout.setBackground(gradientDrawable);
        orderTypeTextView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Asks before leaving the app, then starts a navigation view intent with the address as its
     * query.
     */
    private void openDialogForMapConfirmation(String addressDeliver) {
        Log.e("addressDeliver", addressDeliver);
        callConfirmationDialog = new Dialog(this);
        callConfirmationDialog.setContentView(R.layout.confirmation_dialog);
        callConfirmationDialog.setCanceledOnTouchOutside(false);
        // Window animations must be set on the dialog's window attributes before it is shown.
        callConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView iconImageView = callConfirmationDialog.findViewById(R.id.iconImageView);
        Button noButton = callConfirmationDialog.findViewById(R.id.noButton);
        Button yesButton = callConfirmationDialog.findViewById(R.id.yesButton);
        TextView dialogTileText = callConfirmationDialog.findViewById(R.id.dialogTitleTextView);
        TextView dialogDescTextView = callConfirmationDialog.findViewById(R.id.dialogDesctextView);

        iconImageView.setVisibility(View.VISIBLE);
        dialogDescTextView.setText(getResources().getString(R.string.open_map));
        dialogTileText.setTypeface(font);
        dialogTileText.setVisibility(View.GONE);
        noButton.setTypeface(font);
        yesButton.setTypeface(font);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callConfirmationDialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The google.navigation URI starts turn-by-turn directions in a maps app that
                // handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + addressDeliver));
                startActivity(intent);
                callConfirmationDialog.dismiss();
            }
        });
        callConfirmationDialog.show();
    }

    /**
     * Shows the number as the dialog title and opens the dialer with it only after the user
     * confirms.
     */
    private void callConfirmationDialog(String phone) {
        callConfirmationDialog = new Dialog(this);
        callConfirmationDialog.setContentView(R.layout.confirmation_dialog);
        callConfirmationDialog.setCanceledOnTouchOutside(false);
        callConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button noButton = callConfirmationDialog.findViewById(R.id.noButton);
        Button yesButton = callConfirmationDialog.findViewById(R.id.yesButton);
        TextView dialogTileText = callConfirmationDialog.findViewById(R.id.dialogTitleTextView);
        TextView dialogDescTextView = callConfirmationDialog.findViewById(R.id.dialogDesctextView);

        dialogTileText.setTypeface(font);
        dialogTileText.setText(phone);
        dialogDescTextView.setText(R.string.want_to_call);
        noButton.setTypeface(font);
        yesButton.setTypeface(font);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callConfirmationDialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel:" + phone));
                startActivity(dial);
                callConfirmationDialog.dismiss();
            }
        });
        callConfirmationDialog.show();
    }

    /**
     * Builds the BigDecimal from Double.toString so the decimal text is rounded rather than the
     * binary expansion: 2.675 becomes 2.68 with HALF_UP, where new BigDecimal(2.675) would give
     * 2.67.
     */
    public BigDecimal round(double d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    /**
     * Two launch modes: a plain order view with "order_id", or a just-placed order with
     * "orderPlaced". One of these extras must be present, or order_id and OrderDetailUrl stay null
     * for getData.
     */
    private void getIntentData() {
        intent = getIntent();
        if (intent.hasExtra("order_id")) {
            order_id = intent.getStringExtra("order_id");
            createdAt = intent.getStringExtra("created");
            orderColor = intent.getStringExtra("color");
            // user_id must already be loaded by initView here, because it is put straight into the
            // query string.
            OrderDetailUrl = ApiConstant.ORDER_DETAIL + "/" + order_id +
                    "?user_id=" + user_id + "&timezone=" + time_zone;
        } else if (intent.hasExtra("orderPlaced")) {
            // The just-placed mode reads different extra keys, also asks the server for addresses,
            // and swaps the back control for a home button.
            order_id = intent.getStringExtra("orderId");
            orderColor = intent.getStringExtra("orderColor");
            OrderDetailUrl = ApiConstant.ORDER_DETAIL + "/" + order_id +
                    "?user_id=" + user_id + "&include_address=true" + "&timezone=" + time_zone;
            homeButton.setVisibility(View.VISIBLE);
            backRelativeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Prepares fonts, the spinner, preference values, the view listeners and pull-to-refresh; it
     * must run before getIntentData and getData.
     */
    private void initView() {
        font = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Missing keys fall back to "".
        SharedPreferences preferences = getSharedPreferences(ApiConstant.MyPREFERENCES, MODE_PRIVATE);

        // Missing preference keys fall back to "", so amounts show with no symbol.
        currencySymbol = preferences.getString("currency_symbol", "");

         // These two views are found by id here rather than bound, so they are available only
         // after this call.
         containerForExtraPaymentLinear = findViewById(R.id.containerForExtraPaymentLinear);

        actiontextView = findViewById(R.id.actiontextView);
        user_id = preferences.getString("user_id", "");

        Typeface fontItalic = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);
        Typeface fontSemibold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        orderNumberTextView.setTypeface(font);
        orderTypeTextView.setTypeface(fontItalic);
        actiontextView.setTypeface(fontItalic);
        // The action button routes to onClick until getData sets its own listener; onClick has no
        // case for it, so taps before the first load do nothing.
        actionButton.setOnClickListener(this);
        orderStatTextView.setTypeface(fontSemibold);
        // Refresh clears every holder that getData appends to and flags the load so only the
        // refresh indicator shows.
        pullToRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderItemsList.clear();
                instructionsModelArrayList.clear();
                viewCollectionLinearLayout.removeAllViews();
                containerForExtraPaymentLinear.removeAllViews();
                pullToRefreshCheck = true;

                getData();
            }
        });

        backRelativeLayout.setOnClickListener(this);
        // Posted so the scroll to the top runs after the first layout pass, when the content
        // height is known.
        orderScrollView.post(new Runnable() {
            public void run() {
                orderScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        titleTextView.setTypeface(font);
        homeButton.setOnClickListener(this);
    }



    /**
     * Handles the back control and the home button; the home path opens HomeActivity with the task
     * cleared above it and finishes this screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.homeButton:
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Keeps the map so location polls can draw on it. The permission check ends the method either
     * way, because nothing follows it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /**
     * super runs first and finishes this activity. A just-placed order then routes to HomeActivity
     * brought to the front; otherwise a static flag on HomeActivity is set before returning.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().hasExtra("orderPlaced")) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else {
            HomeActivity.offerOderFragmentLoadFirstTime = true;
        }

    }
}
