/*
 * Lists the signed-in user's saved delivery addresses and, when opened for a result, returns the
 * one the user picks. onCreate binds views, reads the caller's extras and attaches an adapter to
 * an empty list. onResume then loads the list from the server, and pull-to-refresh reloads it the
 * same way. The list instance is shared with the adapter, so each reload clears and refills it in
 * place. The static onCreate flag decides whether a load shows the blocking spinner: it is true
 * after creation and false once the user leaves to add an address.
 */
package com.fenreto.zonion.ProfileActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.ModalClasses.DeliverAddressPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A single onClick serves the back row, the add-address row and the add-now button, which are all
 * registered in setViews.
 */
public class SelectDeliveryAddressActivity extends AppCompatActivity implements View.OnClickListener {

    DeliveryAddessAdapter deliveryAddessAdapter;
    /**
     * Created once in setAdapter and handed to the adapter, so it must never be reassigned; every
     * load only clears and refills this same instance.
     */
    List<DeliverAddressPojo> deliverList;
    KProgressHUD progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * Scratch slot for the row being parsed; each loop pass assigns a fresh object before adding
     * it, so rows already in the list are not overwritten.
     */
    DeliverAddressPojo deliverAddressPojo;
    /**
     * Read once in setViews, with an empty string when no user_id is stored, and appended to the
     * address-list URL on every load.
     */
    String userId;

    @BindView(R.id.backImageView)
    ImageView backImageView;

    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.addButtonImageView)
    ImageView addButtonImageView;

    @BindView(R.id.addAddressRelativeLayout)
    RelativeLayout addAddressRelativeLayout;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.addressCountTextView)
    TextView addressCountTextView;

    @BindView(R.id.addressCountLayout)
    RelativeLayout addressCountLayout;

    @BindView(R.id.deliverAddressRecyclerView)
    RecyclerView deliverAddressRecyclerView;

    @BindView(R.id.refreshRelativeLayout)
    RelativeLayout refreshRelativeLayout;

    @BindView(R.id.pull_to_refresh)
    PullRefreshLayout pullToRefresh;

    @BindView(R.id.noRecordImageView)
    ImageView noRecordImageView;

    @BindView(R.id.noRecordTextView)
    TextView noRecordTextView;

    @BindView(R.id.notifiedTextView)
    TextView notifiedTextView;

    @BindView(R.id.addNowButton)
    TextView addNowButton;

    @BindView(R.id.noDataCardView)
    RelativeLayout noDataCardView;

    @BindView(R.id.noConnectionImageView)
    ImageView noConnectionImageView;

    @BindView(R.id.noNetworkTextView)
    TextView noNetworkTextView;

    @BindView(R.id.contentTextView)
    TextView contentTextView;

    @BindView(R.id.refreshButton)
    TextView refreshButton;

    @BindView(R.id.noConnectionCardView)
    RelativeLayout noConnectionCardView;

    /**
     * Starts as an empty string so the adapter and the result intent get a non-null identifier
     * even when the screen was not opened from checkout.
     */
    String intentValue = "";
    String json_object;

    /**
     * Static, so the value is shared by every instance and outlives this one; onClick clears it
     * before starting MapsAddressActivity, making the reload on return run without the spinner.
     */
    public static boolean onCreate = false;
    /**
     * Keeps 0 unless the caller supplies a position; getAddress sends it back unchanged.
     */
    int intent_position;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fontPath attribute to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default font is set before setContentView, so the layout inflated just below already
        // uses it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        setContentView(R.layout.activity_select_delivery_address);
        // Binding must come before setViews, which reads the bound fields at once.
        ButterKnife.bind(this);
        onCreate = true;
        setViews();
        // getIntents runs before setAdapter because the adapter takes intentValue when it is
        // built; in the other order it would receive the empty default.
        getIntents();
        setAdapter();
    }

    private void getIntents() {
        Intent intent = getIntent();
        // The other three extras are read only when fromCheckout is present; otherwise the empty
        // identifier, null json_object and position 0 stay.
        if (intent.hasExtra("fromCheckout")) {
            intentValue = intent.getStringExtra("identifier");
            json_object = intent.getStringExtra("json_object");
            intent_position = intent.getIntExtra("position", 0);
        }
    }

    /**
     * Joins six fields of the chosen row with ", ", e.g. Home, 12 Main St, Flat 3, Pune, MH,
     * India, and returns it along with the row's raw JSON. The caller's identifier, position and
     * json_object go back unchanged so it can match the reply. position must be a valid index into
     * deliverList.
     */
    public void getAddress(List<DeliverAddressPojo> deliverList, int position) {
        String addressLine1, city, state, country, addressTitle, addressLine2, returnValue;
        addressTitle = deliverList.get(position).getAddressTitle();
        addressLine1 = deliverList.get(position).getAddressLine1();
        addressLine2 = deliverList.get(position).getAddressLine2();
        city = deliverList.get(position).getCity();
        state = deliverList.get(position).getState();
        country = deliverList.get(position).getCountry();
        returnValue = addressTitle + ", " + addressLine1 + ", " + addressLine2 + ", "
                + city + ", " + state + ", " + country;

        Intent intent = new Intent();
        intent.putExtra("identifier", intentValue);
        intent.putExtra("position", intent_position);
        intent.putExtra("json_object", json_object);
        intent.putExtra("address_value", returnValue);
        // The address object is the JSON row stored during parsing, so the caller receives every
        // server field, not only the six joined above.
        intent.putExtra("selected_address", deliverList.get(position).getAddressObject().toString());
        // The result is set before finish so the caller gets RESULT_OK together with these extras.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setAdapter() {
        deliverList = new ArrayList<>();
        deliverAddressRecyclerView = findViewById(R.id.deliverAddressRecyclerView);
        deliverAddressRecyclerView.setLayoutManager(new LinearLayoutManager(SelectDeliveryAddressActivity.this));
        // The adapter receives intentValue and the onCreate flag as they stand at this moment;
        // later changes to the static flag are not passed in again.
        deliveryAddessAdapter = new DeliveryAddessAdapter(SelectDeliveryAddressActivity.this, deliverList, intentValue, onCreate);
        deliverAddressRecyclerView.setNestedScrollingEnabled(false);
        deliverAddressRecyclerView.setAdapter(deliveryAddessAdapter);
    }


    private void setViews() {
        // Not cancellable, so it stays up until one of the load callbacks dismisses it.
        progressDialog = KProgressHUD.create(SelectDeliveryAddressActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "");

        Typeface semibold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        // Keeps the button's current typeface and only adds bold; the semibold face is applied to
        // the title alone.
        addNowButton.setTypeface(addNowButton.getTypeface(), Typeface.BOLD);

        addNowButton.setOnClickListener(this);
        titleTextView.setTypeface(semibold);

        backRelativeLayout.setOnClickListener(this);
        addAddressRelativeLayout.setOnClickListener(this);

        pullToRefresh.setOnRefreshListener(
                new PullRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The list is cleared here and again inside getDeliveryAddressList, so the
                        // refresh starts empty either way.
                        deliverList.clear();
                        getDeliveryAddressList();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;

            case R.id.addAddressRelativeLayout:
                // Disabling the row stops a second tap from opening the map screen twice; onResume
                // turns it back on when the user returns.
                addAddressRelativeLayout.setEnabled(false);
                // Clearing the flag makes the reload in onResume on return skip the spinner.
                onCreate = false;
                Intent intent = new Intent(SelectDeliveryAddressActivity.this, MapsAddressActivity.class);
                intent.putExtra("new", "new");
                startActivity(intent);
                break;

            case R.id.addNowButton:
                onCreate = false;
                // Same steps as the add-address row, for the button on the no-data card.
                addNowButton.setEnabled(false);
                Intent intent2 = new Intent(SelectDeliveryAddressActivity.this, MapsAddressActivity.class);
                intent2.putExtra("new", "new");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Sends a GET for this user's addresses and rebuilds the shared list from the reply. It runs
     * from onResume and from pull-to-refresh, and the request always goes out whether or not the
     * spinner is shown.
     */
    public void getDeliveryAddressList() {
        deliverList.clear();
        // The adapter holds this list, so it is told at once; a scroll or layout before the reply
        // would otherwise bind positions the list no longer has.
        deliveryAddessAdapter.notifyDataSetChanged();
        // The spinner shows only while the static flag is true; the dismiss calls in both
        // callbacks run regardless.
        if (onCreate) {
            Log.e("dcjksdd", "gdfb");
            progressDialog.show();
        }
        ServiceHandler.GetApiCalling(getApplicationContext(), Request.Method.GET, ApiConstant.GET_ADDRESS_LIST + userId, new VolleyListener() {
            @Override
            public void onError(String error) {
                // On failure the list stays empty from the clear above, and the no-connection card
                // is shown over it.
                progressDialog.dismiss();
                pullToRefresh.setRefreshing(false);
                noConnectionCardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                Log.e("AddressListUrl", ApiConstant.GET_ADDRESS_LIST + userId);
                try {
                    // Clearing again at reply time means two loads that overlap each rebuild the
                    // list from scratch, so the last reply wins and entries are not doubled.
                    deliverList.clear();
                    progressDialog.dismiss();
                    pullToRefresh.setRefreshing(false);
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing status_text throws JSONException and ends in the catch below,
                    // which shows the no-data card.
                    String status = jsonObject.getString("status_text");
                    if (status.equalsIgnoreCase("Success")) {

                        addressCountLayout.setVisibility(View.VISIBLE);
                        JSONObject obj1 = jsonObject.getJSONObject("data");
                        // The address rows sit in an array nested inside the object under data.
                        JSONArray jsonArray = obj1.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj2 = jsonArray.getJSONObject(i);
                            deliverAddressPojo = new DeliverAddressPojo();
                            // Any missing key throws and stops the loop; rows added so far stay in
                            // the list, but the catch shows the no-data card over them.
                            deliverAddressPojo.setId(obj2.getString("address_id"));
                            deliverAddressPojo.setAddressTitle(obj2.getString("address_title"));
                            Log.e("addressTitle", obj2.getString("address_title"));
                            deliverAddressPojo.setAddressLine1(obj2.getString("address_line1"));
                            deliverAddressPojo.setAddressLine2(obj2.getString("address_line2"));
                            deliverAddressPojo.setCity(obj2.getString("city"));
                            deliverAddressPojo.setState(obj2.getString("state"));
                            deliverAddressPojo.setCountry(obj2.getString("country"));
                            deliverAddressPojo.setPincode(obj2.getString("pincode"));
                            deliverAddressPojo.setMobile(obj2.getString("address_phone"));
                            deliverAddressPojo.setLatitude(obj2.getString("latitude"));
                            deliverAddressPojo.setLongitude(obj2.getString("longitude"));
                            deliverAddressPojo.setDefaultAddress(obj2.getString("default"));
                            // Keeps the whole row so getAddress can return it as JSON text.
                            deliverAddressPojo.setAddressObject(obj2);
                            deliverList.add(deliverAddressPojo);
                        }
                        deliveryAddessAdapter.notifyDataSetChanged();
                        noDataCardView.setVisibility(View.GONE);
                        noConnectionCardView.setVisibility(View.GONE);
                        addressCountLayout.setVisibility(View.VISIBLE);

                        int listSize = deliverList.size();

                        // The count text follows the size, e.g. 0 gives the no_address string, 1
                        // gives "1 " plus one_address, and 3 gives "3 " plus many_addresses. A
                        // success reply with an empty array therefore shows the count row and not
                        // the no-data card.
                        if (listSize == 0) {
                            addressCountTextView.setText(getResources().getString(R.string.no_address));
                        } else if (listSize == 1) {
                            addressCountTextView.setText(listSize + " " + getResources().getString(R.string.one_address));
                        } else {
                            addressCountTextView.setText(listSize + " " + getResources().getString(R.string.many_addresses));
                        }
                    } else {
                        // A non-success status leaves the list empty from the clear above, so the
                        // adapter is refreshed and the no-data card replaces the count.
                        deliveryAddessAdapter.notifyDataSetChanged();
                        noDataCardView.setVisibility(View.VISIBLE);
                        addressCountLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that can't be read shows as a non-success one: the no-data card
                    // covers the list, and the old count goes.
                    deliveryAddessAdapter.notifyDataSetChanged();
                    noDataCardView.setVisibility(View.VISIBLE);
                    addressCountLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so the first
        // load happens here and not in onCreate.
        getDeliveryAddressList();
        // Re-enables both add controls that onClick disabled before leaving for the map screen.
        addAddressRelativeLayout.setEnabled(true);
        addNowButton.setEnabled(true);
    }
}
