/*
 * Runs the checkout screen of an order. It shows a price summary from the server and lets the user
 * apply either a coupon or reward points, pick a payment method and place the order, paying
 * through PayPal first when that method is chosen. The order body arrives as a JSON string in the
 * launching intent and is kept in json_string. getPaymentDetailsService merges the payment,
 * coupon, points and order_meta fields into it, then routes to a recalculation, a coupon check or
 * the place order call, and each of these POSTs that same string. Server replies go through
 * parseJsonForPayment, which redraws the summary and records the total that PayPal charges and the
 * order reports. onCreate must read the intent and preferences and build the progress dialog
 * before the first requests, because their callbacks use them.
 */
package com.fenreto.zonion.OrderActivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.Adapters.OfferNotificationAdapter;
import com.fenreto.zonion.Adapters.PaymentMethodAdapter;
import com.fenreto.zonion.ModalClasses.CouponModel;
import com.fenreto.zonion.ModalClasses.PaymentModePojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Binds its views with ButterKnife and handles the main screen's taps itself in onClick. The
 * coupon and points fields hold at most one discount at a time, because each tab refuses to open
 * while the other's value is set.
 */
public class PaymentActivityy extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.statusTextView)
    RelativeLayout statusTextView;
    @BindView(R.id.resturantNameTextView)
    TextView resturantNameTextView;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;

    @BindView(R.id.detailsTextView)
    TextView detailsTextView;
    @BindView(R.id.payTextView)
    TextView payTextView;
    @BindView(R.id.payAmountTextView)
    TextView payAmountTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;
    @BindView(R.id.paymentDetailsRelativeLayout)
    RelativeLayout paymentDetailsRelativeLayout;

    @BindView(R.id.promoCodeLayout)
    RelativeLayout promoCodeLayout;

    @BindView(R.id.removeCouponButton)
    ImageView removeCouponButton;
    @BindView(R.id.appliedTextView)
    TextView appliedTextView;
    @BindView(R.id.couponRelativeLayout)
    RelativeLayout couponRelativeLayout;
    @BindView(R.id.couponTextView)
    TextView couponTextView;
    @BindView(R.id.couponCodeTextView)
    TextView couponCodeTextView;
    @BindView(R.id.couponLinearLayout)
    LinearLayout couponLinearLayout;
    @BindView(R.id.couponHardCordTextView)
    TextView couponHardCordTextView;
    @BindView(R.id.couponView)
    View couponView;

    @BindView(R.id.pointTextView)
    TextView pointTextView;
    @BindView(R.id.pointView)
    View pointView;
    @BindView(R.id.pointsLinearLayout)
    LinearLayout pointsLinearLayout;
    @BindView(R.id.userPointsTextView)
    TextView userPointsTextView;
    @BindView(R.id.usePointsButton)
    Button usePointsButton;
    @BindView(R.id.removePointsButton)
    ImageView removePointsButton;

    @BindView(R.id.pointsRelativeLayout)
    RelativeLayout pointsRelativeLayout;


    @BindView(R.id.applyCouponButton)
    Button applyCouponButton;
    @BindView(R.id.applyCouponRelativeLayout)
    RelativeLayout applyCouponRelativeLayout;
    @BindView(R.id.applyCouponLayout)
    RelativeLayout applyCouponLayout;

    @BindView(R.id.couponListButton)
    Button couponListButton;

    @BindView(R.id.titlePaymentTextView)
    TextView titlePaymentTextView;
    @BindView(R.id.paymentMethodRecyclerView)
    RecyclerView paymentMethodRecyclerView;
    @BindView(R.id.placeOrderButton)
    Button placeOrderButton;
    private String store_name;
    private Intent intent;
    private SharedPreferences sharedPreferences;
    private String store_id;
    /**
     * Order request body from the intent. getPaymentDetailsService rewrites it in place, so every
     * later calculate, coupon or place order request carries the coupon, points and payment fields
     * that were last merged.
     */
    private String json_string;
    /**
     * JSON array text, placed under order_meta.fields in the request body.
     */
    private String mainJSONArray;
    private String user_id;
    private KProgressHUD progressDialog;
    private GlobalAccessActivity globalVariable;
    /**
     * Identifier of the chosen payment method, empty until paymentMethod is called. The place
     * order tap will not go on while it is empty, and the value paypal sends the user through the
     * PayPal checkout.
     */
    private String payment_method = "";
    private String payment_type = "";
    /**
     * Order total as the server formats it, refreshed by each parsed summary. It is sent as
     * payment_transaction_amount and parsed as the PayPal amount.
     */
    private String total_amout = "";

    /**
     * Coupon code to send, where empty means none. The tab guards in onClick keep it empty while
     * points are in use, and the reverse.
     */
    private String coupon = "";
    /**
     * Points to redeem, copied from user_points when the use points button is tapped; empty means
     * none.
     */
    private String points = "";

    @BindView(R.id.paymentMethodChooseLayout)
    RelativeLayout paymentMethodChooseLayout;
    @BindView(R.id.containerLinearLayout)
    LinearLayout containerLinearLayout;
    @BindView(R.id.containerAllViewLinearLayout)
    LinearLayout containerAllViewLinearLayout;
    @BindView(R.id.tabLayut)
    RelativeLayout tabLayut;
    @BindView(R.id.buttonLayout)
    RelativeLayout buttonLayout;
    @BindView(R.id.titleMainTextView)
    TextView titleMainTextView;
    @BindView(R.id.discountTypeLinearLayout)
    LinearLayout discountTypeLinearLayout;

    /**
     * Whether the price breakdown container is expanded; the payment details row toggles it.
     */
    private boolean show_payment = false;
    private ArrayList<PaymentModePojo> paymentModePojoArrayList;
    private PaymentMethodAdapter paymentMethodAdapter;
    private String currency_symbol;
    private EditText couponCodeEditText;
    private RelativeLayout noDataCardView;
    private Button applyButton;
    private List<CouponModel> couponList = new ArrayList<>();
    private VariantModelBottomSheet couponModelBottomSheet;
    private RecyclerView couponListRecyclerView;
    /**
     * Spendable points from the last points lookup; the use points tap copies this value into
     * points.
     */
    private String user_points;
    private RelativeLayout noConnectionCardView;
    /**
     * total_coin, coin_worth and text come from the points lookup. They fill the points label, and
     * after a successful apply they build the message that shows the points and their currency
     * worth.
     */
    private String total_coin;
    private String coin_worth;

    /**
     * Static, so it outlives this instance. It is built when the payment mode list includes
     * PayPal, then passed both to PayPalService and to the PayPal checkout intent.
     */
    private static PayPalConfiguration config;

    /**
     * Request code that onActivityResult matches to recognise a result from the PayPal checkout.
     */
    public static final int PAYPAL_REQUEST_CODE = 123;

    String paypal_type = "";
    String paypal_currency_symbol = "";
    String paypal_client_id = "";
    private String text;
    /**
     * PayPal payment id taken from a confirmed PayPal result, sent as
     * payment_gateway_transaction_id. It stays empty for every other method.
     */
    String payment_transaction_id = "";

    /**
     * Wraps the base context with Calligraphy so the default font set in onCreate is applied to
     * inflated text views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Handles the return from the PayPal checkout. Only RESULT_OK with a confirmation leads to the
     * order being placed. A cancel or an invalid configuration is only logged, so the user stays
     * on this screen and can tap place order again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                PaymentConfirmation confirmation = data.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirmation != null) {
                    try {
                        // toString(4) pretty prints the confirmation for the log, and the text is
                        // parsed back to read the nested response id.
                        String paymentDetails = confirmation.toJSONObject().toString(4);
                        JSONObject jsonDetails = new JSONObject(paymentDetails);
                        payment_transaction_id = jsonDetails.getJSONObject("response").getString("id");
                        Log.e("payment_transaction_id", payment_transaction_id);
                        Log.i("paymentExample", paymentDetails);

                        // The order now goes out with payment_transaction_id filled, because
                        // getPaymentDetailsService reads that field when it builds the body.
                        getPaymentDetailsService("proceed", "coupon");

                    } catch (JSONException e) {
                        // A confirmation that cannot be read leaves the order unplaced.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the regular font as the app-wide default, which the Calligraphy wrapper from
        // attachBaseContext then applies.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());

        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        // Order matters here. getIntents loads json_string and the store fields, setViews creates
        // the progress dialog and reads user_id and currency_symbol, and setAdapters creates the
        // method list, and the two requests below use all of these in their callbacks.
        getIntents();
        setViews();
        listeners();
        setAdapters();
        // Both requests run at once and share one progress dialog, so the first response to arrive
        // hides it. The price call passes api_call true so that, on success, the points lookup
        // runs with the sub total.
        paymentModeSelectionListService();
        getTotalPriceService(true, "coupon", "");
    }

    /**
     * POSTs json_string to the order calculate endpoint and redraws the summary. api_call is true
     * only from onCreate, where it also fetches the user's points. When coupan is points,
     * apply_remove says whether the body just gained points (apply_points) or lost them, and the
     * outcome picks which of the use and remove points buttons shows. For example, a successful
     * apply_points swaps in the remove button and shows the points with their worth, while a
     * failed one brings back the use button. Coupon callers only get the summary redraw.
     */
    private void getTotalPriceService(boolean api_call, String coupan, String apply_remove) {
        progressDialog.show();

        ServiceHandler.SendJsonApiCalling(PaymentActivityy.this, Request.Method.POST,
                ApiConstant.ORDER_CALCULATE, json_string, new VolleyListener() {
                    @Override
                    public void onError(String data) {
                        progressDialog.dismiss();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String data) throws JSONException {
                        // Dismissed before parsing, so the dialog is hidden even if the reply
                        // cannot be read.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                            parseJsonForPayment(jsonObject, api_call);
                            if (coupan.equalsIgnoreCase("points")) {
                                if (apply_remove.equalsIgnoreCase("apply_points")) {
                                    removePointsButton.setVisibility(View.VISIBLE);
                                    usePointsButton.setVisibility(View.INVISIBLE);
                                    userPointsTextView.setText(total_coin + " " + getResources().
                                            getString(R.string.points_worth) + " " + currency_symbol +
                                            coin_worth + " " + getResources().
                                            getString(R.string.discount_applied));
                                } else {
                                    removePointsButton.setVisibility(View.INVISIBLE);
                                    usePointsButton.setVisibility(View.VISIBLE);
                                    userPointsTextView.setText(text);

                                }
                            }
                        } else {
                            // A failure leaves the previous summary on screen and shows the
                            // server's message.
                            Toast.makeText(PaymentActivityy.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            if (coupan.equalsIgnoreCase("points")) {
                                if (apply_remove.equalsIgnoreCase("apply_points")) {
                                    // The rejected points are dropped, so the coupon tab opens and
                                    // the order is not sent with them.
                                    points = "";
                                    removePointsButton.setVisibility(View.INVISIBLE);
                                    usePointsButton.setVisibility(View.VISIBLE);
                                    userPointsTextView.setText(text);
                                } else {
                                    removePointsButton.setVisibility(View.VISIBLE);
                                    usePointsButton.setVisibility(View.INVISIBLE);
                                    userPointsTextView.setText(text);

                                }
                            }
                        }
                    }

                });

    }

    /**
     * Rebuilds the price summary from a calculate or apply-coupon response. When api_call is true, it
     * then fetches the points the user can spend on this sub total.
     */
    private void parseJsonForPayment(JSONObject jsonObject, boolean api_call) throws JSONException {
        // Clears the previous summary so repeated calculations don't stack copies of it.
        if(containerLinearLayout.getChildCount() > 0){
            containerLinearLayout.removeAllViews();
        }

        View mainView = LayoutInflater.from(PaymentActivityy.this).inflate(R.layout.payment_summary_trip_layout, containerLinearLayout, false);
        Typeface titleTypeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);
        TextView titleTextView = mainView.findViewById(R.id.titleTextView);
        titleTextView.setTypeface(titleTypeface);
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        TextView totalTextView = mainView.findViewById(R.id.totalTextView);
        totalTextView.setTypeface(totalTextView.getTypeface(), Typeface.BOLD);
        TextView totalAmountTextView = mainView.findViewById(R.id.totalAmountTextView);
        totalAmountTextView.setTypeface(totalAmountTextView.getTypeface(), Typeface.BOLD);
        LinearLayout mainLinearLayout = mainView.findViewById(R.id.mainLinearLayout);
        // The summary sits either directly in data or one level deeper under data.payment. After
        // this step both shapes are read the same way.
        JSONObject json_object = jsonObject.getJSONObject("data");
        if (json_object.has("payment")) {
            json_object = json_object.getJSONObject("payment");
        }
        String title = json_object.getString("title");
        String total = json_object.getString("total");
        total_amout = total;
        titleTextView.setText(title);
        totalAmountTextView.setText(currency_symbol + total);
        payAmountTextView.setText(currency_symbol + total);
        // Each row has a title and a value. A row titled line becomes a divider with its text
        // hidden, and any other row becomes a title with a currency-prefixed amount.
        JSONArray dataJSONArray = json_object.getJSONArray("data");
        String subTotal = "";
        // Rows are inserted from position 1 upward, so they keep the response order, follow the
        // layout's first child and come before whatever the layout already held after it. Three
        // rows go to positions 1, 2 and 3.
        int index = 1;
        for (int i = 0; i < dataJSONArray.length(); i++) {
            JSONObject dataJSONObject = dataJSONArray.getJSONObject(i);
            String sub_title = dataJSONObject.getString("title");
            String sub_value = dataJSONObject.getString("value");
            if (sub_title.equalsIgnoreCase("line")) {
                View viewSub = LayoutInflater.from(PaymentActivityy.this).inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);
                TextView titleValueTextView = viewSub.findViewById(R.id.titleValueTextView);
                TextView subItemAmountTextView = viewSub.findViewById(R.id.subItemAmountTextView);
                View viewView = viewSub.findViewById(R.id.viewView);
                titleValueTextView.setVisibility(View.GONE);
                subItemAmountTextView.setVisibility(View.GONE);
                viewView.setVisibility(View.VISIBLE);
                mainLinearLayout.addView(viewSub, index);
            } else {
                View viewSub = LayoutInflater.from(PaymentActivityy.this).inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);
                TextView titleValueTextView = viewSub.findViewById(R.id.titleValueTextView);
                TextView subItemAmountTextView = viewSub.findViewById(R.id.subItemAmountTextView);
                titleValueTextView.setText(sub_title);
                subItemAmountTextView.setText(currency_symbol + sub_value);
                mainLinearLayout.addView(viewSub, index);

            }
            index++;
            // The value of the Sub Total row (title matched without regard to case) is kept for
            // the points lookup. With no such row, an empty amount is sent.
            if (sub_title.equalsIgnoreCase("Sub Total")) {
                subTotal = sub_value;
            }
        }

        containerLinearLayout.addView(mainView);

        if (api_call) {
            getUserPointService(user_id, subTotal);
        }

    }

    /**
     * Asks the server how many points the user may spend on an order of this sub total. The user
     * id and amount go both in the query string and in the parameter map. On success it keeps the
     * point count, their currency worth and a message, and hides the use button when the count is
     * the string 0. Errors and replies other than success leave the points section as it was.
     */
    private void getUserPointService(String user_id, String subTotal) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("type", "order");
        hashMap.put("amount", subTotal);
        ServiceHandler.ApiCalling(PaymentActivityy.this, Request.Method.GET,
                ApiConstant.GET_USER_POINTS_PER_ORDER + "user_id=" + user_id + "&amount=" + subTotal, hashMap, new VolleyListener() {

                    @Override
                    public void onResponse(String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            total_coin = object.getString("points");
                            coin_worth = object.getString("discount");
                            text = object.getString("message");
                            if (total_coin.equalsIgnoreCase("0")) {
                                usePointsButton.setVisibility(View.INVISIBLE);
                            } else {
                                usePointsButton.setVisibility(View.VISIBLE);

                            }
                            userPointsTextView.setText(text);
                            // This is the value the use points tap will send.
                            user_points = total_coin;

                        }
                    }

                    @Override
                    public void onError(String data) {

                    }

                });
    }


    /**
     * Loads the payment methods available to the user into the adapter's list. The list is cleared
     * before the status check, so a reload or a failed reply leaves no stale entries. For a PayPal
     * entry it reads the environment type, currency and client id from the nested data object and
     * starts PayPalService with the resulting configuration.
     */
    private void paymentModeSelectionListService() {
        progressDialog.show();

        ServiceHandler.GetApiCalling(PaymentActivityy.this, Request.Method.GET,
                ApiConstant.PAYMENT_MODE + user_id, new VolleyListener() {

                    @Override
                    public void onResponse(String data) throws JSONException {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(data);
                        String status_text = jsonObject.getString("status_text");
                        paymentModePojoArrayList.clear();
                        if (status_text.equalsIgnoreCase("Success")) {
                            JSONArray dataJSONArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                JSONObject json_object = dataJSONArray.getJSONObject(i);
                                PaymentModePojo paymentModePojo = new PaymentModePojo();
                                paymentModePojo.setTitle(json_object.getString("title"));
                                paymentModePojo.setIdentifier(json_object.getString("identifier"));
                                paymentModePojo.setType(json_object.getString("type"));

                                json_object.put("default_payment_method", "1");
                                dataJSONArray.put(0, json_object);
                                json_object.put("default_payment_method", "0");
                                dataJSONArray.put(i + 0, json_object);

                                paymentModePojo.setDefaultKey(json_object.getString("default_payment_method"));
                                // A type of NONETWORK selects PayPal's no-network environment with
                                // an empty client id, and LIVE selects production. Any other value
                                // falls back to sandbox.
                                if (json_object.getString("identifier").equalsIgnoreCase("paypal")) {
                                    paypal_type = json_object.getJSONObject("data").getString("type");
                                    paypal_currency_symbol = json_object.getJSONObject("data").getString("currency_symbol");
                                    paypal_client_id = json_object.getJSONObject("data").getString("client_id");

                                    if (paypal_type.equalsIgnoreCase("NONETWORK")) {
                                        config = new PayPalConfiguration()
                                                .environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK)
                                                .clientId("");

                                    } else if (paypal_type.equalsIgnoreCase("LIVE")) {
                                        config = new PayPalConfiguration()
                                                .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                                                .clientId(paypal_client_id);

                                    } else {
                                        config = new PayPalConfiguration()
                                                .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                                                .clientId(paypal_client_id);

                                    }

                                    // The service started here is stopped in onDestroy.
                                    Intent intent = new Intent(PaymentActivityy.this, PayPalService.class);
                                    intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                                    startService(intent);
                                }

                                paymentModePojoArrayList.add(paymentModePojo);
                            }
                            paymentMethodAdapter.notifyDataSetChanged();

                        } else {
                            // On a reply other than success the list stays empty and the server's
                            // message is shown.
                            Toast.makeText(PaymentActivityy.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(String data) {
                        progressDialog.dismiss();
                    }

                });


    }

    /**
     * Records the selected method's identifier and type. It is public, so code outside this
     * activity can report a choice. getPaymentDetailsService sends the two values as
     * payment_gateway and type.
     */
    public void paymentMethod(String identifier, String type) {
        payment_method = identifier;
        payment_type = type;

    }

    /**
     * Sets up an empty horizontal list of payment methods, which paymentModeSelectionListService
     * fills and then refreshes with notifyDataSetChanged. Nested scrolling is off so the list
     * doesn't scroll apart from its parent.
     */
    private void setAdapters() {
        paymentModePojoArrayList = new ArrayList<>();
        paymentMethodRecyclerView = findViewById(R.id.paymentMethodRecyclerView);
        paymentMethodRecyclerView.setNestedScrollingEnabled(false);
        paymentMethodRecyclerView.setLayoutManager(new LinearLayoutManager(PaymentActivityy.this, LinearLayoutManager.HORIZONTAL, false));
        paymentMethodAdapter = new PaymentMethodAdapter(PaymentActivityy.this, paymentModePojoArrayList, "fromPaymentActivity");
        paymentMethodRecyclerView.setAdapter(paymentMethodAdapter);
    }

    /**
     * Routes the main screen's taps to onClick. The bottom sheet's controls get their own
     * listeners in openCouponBottomSheet.
     */
    private void listeners() {
        placeOrderButton.setOnClickListener(this);
        removeCouponButton.setOnClickListener(this);
        couponListButton.setOnClickListener(this);
        paymentDetailsRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);
        pointsLinearLayout.setOnClickListener(this);
        couponLinearLayout.setOnClickListener(this);
        usePointsButton.setOnClickListener(this);
        removePointsButton.setOnClickListener(this);
    }

    /**
     * Builds the non-cancellable progress dialog that every request uses, and reads the currency
     * symbol and user id from preferences, both defaulting to empty. It also casts the application
     * context to the app's global class, whose userSelectedItemsArrayList placeOrderService clears
     * after an order.
     */
    private void setViews() {
        progressDialog = KProgressHUD.create(PaymentActivityy.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.7f);

        Typeface pItalicTypeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);
        Typeface pSemiBoldTypeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        Typeface pBoldTypeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_BOLD);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        currency_symbol = sharedPreferences.getString("currency_symbol", "");
        user_id = sharedPreferences.getString("user_id", "");

        globalVariable = (GlobalAccessActivity) getApplicationContext();
        couponHardCordTextView.setTypeface(pSemiBoldTypeface);
        titlePaymentTextView.setTypeface(pSemiBoldTypeface);
        pointTextView.setTypeface(pSemiBoldTypeface);
        couponCodeTextView.setTypeface(pBoldTypeface);
        usePointsButton.setTypeface(pSemiBoldTypeface);
        couponListButton.setTypeface(pSemiBoldTypeface);

        resturantNameTextView.setTypeface(resturantNameTextView.getTypeface(), Typeface.BOLD);
        titleMainTextView.setTypeface(titleMainTextView.getTypeface(), Typeface.BOLD);
        couponTextView.setTypeface(couponTextView.getTypeface(), Typeface.BOLD);
        payAmountTextView.setTypeface(payAmountTextView.getTypeface(), Typeface.BOLD);
        placeOrderButton.setTypeface(pItalicTypeface);
    }

    /**
     * Reads the store and order JSON only when the intent carries store_name. Otherwise
     * json_string and mainJSONArray stay null.
     */
    private void getIntents() {
        intent = getIntent();
        if (intent.hasExtra("store_name")) {
            store_name = intent.getStringExtra("store_name");
            store_id = intent.getStringExtra("store_id");
            json_string = intent.getStringExtra("json_string");
            mainJSONArray = intent.getStringExtra("main_json_array");
            resturantNameTextView.setText(store_name);
        }
    }

    /**
     * Merges the current checkout choices into json_string, then sends it to one of four places
     * chosen by Api. The body is parsed, given payment_details, order_meta.fields, coupon_code,
     * store_id and points, and stored back, so each call replaces these keys rather than adding
     * new ones. proceed places the order. remove, apply_points and remove_points recalculate the
     * total, with coupan telling how to update the points UI. Any other value, such as apply,
     * checks the coupon. Throws JSONException when json_string or mainJSONArray is not valid JSON.
     */
    private void getPaymentDetailsService(String Api, String coupan) throws JSONException {

        // payment_transaction_amount uses the last parsed total. The transaction id is empty
        // unless PayPal confirmed a payment.
        JSONObject jsonPaymentObject = new JSONObject();
        jsonPaymentObject.put("type", payment_type);
        jsonPaymentObject.put("payment_gateway", payment_method);
        jsonPaymentObject.put("payment_gateway_transaction_id", payment_transaction_id);
        jsonPaymentObject.put("payment_transaction_amount", total_amout);
        JSONObject jsonMainObject = new JSONObject(json_string);
        JSONArray jsonArray = new JSONArray(mainJSONArray);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fields", jsonArray);
        jsonMainObject.put("order_meta", jsonObject);
        jsonMainObject.put("payment_details", jsonPaymentObject);
        jsonMainObject.put("coupon_code", coupon);
        jsonMainObject.put("store_id", store_id);
        jsonMainObject.put("points", points);
        json_string = jsonMainObject.toString();

        // Log the request body in chunks of 1000 characters
        int maxLogSize = 1000;
        // Log lines have a length limit, so the body is logged in slices. For a length of 2500 the
        // loop runs i from 0 to 2 and logs characters 0 to 1000, 1000 to 2000 and 2000 to 2500,
        // with end clamped to the length.
        for (int i = 0; i <= json_string.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > json_string.length() ? json_string.length() : end;
            Log.e("JSON_STRING_RESULT", json_string.substring(start, end));
        }

        if (Api.equalsIgnoreCase("proceed")) {
            // Disabled before the request so a second tap cannot send the order twice.
            // placeOrderService enables it again on an error or a failed reply.
            placeOrderButton.setEnabled(false);
            placeOrderService();
        } else if (Api.equalsIgnoreCase("remove")) {
            getTotalPriceService(false, coupan, Api);
        } else if (Api.equalsIgnoreCase("apply_points")) {
            getTotalPriceService(false, coupan, Api);
        } else if (Api.equalsIgnoreCase("remove_points")) {
            getTotalPriceService(false, coupan, Api);
        } else {
            applyCouponService(Api);
        }
    }

    /**
     * POSTs the body with coupon_code to the apply coupon endpoint. On success the sheet closes,
     * the code replaces the coupon list button, and the summary is redrawn without a new points
     * lookup. On failure the coupon is cleared and the placeholder restored. For apply_remove
     * apply, the sheet stays open with the apply button usable again and the message shown; any
     * other value closes the sheet and recalculates the total.
     */
    private void applyCouponService(String apply_remove) {
        progressDialog.show();

        ServiceHandler.SendJsonApiCalling(PaymentActivityy.this, Request.Method.POST,
                ApiConstant.APPLY_COUPON, json_string, new VolleyListener() {
                    @Override
                    public void onError(String data) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String data) throws JSONException {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                            Toast.makeText(PaymentActivityy.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            couponModelBottomSheet.dismiss();
                            couponListButton.setVisibility(View.GONE);
                            couponCodeTextView.setVisibility(View.VISIBLE);
                            couponCodeTextView.setTextColor(Color.parseColor("#0376B9"));
                            couponCodeTextView.setText(coupon);
                            // The reply is parsed as a summary, so no separate calculate call
                            // follows.
                            parseJsonForPayment(jsonObject, false);
                        } else {
                            applyButton.setEnabled(false);
                            couponListButton.setVisibility(View.VISIBLE);
                            couponCodeTextView.setVisibility(View.VISIBLE);
                            removeCouponButton.setVisibility(View.GONE);
                            coupon = "";
                            couponCodeTextView.setText(getResources().getString(R.string.coupon_code_placeholder));

                            if (apply_remove.equalsIgnoreCase("apply")) {
                                applyButton.setEnabled(true);
                                Toast.makeText(PaymentActivityy.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                couponModelBottomSheet.dismiss();
                                getTotalPriceService(false, "coupon", "");
                            }
                        }

                    }

                });

    }

    /**
     * POSTs the final body to the place order endpoint. On success it empties the application's
     * userSelectedItemsArrayList and opens the order placed screen with the new order id and a
     * Pending status; this activity is not finished here. On an error or a failed reply the place
     * order button is enabled again.
     */
    private void placeOrderService() {
        progressDialog.show();

        ServiceHandler.SendJsonApiCalling(PaymentActivityy.this, Request.Method.POST, ApiConstant.PLACE_ORDER, json_string, new VolleyListener() {

            @Override
            public void onError(String data) {
                progressDialog.dismiss();
                placeOrderButton.setEnabled(true);
            }

            @Override
            public void onResponse(String data) throws JSONException {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    globalVariable.userSelectedItemsArrayList.clear();
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String order_id = dataObject.getString("order_id");
                    Intent intent = new Intent(PaymentActivityy.this, OrderPlacedActivity.class);
                    intent.putExtra("orderPlaced", "orderPlaced");
                    intent.putExtra("orderId", order_id);
                    intent.putExtra("order_status", "Pending");
                    startActivity(intent);

                } else {
                    placeOrderButton.setEnabled(true);
                    Toast.makeText(PaymentActivityy.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }

            }

        });

    }


    /**
     * Dispatches the main screen's taps by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;

            case R.id.removeCouponButton:

                // Resets the coupon UI at once, then recalculates. Because coupon is already
                // empty, the merged body no longer carries a code.
                coupon = "";
                couponCodeTextView.setText(getResources().getString(R.string.coupon_code_placeholder));
                couponCodeTextView.setTextColor(Color.parseColor("#888888"));
                removeCouponButton.setVisibility(View.GONE);
                couponListButton.setVisibility(View.VISIBLE);
                try {
                    getPaymentDetailsService("remove", "coupon");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.usePointsButton:
                // Copies the spendable points from the last lookup into the body and recalculates.
                // The reply decides which points button shows.
                points = user_points;
                try {
                    getPaymentDetailsService("apply_points", "points");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.removePointsButton:
                // Clears points before recalculating, so the body that is sent redeems none.
                points = "";
                try {
                    getPaymentDetailsService("remove_points", "points");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.couponListButton:
                openCouponBottomSheet();
                break;

            case R.id.paymentDetailsRelativeLayout:

                // Collapsing sets the arrow back to 0 degrees and hides the breakdown. Expanding
                // turns the arrow 180 degrees and shows it.
                if (show_payment) {
                    arrowImageView.setRotation(0);
                    show_payment = false;
                    containerLinearLayout.setVisibility(View.GONE);
                } else {
                    arrowImageView.setRotation(180);
                    show_payment = true;
                    containerLinearLayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.placeOrderButton:
                // A method must be chosen first. With PayPal, payment is collected before the
                // order is sent, and onActivityResult places the order. Every other method places
                // it directly.
                if (payment_method.isEmpty()) {
                    Toast.makeText(PaymentActivityy.this, getResources().getString(R.string.choose_payment_method), Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        if (payment_method.equalsIgnoreCase("paypal")) {
                            getPaymentPayPal();
                        } else {
                            getPaymentDetailsService("proceed", "coupon");
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.pointsLinearLayout:
                // The points tab opens only when no coupon is applied, and the coupon tab only
                // when no points are, so coupon and points are never both sent. For example, with
                // a coupon set, tapping the points row only shows a toast.
                if (coupon.isEmpty()) {
                    promoCodeLayout.setVisibility(View.INVISIBLE);
                    pointsRelativeLayout.setVisibility(View.VISIBLE);
                    pointTextView.setTextColor(getResources().getColor(R.color.appColor));
                    couponHardCordTextView.setTextColor(getResources().getColor(R.color.gray));
                    couponView.setVisibility(View.INVISIBLE);
                    pointView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(PaymentActivityy.this,
                            getResources().getString(R.string.you_cant_apply_coupon),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.couponLinearLayout:

                if (points.isEmpty()) {
                    promoCodeLayout.setVisibility(View.VISIBLE);
                    pointsRelativeLayout.setVisibility(View.INVISIBLE);
                    pointTextView.setTextColor(getResources().getColor(R.color.gray));
                    couponHardCordTextView.setTextColor(getResources().getColor(R.color.appColor));
                    couponView.setVisibility(View.VISIBLE);
                    pointView.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(PaymentActivityy.this,
                            getResources().getString(R.string.you_cant_apply_points),
                            Toast.LENGTH_SHORT).show();
                }

                break;


        }

    }


    /**
     * Inflates a fresh coupon sheet on each call and points the shared fields
     * (couponModelBottomSheet, applyButton, couponCodeEditText and the list views) at it, so the
     * coupon callbacks act on the sheet opened last. It starts loading the offers list at once and
     * wires up pull to refresh and the apply button.
     */
    private void openCouponBottomSheet() {
        View modalbottomsheet = View.inflate(PaymentActivityy.this, R.layout.activity_apply_coupon, null);
        couponModelBottomSheet = new VariantModelBottomSheet(modalbottomsheet);
        couponModelBottomSheet.show(getSupportFragmentManager(), "BottomSheet Fragment");

        couponCodeEditText = modalbottomsheet.findViewById(R.id.couponCodeEditText);
        noDataCardView = modalbottomsheet.findViewById(R.id.noDataCardView);
        noConnectionCardView = modalbottomsheet.findViewById(R.id.noConnectionCardView);
        applyButton = modalbottomsheet.findViewById(R.id.applyButton);
        couponListRecyclerView = modalbottomsheet.findViewById(R.id.couponListRecyclerView);
        PullRefreshLayout pull_to_refresh = modalbottomsheet.findViewById(R.id.pull_to_refresh);
        Typeface pSemiBoldTypeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        getOfferService(noDataCardView, noConnectionCardView, pull_to_refresh);

        TextView laundryTitleView = modalbottomsheet.findViewById(R.id.laundryTitleImageView);
        TextView noRecordTextView = modalbottomsheet.findViewById(R.id.noRecordTextView);
        TextView notifiedTextView = modalbottomsheet.findViewById(R.id.notifiedTextView);
        noRecordTextView.setTypeface(pSemiBoldTypeface);
        laundryTitleView.setTypeface(pSemiBoldTypeface);
        notifiedTextView.setTypeface(pSemiBoldTypeface);
        applyButton.setTypeface(pSemiBoldTypeface);

        pull_to_refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // couponList starts empty, so this also works before any load has succeeded.
                // getOfferService replaces it on success anyway.
                couponList.clear();
                getOfferService(noDataCardView, noConnectionCardView, pull_to_refresh);
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remove button shows before the server answers. applyCouponService hides it
                // again if the coupon is rejected.
                removeCouponButton.setVisibility(View.VISIBLE);
                if (couponCodeEditText.getText().toString().isEmpty()) {
                    coupon = "";
                } else {
                    coupon = couponCodeEditText.getText().toString();
                }
                try {
                    getPaymentDetailsService("apply", "coupon");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the coupons offered to the user and shows them in the sheet's list, with the request
     * using the application context rather than the activity. On success couponList is replaced by
     * a new list, and the adapter also receives the sheet's code field, the screen's code label
     * and the sheet. The no data view shows when the reply has no coupons or is not a success,
     * while a network error only stops the spinners.
     */
    private void getOfferService(RelativeLayout noDataCardView, RelativeLayout noConnectionCardView, PullRefreshLayout pull_to_refresh) {
        progressDialog.show();

        ServiceHandler.GetApiCalling(getApplicationContext(), Request.Method.GET, ApiConstant.GET_COUPANS + user_id, new VolleyListener() {
                    @Override
                    public void onError(String data) {
                        progressDialog.dismiss();
                        pull_to_refresh.setRefreshing(false);
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(String data) {
                        Log.e("applyCouponUrl: ", ApiConstant.GET_COUPANS + user_id);
                        progressDialog.dismiss();
                        // Both the progress dialog and the pull spinner stop on every outcome, so
                        // neither is left running.
                        pull_to_refresh.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {

                                couponList = new ArrayList<>();
                                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                                JSONArray couponsJSONArray = dataJSONObject.getJSONArray("data");
                                for (int i = 0; i < couponsJSONArray.length(); i++) {
                                    JSONObject couponJSONObject = couponsJSONArray.getJSONObject(i);
                                    CouponModel couponModel = new CouponModel();
                                    couponModel.setCouponId(couponJSONObject.getString("id"));
                                    couponModel.setCouponTitle(couponJSONObject.getString("coupon_title"));
                                    couponModel.setCouponDescription(couponJSONObject.getString("coupon_desc"));
                                    couponModel.setCouponImage(couponJSONObject.getString("coupon_image"));
                                    couponModel.setCouponCode(couponJSONObject.getString("coupon_code"));
                                    couponModel.setDiscount(couponJSONObject.getString("discount"));
                                    couponModel.setValidFrom(couponJSONObject.getString("valid_from"));
                                    couponModel.setExpiry(couponJSONObject.getString("expiry"));
                                    couponModel.setMaxDiscount(couponJSONObject.getString("max_discount"));
                                    couponModel.setItemsIncluded(couponJSONObject.getString("items_included"));
                                    couponModel.setLimitTotal(couponJSONObject.getString("limit_total"));
                                    couponModel.setLimitUser(couponJSONObject.getString("limit_user"));
                                    couponModel.setMinimumOrderAmount(couponJSONObject.getString("minimum_order_amount"));
                                    couponModel.setMaximumOrderAmount(couponJSONObject.getString("maximum_order_amount"));
                                    couponModel.setActiveStatus(couponJSONObject.getString("active_status"));
                                    couponModel.setStoreId(couponJSONObject.getString("store_id"));
                                    couponList.add(couponModel);
                                    couponListRecyclerView.setLayoutManager(new LinearLayoutManager(PaymentActivityy.this, LinearLayoutManager.VERTICAL, false));
                                    OfferNotificationAdapter offerNotificationAdapter = new OfferNotificationAdapter(PaymentActivityy.this, couponList, "activity",
                                            couponCodeEditText, couponCodeTextView, couponModelBottomSheet);
                                    couponListRecyclerView.setAdapter(offerNotificationAdapter);
                                    couponListRecyclerView.setNestedScrollingEnabled(false);

                                }

                                // Checked after the loop, so an empty array shows the no data view
                                // instead of an empty list.
                                if (couponsJSONArray.length() == 0) {
                                    noDataCardView.setVisibility(View.VISIBLE);
                                } else {
                                    noDataCardView.setVisibility(View.GONE);
                                }

                            } else {
                                noDataCardView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be read leaves the list as it was, and the
                            // spinners have already stopped.
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    /**
     * Starts PayPal's checkout for total_amout in the currency given by the PayPal entry, with the
     * app name as the item description. It uses the static config built when the payment modes
     * loaded, and the result returns to onActivityResult under PAYPAL_REQUEST_CODE.
     */
    private void getPaymentPayPal() {

        // Upper-cased because PayPalPayment takes a currency code, so usd becomes USD.
        String paypal_currency_Symbol = paypal_currency_symbol.toUpperCase();
        Log.e("vfvf", paypal_currency_Symbol);
        // total_amout must hold a decimal string, for example "12.50". BigDecimal throws
        // NumberFormatException on an empty or non-numeric value, which is what it holds before
        // any calculation succeeds; the place order tap catches it. PAYMENT_INTENT_SALE asks
        // PayPal to take the payment at once rather than only authorise it.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(String.valueOf(total_amout)), paypal_currency_Symbol,
                getString(R.string.app_name), PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(PaymentActivityy.this, com.paypal.android.sdk.payments.PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT, payment);


        startActivityForResult(intent, PAYPAL_REQUEST_CODE);
    }

    private void generateRazorPayOrderId() {
    }

    /**
     * Stops the PayPal service started while loading payment modes. Stopping a service that isn't
     * running has no effect.
     */
    @Override
    public void onDestroy() {
        // Stop service when done
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

}
