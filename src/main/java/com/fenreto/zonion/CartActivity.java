/*
 * Shows the shopping cart kept in the application-wide selected-items list, asks the server to
 * price it and opens checkout with the same order payload. onCreate sets up fonts and views, then
 * either shows the empty-cart card or takes the store from the first cart entry and calls
 * jsonForOrderData(false). That method builds the payload into mainJSONObject, and
 * getTotalPriceService posts it to the order-calculate endpoint. The reply writes the prices back
 * into the shared list, rebuilds the list adapter and draws the payment summary. A tap on the
 * footer builds the payload again and passes it to CheckoutActivity as a string extra.
 */
package com.fenreto.zonion;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.OrderActivities.CheckoutActivity;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CartActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.resturantNameTextView)
    TextView resturantNameTextView;

    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;

    @BindView(R.id.totalItemsTextView)
    TextView totalItemsTextView;

    @BindView(R.id.cartItemsRecyclerView)
    RecyclerView cartItemsRecyclerView;

    @BindView(R.id.containerLinearLayout)
    LinearLayout containerLinearLayout;

    @BindView(R.id.cuttedImageView)
    ImageView cuttedImageView;

    @BindView(R.id.storeImageView)
    View storeImageView;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;

    @BindView(R.id.totalAllAmountTextView)
    TextView totalAllAmountTextView;

    @BindView(R.id.footerRelativeLayout)
    RelativeLayout footerRelativeLayout;

    @BindView(R.id.noRecordImageView)
    ImageView noRecordImageView;

    @BindView(R.id.noRecordTextView)
    TextView noRecordTextView;

    @BindView(R.id.notifiedTextView)
    TextView notifiedTextView;

    @BindView(R.id.okayButton)
    Button okayButton;

    @BindView(R.id.noDataCardView)
    RelativeLayout noDataCardView;

    @BindView(R.id.mainRelativeLayout)
    RelativeLayout mainRelativeLayout;

    /**
     * Read in setViews; supplies currency_symbol and user_id, and in grocery mode the store title
     * shown in the header.
     */
    SharedPreferences sharedPreferences;

    /**
     * Filled by setViews from preferences (currency_symbol, user_id) and by onCreate from the
     * first cart entry (store_id, store_name); all are read later when building the payload and
     * the price labels.
     */
    String currency_symbol, user_id, store_name, store_id;

    KProgressHUD progressDialog;

    /**
     * Replaced with a new adapter on every successful price response, so it always wraps the list
     * as last updated by the server.
     */
    CartAdapter cartAdapter;

    /**
     * The application object cast in setViews; its userSelectedItemsArrayList is the cart shared
     * with other screens, and this activity both reads it and overwrites its prices.
     */
    GlobalAccessActivity globalVariable;

    /**
     * Last payload built by jsonForOrderData; getTotalPriceService sends this field, so it must be
     * built before the request is made.
     */
    JSONObject mainJSONObject;

    /**
     * Wrapping the base context lets Calligraphy apply the fontPath attribute to views inflated by
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font before setContentView so the inflated layout picks it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        // Order matters: setViews assigns globalVariable and reads preferences, and
        // totalItemsCount and the code below both dereference globalVariable.
        intentSetUp();
        setViews();
        setAdapter();
        totalItemsCount();

        // An empty cart shows only the no-data card; there is no store to price, so no request is
        // sent.
        if (globalVariable.userSelectedItemsArrayList.isEmpty()) {
            noDataCardView.setVisibility(View.VISIBLE);
            footerRelativeLayout.setVisibility(View.GONE);
            totalItemsTextView.setVisibility(View.GONE);
            cuttedImageView.setVisibility(View.GONE);
        } else {
            cuttedImageView.setVisibility(View.VISIBLE);
            noDataCardView.setVisibility(View.GONE);
            footerRelativeLayout.setVisibility(View.VISIBLE);
            totalItemsTextView.setVisibility(View.VISIBLE);
            // The store id and name come from the first entry, so the whole cart is treated as
            // belonging to one store.
            store_id = globalVariable.userSelectedItemsArrayList.get(0).getStore_id();
            store_name = globalVariable.userSelectedItemsArrayList.get(0).getStore_name();
            // In grocery mode the header shows the store title saved in preferences instead of the
            // item's store name.
            if (ApiConstant.app_type.equalsIgnoreCase("grocery")) {
                store_name = sharedPreferences.getString("store_title", "");
            }
            resturantNameTextView.setText(store_name);
            try {
                jsonForOrderData(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the order payload from the cart; isCheckout chooses between opening CheckoutActivity
     * with it and sending it for pricing.
     */
    public void jsonForOrderData(final boolean isCheckout) throws JSONException {
        mainJSONObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for (int index = 0; index < globalVariable.userSelectedItemsArrayList.size(); index++) {
            // Parsing the stored object's text gives a separate copy, so adding quantity and
            // variants here leaves the entry's own JSON unchanged.
            JSONObject itemJSONObject = new JSONObject(globalVariable.userSelectedItemsArrayList.get(index).getJsonObject().toString());
            itemJSONObject.put("quantity", globalVariable.userSelectedItemsArrayList.get(index).getItem_count());
            // Variants, and instructions when present, are attached only to items flagged with
            // variant_exist "1"; for other items any stored variant array is left out.
            if (globalVariable.userSelectedItemsArrayList.get(index).getVariant_exist().equalsIgnoreCase("1")) {
                itemJSONObject.put("variants", globalVariable.userSelectedItemsArrayList.get(index).getVariantJSONArray());
                if (globalVariable.userSelectedItemsArrayList.get(index).getInstructionsJSONArray() != null) {
                    itemJSONObject.put("instructions", globalVariable.userSelectedItemsArrayList.get(index).getInstructionsJSONArray());
                }
            }
            // Putting the item at index keeps payload order equal to cart order, which the price
            // response relies on when it writes prices back by position.
            itemJSONArray.put(index, itemJSONObject);
        }
//        Payload
        JSONObject orderMetaObject = new JSONObject();

        mainJSONObject.put("customer_id", user_id);
        mainJSONObject.put("items", itemJSONArray);
        // Area, coupon and loyalty points are sent as fixed values from this screen, and
        // order_meta as an empty object.
        mainJSONObject.put("area_id", "");
        mainJSONObject.put("coupon_code", "");
        mainJSONObject.put("loyalty_points", "0");
        mainJSONObject.put("store_id", store_id);
        mainJSONObject.put("order_meta", orderMetaObject);

        if (isCheckout) {
            Intent checkoutIntent = new Intent(CartActivity.this, CheckoutActivity.class);
            checkoutIntent.putExtra("store_name", store_name);
            checkoutIntent.putExtra("store_id", store_id);
            checkoutIntent.putExtra("json_string", mainJSONObject.toString());
            startActivity(checkoutIntent);
        } else {
            getTotalPriceService();
        }
    }

    /**
     * Posts mainJSONObject for pricing and fills the screen from the reply; while it runs, the
     * shimmer placeholder replaces the main content and the item count.
     */
    private void getTotalPriceService() {
        cuttedImageView.setVisibility(View.GONE);
        shimmerViewContainer.setVisibility(View.VISIBLE);
        mainRelativeLayout.setVisibility(View.INVISIBLE);
        shimmerViewContainer.startShimmerAnimation();
        totalItemsTextView.setVisibility(View.INVISIBLE);

        String requestBody = mainJSONObject.toString();
        Log.e("responseBody", requestBody);
        ServiceHandler.SendJsonApiCalling(CartActivity.this, Request.Method.POST, ApiConstant.ORDER_CALCULATE, requestBody, new VolleyListener() {
                    @Override
                    public void onError(String error) {

                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        cuttedImageView.setVisibility(View.GONE);
                        mainRelativeLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {

                        JSONObject jsonObject = new JSONObject(response);
                        // Any other status_text disables the footer, so checkout cannot start
                        // until a later call to this method succeeds.
                        if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                            footerRelativeLayout.setEnabled(true);
                            footerRelativeLayout.setBackgroundResource(R.color.appColor);

                            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                            JSONArray itemsJSONArray = dataJSONObject.getJSONArray("items");
                            // Response items are applied by position: the i-th returned item
                            // updates the i-th cart entry, so the server is expected to return
                            // items in the order sent and no more of them than the cart holds.
                            for (int index = 0; index < itemsJSONArray.length(); index++) {
                                JSONObject itemJSONObject = itemsJSONArray.getJSONObject(index);
                                String item_price_single = itemJSONObject.getString("item_price_single");
                                String item_price_total = itemJSONObject.getString("item_price_total");
                                globalVariable.userSelectedItemsArrayList.get(index).setItem_price_total(item_price_total);
                                globalVariable.userSelectedItemsArrayList.get(index).setItem_price_single(item_price_single);
                                // Storing the returned item JSON means the next payload is built
                                // from the server's version of each item.
                                globalVariable.userSelectedItemsArrayList.get(index).setJsonObject(itemJSONObject);
                            }
                            cartAdapter = new CartAdapter(CartActivity.this, globalVariable.userSelectedItemsArrayList);
                            cartItemsRecyclerView.setAdapter(cartAdapter);

                            JSONObject paymentJSONObject = dataJSONObject.getJSONObject("payment");
                            // Clearing the container first keeps a repeated pricing call from
                            // stacking a second summary below the first.
                            if (containerLinearLayout.getChildCount() > 0) {
                                containerLinearLayout.removeAllViews();
                            }
                            // Inflated without attaching so that all rows can be filled before the
                            // finished group is added at the end.
                            View 					mainGroupItemView = LayoutInflater.from(CartActivity.this).inflate(R.layout.payment_summary_trip_layout, containerLinearLayout, false);
                            TextView 				titleTextView     = mainGroupItemView.findViewById(R.id.titleTextView);
                            titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
                            TextView 				totalTextView     = mainGroupItemView.findViewById(R.id.totalTextView);
                            totalTextView.setTypeface(totalTextView.getTypeface(), Typeface.BOLD);
                            TextView 				totalAmountTextView = mainGroupItemView.findViewById(R.id.totalAmountTextView);
                            totalAmountTextView.setTypeface(totalAmountTextView.getTypeface(), Typeface.BOLD);
                            LinearLayout 			mainLinearLayout  = mainGroupItemView.findViewById(R.id.mainLinearLayout);
                            String 					title     = paymentJSONObject.getString("title");
                            String 					total     = paymentJSONObject.getString("total");

                            titleTextView.setText(title);
                            // The same total fills both the summary and the footer; the currency
                            // symbol is put in front of the server's text, so a symbol "$" and
                            // total "12.50" show as "$12.50".
                            totalAmountTextView.setText(currency_symbol + total);
                            totalAllAmountTextView.setText(currency_symbol + total);

                            JSONArray                dataJSONArray = paymentJSONObject.getJSONArray("data");
                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                JSONObject paymentItemJSONObject = dataJSONArray.getJSONObject(i);
                                String subTitle = paymentItemJSONObject.getString("title");
                                String value = paymentItemJSONObject.getString("value");

                                // An entry titled "line" is a separator: its texts are hidden and
                                // only the divider view is shown.
                                if (subTitle.equalsIgnoreCase("line")) {
                                    View            subItemView           = LayoutInflater.from(CartActivity.this).inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);
                                    TextView        titleValueTextView    = subItemView.findViewById(R.id.titleValueTextView);
                                    TextView        subItemAmountTextView = subItemView.findViewById(R.id.subItemAmountTextView);
                                    View viewView             = subItemView.findViewById(R.id.viewView);
                                    titleValueTextView.setVisibility(View.GONE);
                                    subItemAmountTextView.setVisibility(View.GONE);
                                    viewView.setVisibility(View.VISIBLE);
                                    // Rows go in at i + 1, so for three entries they land at
                                    // positions 1, 2 and 3 in server order, after the layout's
                                    // first child.
                                    mainLinearLayout.addView(subItemView, (i + 1));
                                } else {
                                    View            subItemView           = LayoutInflater.from(CartActivity.this).inflate(R.layout.payment_summary_sub_item_trip_layout, mainLinearLayout, false);
                                    TextView        titleValueTextView    = subItemView.findViewById(R.id.titleValueTextView);
                                    TextView        subItemAmountTextView = subItemView.findViewById(R.id.subItemAmountTextView);
                                    titleValueTextView.setText(subTitle);
                                    subItemAmountTextView.setText(currency_symbol + value);
                                    mainLinearLayout.addView(subItemView, (i + 1));
                                }
                            }
                            containerLinearLayout.addView(mainGroupItemView);
                        } else {
                            footerRelativeLayout.setEnabled(false);
                            footerRelativeLayout.setBackgroundColor(Color.parseColor("#888888"));
                            Toast.makeText(CartActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success and the failure branch, so the shimmer
                        // always stops once a reply arrives.
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        mainRelativeLayout.setVisibility(View.VISIBLE);
                        cuttedImageView.setVisibility(View.VISIBLE);
                        totalItemsTextView.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    /**
     * Counts cart entries, not quantities: two entries of three units each show as 2 with the
     * plural string, and only a count of exactly 1 uses the singular.
     */
    public void totalItemsCount() {
        int totalItemsInt   = globalVariable.userSelectedItemsArrayList.size();
        if (totalItemsInt == 1) {
            totalItemsTextView.setText(totalItemsInt + " " + getResources().getString(R.string.item));
        } else {
            totalItemsTextView.setText(totalItemsInt + " " + getResources().getString(R.string.items));
        }
    }

    /**
     * Sets a vertical linear layout for the cart list and turns off nested scrolling for it.
     */
    private void setAdapter() {
        cartItemsRecyclerView = findViewById(R.id.cartItemsRecyclerView);
        cartItemsRecyclerView.setNestedScrollingEnabled(false);
        cartItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setViews() {
        // A non-cancellable spinning progress HUD with the background dimmed to 0.7.
        progressDialog      = KProgressHUD.create(CartActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(1).setDimAmount(0.7f);
        Typeface semiBold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        Typeface italic   = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_ITALIC);

        // Missing preference values come back as empty strings, so prices then show with no symbol
        // and the payload carries an empty customer id.
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        currency_symbol   = sharedPreferences.getString("currency_symbol", "");
        user_id           = sharedPreferences.getString("user_id", "");
        
        globalVariable = (GlobalAccessActivity) getApplicationContext();

        // Hidden at start; onCreate shows it again only when the cart is empty.
        noDataCardView.setVisibility(View.GONE);

        shimmerViewContainer.startShimmerAnimation();
        okayButton.setTypeface(semiBold);
        notifiedTextView.setTypeface(semiBold);
        noRecordTextView.setTypeface(semiBold);
        totalItemsTextView.setTypeface(italic);
        resturantNameTextView.setTypeface(resturantNameTextView.getTypeface(), Typeface.BOLD);
        totalAllAmountTextView.setTypeface(totalAllAmountTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setTypeface(semiBold);
        
        okayButton.setOnClickListener(this);
        // The footer acts as the checkout button; its enabled state follows the last price
        // response.
        footerRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The OK button on the empty-cart card and the back area both leave the screen; the footer
        // builds the payload again and opens checkout.
        switch (v.getId()) {
            case R.id.okayButton:
                onBackPressed();
                break;

            case R.id.footerRelativeLayout:
                try {
                    jsonForOrderData(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.backRelativeLayout:
                onBackPressed();
                break;
        }
    }

    private void intentSetUp() {
    }
}
