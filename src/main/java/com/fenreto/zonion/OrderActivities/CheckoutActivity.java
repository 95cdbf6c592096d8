/*
 * Builds a checkout form at run time from field definitions the server returns, keeps each field's
 * choice inside one shared JSON array, and re-prices the order whenever a choice changes which
 * fields matter. onCreate reads the order payload from the launching intent, prepares views and
 * then fetches the form; parseCheckOutPageFormJson turns each field into a row whose index matches
 * the array and the two view lists. Address picks, date picks, radio taps and note edits write
 * into the field objects. Address picks and radio taps call getTotalPriceService, which posts the
 * payload and redraws the payment summary. The footer runs checkValidations and hands the data to
 * the payment screen.
 */
package com.fenreto.zonion.OrderActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.ProfileActivities.SelectDeliveryAddressActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {
    GlobalAccessActivity globalVariable;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.containerAllViewLinearLayout)
    LinearLayout containerAllViewLinearLayout;
    /**
     * Reassigned for every radio option as it is built. The option click handlers use their own
     * per-group lists, so after parsing this field holds only the last option's tick image.
     */
    ImageView tickImageView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.containerLinearLayout)
    LinearLayout containerLinearLayout;
    @BindView(R.id.resturantNameTextView)
    TextView resturantNameTextView;
    @BindView(R.id.totalAllAmountTextView)
    TextView totalAllAmountTextView;
    @BindView(R.id.footerRelativeLayout)
    RelativeLayout footerRelativeLayout;
    @BindView(R.id.proceedTextView)
    TextView proceedTextView;

    /**
     * json_string is the order payload received from the intent. json_final_string is what gets
     * priced and forwarded: either json_string unchanged, or json_string with an added order_meta
     * object whose fields array is a snapshot of mainJSONArray.
     */
    String store_name, store_id, json_string, user_id, json_final_string = "";
    SharedPreferences sharedPreferences;
    String currency_symbol, final_url;
    KProgressHUD progressDialog;
    RelativeLayout mainRelativeLayout;

    /**
     * Field definitions from the form service. Entries are edited in place as the user chooses
     * values, and entry i lines up with index i of viewWidgetArrayList and viewArrayList.
     */
    JSONArray mainJSONArray;

    /**
     * Index i holds the text view that shows field i's value. Radio and text fields get an
     * unattached placeholder, so clearing a hidden field always has a target.
     */
    ArrayList<TextView> viewWidgetArrayList;
    /**
     * Index i holds the whole row for field i; checkShowRule toggles these rows to show or hide
     * dependent fields.
     */
    ArrayList<View> viewArrayList;
    /**
     * Request codes used by onActivityResult to tell an address result from a date/time result.
     */
    final int CUSTOM_CODE_FOR_ADDRESS = 50;
    final int CUSTOM_CODE_FOR_DATE = 40;
    Intent intent;

    public static String requestTime = "";
    public static String pickUpValue = "";
    public static String pickUpTime = "";
    /**
     * Row of the most recently built text field. A radio tap hides it for the "Store Pickup"
     * option; it stays null when the form has no text field.
     */
    private View notesView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply the default font configured in onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Address pick: shows the chosen address on row pos, stores the selected address
            // object as a JSON string under the field's value, then rebuilds and re-prices the
            // payload.
            if (requestCode == CUSTOM_CODE_FOR_ADDRESS && data != null) {
                int pos = data.getIntExtra("position", 0);
                String address_value = data.getStringExtra("address_value");
                viewWidgetArrayList.get(pos).setText(address_value);
                try {

                    // The field object is re-parsed from the copy sent when the picker was
                    // launched, and it replaces the entry at pos, so the array entry is a new
                    // object after each pick.
                    JSONObject fieldJSONObject = new JSONObject(data.getStringExtra("json_object"));
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("selected_address"));
                    fieldJSONObject.put("value", jsonObject.toString());
                    mainJSONArray.put(pos, fieldJSONObject);

                    // Builds the payload. For example, a json_string of {"a":1} becomes
                    // {"a":1,"order_meta":{"fields":[...]}}. The fields array is a deep copy made
                    // by re-parsing, so later edits to mainJSONArray do not change it.
                    JSONObject main_json = new JSONObject(json_string);
                    JSONArray fields_json_array = new JSONArray(mainJSONArray.toString());
                    JSONObject order_meta_json_object = new JSONObject();
                    order_meta_json_object.put("fields", fields_json_array);
                    main_json.put("order_meta", order_meta_json_object);

                    json_final_string = main_json.toString();
                    getTotalPriceService(json_final_string);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Date/time pick: sets value and display_value but does not rebuild json_final_string
            // or re-price. The choice reaches the payment screen through mainJSONArray, and enters
            // json_final_string only when a later address pick or radio tap rebuilds it.
            if (requestCode == CUSTOM_CODE_FOR_DATE && data != null) {
                int pos = data.getIntExtra("position", 0);
                String selected_date = data.getStringExtra("selected_date");
                String selected_value = data.getStringExtra("selected_value");
                viewWidgetArrayList.get(pos).setText(selected_date);
                try {
                    JSONObject fieldJSONObject = new JSONObject(data.getStringExtra("json_object"));
                    fieldJSONObject.put("value", selected_value);
                    fieldJSONObject.put("display_value", selected_value);
                    mainJSONArray.put(pos, fieldJSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the app-wide default font before the layout inflates, so the inflated views pick it
        // up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        intentDataSetUp();
        setViews();
        getCheckOutFormService();
    }

    /**
     * GETs the form for final_url. On success it replaces mainJSONArray and builds the rows. An
     * empty list leaves the footer hidden, so the user can't proceed. A non-success status only
     * shows the server message, and an error only dismisses the spinner.
     */
    private void getCheckOutFormService() {
        progressDialog.show();
        ServiceHandler.GetApiCalling(this, Request.Method.GET, final_url, new VolleyListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                Log.e("CheckoutForm", final_url);
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    mainJSONArray = jsonObject.getJSONArray("data");
                    if (mainJSONArray.length() > 0)
                        parseCheckOutPageFormJson();
                    else
                        footerRelativeLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(CheckoutActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Rebuilds every form row from mainJSONArray. It handles four input types: address, radio,
     * timeSlotsPicker and text. Each row's starting visibility comes from show_bool ("0" hides
     * it). Every field must carry input_type, identifier, order_setting_meta_type_title and
     * show_bool, or getString throws and parsing stops.
     */
    private void parseCheckOutPageFormJson() throws JSONException {
        Typeface italic = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);

        viewWidgetArrayList = new ArrayList<>();
        viewArrayList = new ArrayList<>();
        // Clears rows from an earlier parse so a re-run does not stack duplicate rows.
        if (containerAllViewLinearLayout.getChildCount() > 0)
            containerAllViewLinearLayout.removeAllViews();

        for (int i = 0; i < mainJSONArray.length(); i++) {

            // Placeholders are added first so set(i, ...) in each branch has an index to replace.
            // An input type that matches no branch keeps the placeholder text view and a null row.
            TextView textView = new TextView(this);
            viewWidgetArrayList.add(i, textView);
            viewArrayList.add(i, null);

            JSONObject jsonObject = mainJSONArray.getJSONObject(i);
            String input_type = jsonObject.getString("input_type");
            String identifier = jsonObject.getString("identifier");
            String order_setting_meta_type_title = jsonObject.getString("order_setting_meta_type_title");
            String show_bool = jsonObject.getString("show_bool");

            // Address row: shows default_value and, when tapped, opens the address picker with
            // this field's position and JSON. The result comes back under CUSTOM_CODE_FOR_ADDRESS.
            if (input_type.equalsIgnoreCase("address")) {
                String default_value = jsonObject.getString("default_value");
                View view = LayoutInflater.from(this).
                        inflate(R.layout.select_address_time_layout, containerAllViewLinearLayout, false);

                TextView addressHeaderTextView = view.findViewById(R.id.selectAddressTextView);
                addressHeaderTextView.setTypeface(italic);
                addressHeaderTextView.setText(order_setting_meta_type_title);
                TextView selectAddressTextView = view.findViewById(R.id.address);
                selectAddressTextView.setHint(order_setting_meta_type_title);
                selectAddressTextView.setText(default_value);
                final int position = i;
                final JSONObject final_json = jsonObject;

                LinearLayout linearLayout = view.findViewById(R.id.selectAddressLinearLayout);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1 = new Intent(CheckoutActivity.this, SelectDeliveryAddressActivity.class);
                        intent1.putExtra("fromCheckout", "fromCheckout");
                        intent1.putExtra("identifier", identifier);
                        intent1.putExtra("position", position);
                        intent1.putExtra("json_object", final_json.toString());
                        startActivityForResult(intent1, CUSTOM_CODE_FOR_ADDRESS);
                    }
                });

                // Each address field triggers a pricing request during parsing. A hidden one
                // prices the bare json_string, and a visible one prices the payload with
                // order_meta. With two address fields, two requests go out, and whichever response
                // is handled last draws the summary.
                if (show_bool.equalsIgnoreCase("0")) {
                    view.setVisibility(View.GONE);
                    json_final_string = json_string;
                    getTotalPriceService(json_final_string);
                } else {
                    view.setVisibility(View.VISIBLE);

                    JSONObject main_json = new JSONObject(json_string);
                    JSONArray fields_json_array = new JSONArray(mainJSONArray.toString());
                    JSONObject order_meta_json_object = new JSONObject();
                    order_meta_json_object.put("fields", fields_json_array);
                    main_json.put("order_meta", order_meta_json_object);

                    json_final_string = main_json.toString();
                    getTotalPriceService(json_final_string);
                }
                viewWidgetArrayList.set(i, selectAddressTextView);
                viewArrayList.set(i, view);
                containerAllViewLinearLayout.addView(view);
            } else if (input_type.equalsIgnoreCase("radio")) {
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.express_delivery_layout, containerAllViewLinearLayout, false);
                TextView titleTextView = view.findViewById(R.id.titleTextView);
                titleTextView.setText(order_setting_meta_type_title);
                titleTextView.setTypeface(italic);
                LinearLayout typeContainerLinearLayout = view.findViewById(R.id.typeContainerLinearLayout);
                JSONArray jsonArray = jsonObject.getJSONArray("field_options");

                ArrayList<RelativeLayout> relativeLayoutArrayList = new ArrayList<>();
                ArrayList<ImageView> imageViewArrayList = new ArrayList<>();
                ArrayList<TextView> textViewList = new ArrayList<>();

                // getJSONObject returns the object stored in the array, so writes through
                // final_json update mainJSONArray directly.
                final JSONObject final_json = jsonObject;

                for (int j = 0; j < jsonArray.length(); j++) {
                    final JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                    final int finalJ = j;
                    View child = LayoutInflater.from(this).inflate(R.layout.payment_selection_list, typeContainerLinearLayout, false);
                    mainRelativeLayout = child.findViewById(R.id.mainRelativeLayout);
                    TextView paymentTitleTextView = child.findViewById(R.id.paymentTitleTextView);
                    tickImageView = child.findViewById(R.id.tickImageView);

                    relativeLayoutArrayList.add(mainRelativeLayout);
                    textViewList.add(paymentTitleTextView);
                    imageViewArrayList.add(tickImageView);

                    paymentTitleTextView.setTag(jsonObject1.getString("value"));
                    paymentTitleTextView.setText(jsonObject1.getString("title"));
                    mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        // Context.getColor(int) needs API 23, hence the annotation on this
                        // handler.
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onClick(View v) {
                            String title = paymentTitleTextView.getText().toString();
                            String value = paymentTitleTextView.getTag().toString();
                            // Stores the tapped option as the field's answer, then re-evaluates
                            // which dependent fields show and re-prices.
                            try {
                                final_json.put("order_meta_value_title", title);
                                final_json.put("value", value);
                                final_json.put("display_value", title);
                                checkShowRule(value, identifier);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Restyles the whole group so only the tapped option looks selected.
                            // With three options and the second tapped, index 1 gets the tick,
                            // border and app color, and indexes 0 and 2 turn grey without a tick.
                            for (int k = 0; k < imageViewArrayList.size(); k++) {
                                if (k == finalJ) {
                                    imageViewArrayList.get(k).setVisibility(View.VISIBLE);
                                    relativeLayoutArrayList.get(k).setBackgroundResource(R.drawable.custom_button_rectangle_border_alpha);
                                    textViewList.get(k).setTextColor(getColor(R.color.appColor));
                                } else {
                                    imageViewArrayList.get(k).setVisibility(View.GONE);
                                    relativeLayoutArrayList.get(k).setBackgroundResource(R.drawable.grey_round_corner);
                                    textViewList.get(k).setTextColor(getColor(R.color.checkout_gray));
                                }
                            }


                            // the notes field is optional in the form
                            if (notesView != null) {
                                // Compares the visible title, not the stored value, ignoring case.
                                if (title.equalsIgnoreCase("Store Pickup")) {
                                    notesView.setVisibility(View.GONE);
                                } else {
                                    notesView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    typeContainerLinearLayout.addView(child);
                }
                // No option starts selected, so the field keeps whatever value the server sent
                // until the user taps one.
                if (show_bool.equalsIgnoreCase("0")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                TextView dummyTextView = new TextView(this);
                viewWidgetArrayList.set(i, dummyTextView);
                viewArrayList.set(i, view);
                containerAllViewLinearLayout.addView(view);

            } else if (input_type.equalsIgnoreCase("timeSlotsPicker")) {
                View view = LayoutInflater.from(this).
                        inflate(R.layout.select_address_time_layout, containerAllViewLinearLayout, false);
                TextView addressHeaderTextView = view.findViewById(R.id.selectAddressTextView);
                addressHeaderTextView.setText(order_setting_meta_type_title);
                addressHeaderTextView.setTypeface(italic);
                TextView selectAddressTextView = view.findViewById(R.id.address);
                selectAddressTextView.setHint(order_setting_meta_type_title);

                ImageView iconImageView = view.findViewById(R.id.iconImageView);
                iconImageView.setImageResource(R.drawable.new_clock_icon);

                LinearLayout linearLayout = view.findViewById(R.id.selectAddressLinearLayout);
                final JSONObject final_json = jsonObject;
                final_json.getString("title");

                final int position = i;
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1 = new Intent(getApplicationContext(), DeliveryDateAndTimeActivity.class);
                        intent1.putExtra("fromCheckout", "fromCheckout");
                        intent1.putExtra("identifier", identifier);
                        intent1.putExtra("position", position);
                        intent1.putExtra("json_object", final_json.toString());
                        startActivityForResult(intent1, CUSTOM_CODE_FOR_DATE);
                    }
                });

                if (show_bool.equalsIgnoreCase("0")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                viewWidgetArrayList.set(i, selectAddressTextView);
                viewArrayList.set(i, view);
                containerAllViewLinearLayout.addView(view);
            } else if (input_type.equalsIgnoreCase("text")) {
                final JSONObject final_json = jsonObject;
                notesView = LayoutInflater.from(this).inflate(R.layout.notes_layout, containerAllViewLinearLayout, false);
                TextView instructionsTextView = notesView.findViewById(R.id.instructions);
                instructionsTextView.setText(order_setting_meta_type_title);
                instructionsTextView.setTypeface(italic);
                EditText instructionEditText = notesView.findViewById(R.id.instructionEditText);

                instructionEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            final_json.put("value", editable.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                if (show_bool.equalsIgnoreCase("0")) {
                    notesView.setVisibility(View.GONE);
                } else {
                    notesView.setVisibility(View.VISIBLE);
                }
                TextView dummyTextView = new TextView(this);
                viewWidgetArrayList.set(i, dummyTextView);
                viewArrayList.set(i, notesView);
                containerAllViewLinearLayout.addView(notesView);
            }
        }
    }

    /**
     * Shows or hides every field whose parent_identifier matches the tapped field's identifier,
     * then re-prices. A child is shown when its display_show_rule equals "identifier=value",
     * ignoring case. For example, tapping value "b" under identifier "t" builds "t=b": a child
     * with rule "t=b" is shown and gets show_bool 1, and a child with rule "t=c" is hidden and
     * gets 0. Every field must have parent_identifier and identifier keys.
     */
    private void checkShowRule(String value, String parent_identifier) throws JSONException {
        String show_string = parent_identifier + "=" + value;
        boolean addressInDisplay = false;
        for (int j = 0; j < mainJSONArray.length(); j++) {
            JSONObject fieldJSONObject = mainJSONArray.getJSONObject(j);

            String par_id = fieldJSONObject.getString("parent_identifier");
            String identifier_pos = fieldJSONObject.getString("identifier");
            if (par_id.equalsIgnoreCase(parent_identifier)) {
                if (show_string.equalsIgnoreCase(fieldJSONObject.getString("display_show_rule"))) {
                    if (identifier_pos.equalsIgnoreCase("delivery_address") || identifier_pos.equalsIgnoreCase("pickup_address")) {
                        addressInDisplay = true;
                    }
                    // show_bool is written as a number; getString below reads it back as "1" or
                    // "0", so it is compared the same way as server-sent strings.
                    fieldJSONObject.put("show_bool", 1);
                    viewArrayList.get(j).setVisibility(View.VISIBLE);
                } else {
                    fieldJSONObject.put("show_bool", 0);
                    viewArrayList.get(j).setVisibility(View.GONE);
                }
            }
            String show = fieldJSONObject.getString("show_bool");

            // Also covers address fields that this tap did not touch, so an already visible
            // delivery or pickup address still counts.
            if ((identifier_pos.equalsIgnoreCase("delivery_address") && show.equalsIgnoreCase("1")) ||
                    (identifier_pos.equalsIgnoreCase("pickup_address") && show.equalsIgnoreCase("1"))) {
                addressInDisplay = true;
            }

        }
        // The order_meta payload is sent only while a delivery or pickup address is visible.
        // Otherwise the bare order payload is priced.
        if (addressInDisplay) {
            JSONObject main_json = new JSONObject(json_string);
            JSONArray fields_json_array = new JSONArray(mainJSONArray.toString());
            JSONObject order_meta_json_object = new JSONObject();
            order_meta_json_object.put("fields", fields_json_array);
            main_json.put("order_meta", order_meta_json_object);

            json_final_string = main_json.toString();
            getTotalPriceService(json_final_string);
        } else {
            json_final_string = json_string;
            getTotalPriceService(json_final_string);
        }
    }


    /**
     * Prepares the state the first requests need: fresh lists, a non-cancellable spinner, and
     * currency and user id from preferences (empty when absent). It also sets fonts and click
     * handlers. The footer stays hidden until a pricing response succeeds.
     */
    private void setViews() {

        viewWidgetArrayList = new ArrayList<>();
        viewArrayList = new ArrayList<>();
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(3)
                .setDimAmount(0.7f);

        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, MODE_PRIVATE);
        currency_symbol = sharedPreferences.getString("currency_symbol", "");
        user_id = sharedPreferences.getString("user_id", "");
        globalVariable = (GlobalAccessActivity) getApplicationContext();

        footerRelativeLayout.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);
        Typeface semiBold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        totalAllAmountTextView.setTypeface(totalAllAmountTextView.getTypeface(), Typeface.BOLD);
        resturantNameTextView.setTypeface(resturantNameTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setTypeface(semiBold);
        proceedTextView.setTypeface(typeface);
        resturantNameTextView.setText(store_name);

        footerRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);

        // For example, a stored user_id of "12" gives ADD_ORDER_FORM +
        // "?class=regular&user_id=12". A missing id leaves the parameter empty.
        final_url = ApiConstant.ADD_ORDER_FORM + "?class=regular&user_id=" + user_id;

    }

    /**
     * Two launch forms are accepted, and both read the same three extras. An intent that carries
     * store_name takes the first branch even if it also carries directOrderForLaundry. With
     * neither extra, the fields keep their defaults.
     */
    private void intentDataSetUp() {
        intent = getIntent();

        if (intent.hasExtra("store_name")) {
            store_name = intent.getStringExtra("store_name");
            store_id = intent.getStringExtra("store_id");
            json_string = intent.getStringExtra("json_string");
            Log.e("json", json_string);
            resturantNameTextView.setText(store_name);

        } else if (intent.hasExtra("directOrderForLaundry")) {
            store_name = intent.getStringExtra("store_name");
            Log.e("storeName", String.valueOf(intent.getStringExtra("store_name")));

            store_id = intent.getStringExtra("store_id");
            json_string = intent.getStringExtra("json_string");

            resturantNameTextView.setText(store_name);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.footerRelativeLayout:
                try {
                    checkValidations();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Walks the fields in order. The first visible, required field whose value is blank after
     * trimming shows a toast and stops without navigating. Hidden fields passed before that point
     * have already been cleared. Each checked visible required field must have a value key.
     */
    private void checkValidations() throws JSONException {
        for (int i = 0; i < mainJSONArray.length(); i++) {
            JSONObject jsonObject = mainJSONArray.getJSONObject(i);
            String order_setting_meta_type_title = jsonObject.getString("order_setting_meta_type_title");
            String show_bool = jsonObject.getString("show_bool");
            String requried_value = jsonObject.getString("required_or_not");
            if (show_bool.equalsIgnoreCase("1") && requried_value.equalsIgnoreCase("1")) {
                if (jsonObject.getString("value").trim().isEmpty()) {
                    Toast.makeText(this, order_setting_meta_type_title + " " + getResources().getString(R.string.value_is_require), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (show_bool.equalsIgnoreCase("0")) {
                jsonObject.put("value", "");
                jsonObject.put("default_value", "");
                viewWidgetArrayList.get(i).setText("");
            }
        }
        // The cleared values reach the payment screen through main_json_array. json_final_string
        // is not rebuilt here and keeps the field snapshot from the last pricing request.
        Intent intent1 = new Intent(this, PaymentActivityy.class);
        intent1.putExtra("store_name", store_name);
        intent1.putExtra("store_id", store_id);
        intent1.putExtra("json_string", json_final_string);
        intent1.putExtra("main_json_array", mainJSONArray.toString());
        startActivity(intent1);
    }

    /**
     * POSTs order_array to the calculate endpoint. A success enables and shows the footer and
     * redraws the summary card. A non-success status disables and greys the footer and shows the
     * server message. A network error only dismisses the spinner, so the footer keeps its previous
     * state.
     */
    private void getTotalPriceService(String order_array) {
        progressDialog.show();
        ServiceHandler.SendJsonApiCalling(this, Request.Method.POST, ApiConstant.ORDER_CALCULATE, order_array, new VolleyListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    footerRelativeLayout.setEnabled(true);
                    footerRelativeLayout.setVisibility(View.VISIBLE);
                    footerRelativeLayout.setBackgroundResource(R.color.appColor);
                    // Removes the previous card so repeated pricing keeps a single summary on
                    // screen.
                    if (containerLinearLayout.getChildCount() > 0)
                        containerLinearLayout.removeAllViews();

                    View view = LayoutInflater.from(CheckoutActivity.this)
                            .inflate(R.layout.payment_summary_trip_layout, containerLinearLayout, false);
                    Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);
                    TextView title = view.findViewById(R.id.titleTextView);
                    title.setTypeface(typeface);
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                    TextView totalTextView = view.findViewById(R.id.totalTextView);
                    totalTextView.setTypeface(totalTextView.getTypeface(), Typeface.BOLD);
                    TextView totalAmountTextView = view.findViewById(R.id.totalAmountTextView);
                    totalAmountTextView.setTypeface(totalAmountTextView.getTypeface(), Typeface.BOLD);
                    LinearLayout mainLinearLayout = view.findViewById(R.id.mainLinearLayout);

                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject payment = data.getJSONObject("payment");

                    String paymentTitle = payment.getString("title");
                    String total = payment.getString("total");
                    title.setText(paymentTitle);
                    // The same total fills both the summary card and the footer amount.
                    totalAmountTextView.setText(currency_symbol + total);
                    totalAllAmountTextView.setText(currency_symbol + total);

                    JSONArray innerJsonArray = payment.getJSONArray("data");
                    // Line items start at index 1, so they go after the first child of
                    // mainLinearLayout, in response order. For example, three items land at 1, 2
                    // and 3. This relies on the inflated layout already holding at least one child
                    // there.
                    int k = 1;
                    for (int j = 0; j < innerJsonArray.length(); j++) {
                        JSONObject jsonObject1 = innerJsonArray.getJSONObject(j);
                        String subTitle = jsonObject1.getString("title");
                        String value = jsonObject1.getString("value");

                        // An entry titled "line" draws only a divider, and its value is ignored.
                        if (subTitle.equalsIgnoreCase("line")) {
                            View view1 = LayoutInflater.from(CheckoutActivity.this)
                                    .inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);
                            TextView titleValueTextView = view1.findViewById(R.id.titleValueTextView);
                            TextView subItemAmountTextView = view1.findViewById(R.id.subItemAmountTextView);
                            View viewView = view1.findViewById(R.id.viewView);
                            titleValueTextView.setVisibility(View.GONE);
                            subItemAmountTextView.setVisibility(View.GONE);
                            viewView.setVisibility(View.VISIBLE);
                            mainLinearLayout.addView(view1, k);
                        } else {
                            View view1 = LayoutInflater.from(CheckoutActivity.this)
                                    .inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);
                            TextView titleValueTextView = view1.findViewById(R.id.titleValueTextView);
                            TextView subItemAmountTextView = view1.findViewById(R.id.subItemAmountTextView);

                            titleValueTextView.setText(subTitle);
                            // The amount string is shown as sent, with the currency symbol in
                            // front. For example, "$" and "4.50" show "$4.50".
                            subItemAmountTextView.setText(currency_symbol + value);
                            mainLinearLayout.addView(view1, k);
                        }
                        k++;
                    }
                    containerLinearLayout.addView(view);
                } else {
                    footerRelativeLayout.setEnabled(false);
                    footerRelativeLayout.setBackgroundColor(Color.parseColor("#888888"));
                    Toast.makeText(CheckoutActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
