/*
 * Shows the dates and time slots a user can pick for pickup, delivery or a requested time, and
 * hands the choice back to the screen that started it. onCreate binds views, prepares the tab
 * list, builds a timeslot URL from the intent's identifier extra, then fetches that URL. The
 * response becomes one tab and one DateFragmentPojo with its DateSlotPojo list per date, and a
 * TabPageAdapter then drives the pager. Selecting a tab stores the chosen date on the shared
 * application object, and getSelectedDate returns the date and slot as a result and closes the
 * screen.
 */
package com.fenreto.zonion.OrderActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.zonion.ModalClasses.DateFragmentPojo;
import com.fenreto.zonion.ModalClasses.DateSlotPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DeliveryDateAndTimeActivity extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener, View.OnClickListener {

    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.topQuestionsTextView)
    TextView topQuestionsTextView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tabRelativeLayout)
    RelativeLayout tabRelativeLayout;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    String json_object;
    int intent_position;
    Intent intent;
    GlobalAccessActivity globalAccessActivity;
    String timeZoneName;
    String url;
    /**
     * Static, so the last value set by any instance is visible through the class; getIntents and
     * getSelectedDate both overwrite it from the intent.
     */
    public static String identifier;
    /**
     * Index i holds the date behind tab i; created in initView and filled only by the response
     * parser.
     */
    List<DateFragmentPojo> dateList;
    ProgressBar progressBar;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font before setContentView inflates the layout, so the inflated text
        // views pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(ApiConstant.FONT_REGULAR).setFontAttrId(R.attr.fontPath).build());
        setContentView(R.layout.activity_delivery_date_and_time);

        ButterKnife.bind(this);

        // Works only when the app's Application class is GlobalAccessActivity; any other class
        // makes this cast throw ClassCastException.
        globalAccessActivity = (GlobalAccessActivity) getApplicationContext();

        // The device's zone ID, for example "Europe/Paris", is later sent as the timezone query
        // parameter.
        timeZoneName = TimeZone.getDefault().getID();

        // The order matters: initView creates dateList and finds progressBar, getIntents needs
        // titleTextView and sets url, and getTimeSlot uses both url and progressBar.
        initView();

        getIntents();

        getTimeSlot();
    }

    private void getTimeSlot() {
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden on both outcomes; on error nothing else changes, so the
        // screen stays without tabs.
        ServiceHandler.GetApiCalling(DeliveryDateAndTimeActivity.this, Request.Method.GET, url, new VolleyListener() {
            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                Log.e("Response: ", String.valueOf(response));
                try {

                    JSONObject jObject = new JSONObject(String.valueOf(response));

                    // Expects {"data": [{date, display_title, date_name, slots: [...]}, ...]}; a
                    // missing key or a value of the wrong type throws JSONException, which jumps
                    // to the catch below.
                    JSONArray scheduleArray = jObject.getJSONArray("data");

                    for (int i = 0;i < scheduleArray.length();i++){

                        JSONObject jsonObject = scheduleArray.getJSONObject(i);

                        String date = jsonObject.getString("date");

                        String display_title = jsonObject.getString("display_title");

                        String date_name = jsonObject.getString("date_name");

                        // Tabs are added in the same order as dateList entries, so a tab's
                        // position is also its index into dateList.
                        tabLayout.addTab(tabLayout.newTab().setText(display_title));

                        DateFragmentPojo dateFragmentPojo = new DateFragmentPojo();

                        dateFragmentPojo.setDisplayDate(display_title);
                        dateFragmentPojo.setDate(date);
                        dateFragmentPojo.setTitle(date_name);

                        List<DateSlotPojo> dateSlotPojoList = new ArrayList<>();

                        JSONArray slotsArray = jsonObject.getJSONArray("slots");

                        // An empty slots array is allowed and yields a date with an empty slot
                        // list.
                        for (int k = 0;k < slotsArray.length(); k++){

                            JSONObject jsonObject1 = slotsArray.getJSONObject(k);

                            DateSlotPojo dateSlotPojo = new DateSlotPojo();

                            String id = jsonObject1.getString("id");

                            String weekday = jsonObject1.getString("weekday");

                            String from_time = jsonObject1.getString("from_time");

                            String to_time = jsonObject1.getString("to_time");

                            String created_at = jsonObject1.getString("created_at");

                            String show_time = jsonObject1.getString("show_time");

                            dateSlotPojo.setId(id);
                            dateSlotPojo.setWeekday(weekday);
                            dateSlotPojo.setFromTime(from_time);
                            dateSlotPojo.setToTime(to_time);
                            dateSlotPojo.setCreatedAt(created_at);
                            dateSlotPojo.setShow_date(show_time);

                            dateSlotPojoList.add(dateSlotPojo);
                        }

                        dateFragmentPojo.setDateSlotPojoList(dateSlotPojoList);

                        dateList.add(dateFragmentPojo);

                        // Called on every pass with the same list, so the last call passes the
                        // complete list.
                        globalAccessActivity.setDateList(dateList);
                    }

                    Log.e("dateListLength", String.valueOf(dateList.size()));

                    // Built only after the whole array has parsed; if parsing throws, the tabs and
                    // dateList entries added so far remain but the pager gets no adapter.
                    TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), dateList);

                    viewPager.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Chooses the timeslot URL from the identifier extra, compared case-insensitively; if the
     * extra is absent or matches none of the three values, url stays unset.
     */
    private void getIntents() {

        intent = getIntent();

        if (intent.hasExtra("identifier")){

            identifier = intent.getStringExtra("identifier");

            if (identifier.equalsIgnoreCase("pickup_time")){

                url = ApiConstant.GET_TIMESLOTS + "?include_empty_date=false&timezone=" + timeZoneName;

                Log.e("pickupTimeUrl", url);

                titleTextView.setText(getResources().getString(R.string.pickup_time));

            }else if (identifier.equalsIgnoreCase("delivery_time")){

                // For delivery, a non-empty pickup value from CheckoutActivity is sent as
                // from_date, so the listed dates start from the chosen pickup; when it is empty
                // the request is the same as the pickup one. The title keeps its layout text in
                // this branch.
                if (CheckoutActivity.pickUpValue.equalsIgnoreCase("")){

                    url = ApiConstant.GET_TIMESLOTS + "?include_empty_date=false&timezone=" + timeZoneName;

                }else {

                    url = ApiConstant.GET_TIMESLOTS + "?from_date=" + CheckoutActivity.pickUpValue + "&include_empty_date=false&timezone=" + timeZoneName;

                }

                Log.e("deliveryTimeUrl", url);

            }else if (identifier.equalsIgnoreCase("request_time")){

                url = ApiConstant.GET_TIMESLOTS + "?include_empty_date=false&timezone=" + timeZoneName;

                Log.e("requestTimeUrl", url);

                titleTextView.setText(getResources().getString(R.string.pickup_time));
            }
        }

    }

    /**
     * Re-reads the extras from the intent stored by getIntents, so it must not run before
     * onCreate. identifier, position (0 if absent) and json_object are echoed back unchanged
     * beside the selected date and slot.
     */
    public void getSelectedDate(String date, String dateSlot) {

        identifier = intent.getStringExtra("identifier");
        json_object = intent.getStringExtra("json_object");
        intent_position = intent.getIntExtra("position", 0);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("identifier", identifier);
        returnIntent.putExtra("position", intent_position);
        returnIntent.putExtra("json_object", json_object);
        returnIntent.putExtra("selected_date", date);
        returnIntent.putExtra("selected_value", dateSlot);

        // RESULT_OK followed by finish delivers these extras to the starting activity's
        // onActivityResult.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void initView() {

        dateList = new ArrayList<>();

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.addOnTabSelectedListener(this);

        backRelativeLayout.setOnClickListener(this);

        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);

        tabLayout.setTabRippleColor(null);

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // A swiped page selects its tab, so the chosen date follows the page shown.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // progressBar has no @BindView, so it is looked up here; this works because setContentView
        // has already inflated the layout.
        progressBar = findViewById(R.id.progressBar);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // deliveryDate gets the tab's visible text, which is the display_title, while the delayed
        // step below stores the entry's raw date field.
        viewPager.setCurrentItem(tab.getPosition());
        globalAccessActivity.deliveryDate = String.valueOf(tab.getText());
        // The delay lets the parsing loop finish before dateList is indexed. This matters for the
        // first tab, which is selected before its entry exists; if parsing stopped before adding
        // it, the date is left unset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tab.getPosition() < dateList.size()) {
                    globalAccessActivity.selectedDeliveryDate = dateList.get(tab.getPosition()).getDate();
                }
            }
        }, 200);

    }

    /**
     * Unselecting or reselecting a tab needs no action; these methods exist only to satisfy the
     * listener interface.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered for clicks; finishing without setResult returns
        // RESULT_CANCELED to the caller.
        if (v.getId() == R.id.backRelativeLayout){

            finish();
        }
    }
}
