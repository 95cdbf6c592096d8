/*
 * Lets the user pick a location either from the device's current fix or from a server list of
 * areas filtered by typed text. Each onResume re-checks whether a location can be obtained,
 * updates the GPS prompt and fetches the area list into areaList again; onStart clears that list
 * first. Typing filters the fetched areas by title and hands the matches to the adapter. Tapping
 * the current-location row either reverse-geocodes the fix and returns latitude, longitude and
 * address as the activity result, or opens the system location settings when location is off.
 */
package com.fenreto.zonion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.Adapters.AreaAddressAdapter;
import com.fenreto.zonion.ModalClasses.AreaListModel;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GPSTracker;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChooseYourLocationActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.currentLocationImageView)
    ImageView currentLocationImageView;
    @BindView(R.id.currentLocationTextView)
    TextView currentLocationTextView;
    @BindView(R.id.useGpsTextView)
    TextView useGpsTextView;
    @BindView(R.id.currentLocationRelativeLayout)
    RelativeLayout currentLocationRelativeLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.areasTextView)
    TextView areasTextView;
    @BindView(R.id.searchIconImageView)
    ImageView searchIconImageView;
    @BindView(R.id.searchAreaEditText)
    EditText searchAreaEditText;
    @BindView(R.id.searchLocationRelativeLayout)
    RelativeLayout searchLocationRelativeLayout;
    @BindView(R.id.areaRecyclerView)
    RecyclerView areaRecyclerView;
    @BindView(R.id.iconImageView)
    ImageView iconImageView;
    @BindView(R.id.welcomeTextView)
    TextView welcomeTextView;
    @BindView(R.id.noDataCardView)
    CardView noDataCardView;
    /**
     * Replaced on every resume to re-check whether a location can be obtained.
     */
    GPSTracker gpsTracker;
    Intent intent;
    AreaAddressAdapter areaAddressAdapter;
    KProgressHUD progressDialog;

    /**
     * The full fetched area list: the request fills it in place, the adapter receives it, and
     * filter searches it.
     */
    ArrayList<AreaListModel> areaList = new ArrayList<>();
    String value = "";
    /**
     * Set to the area-list endpoint just before each fetch in onResume.
     */
    String searchUrl = "";
    /**
     * Set by the last onResume check and read when the current-location row is tapped.
     */
    boolean isLocationEnabled = false;
    Handler handler;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_your_location);
        ButterKnife.bind(this);
        setViews();
        textListener();
        // The adapter must exist before onStart runs, because onStart notifies it.
        setAdapter();
    }

    private void setAdapter() {
        areaRecyclerView = findViewById(R.id.areaRecyclerView);
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives the no-data card.
        areaAddressAdapter = new AreaAddressAdapter(this, areaList, noDataCardView);
        areaRecyclerView.setAdapter(areaAddressAdapter);
    }

    private void getAreaListService() {
        ServiceHandler.GetApiCalling(ChooseYourLocationActivity.this, Request.Method.GET, searchUrl, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                // The list is cleared on every response, so a failed status also leaves it empty.
                if (areaList != null) {
                    areaList.clear();
                }
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                String status_text = jsonObject.getString("status_text");
                // Success is detected by a case-insensitive match on status_text; areas are read
                // from the array under data.data, and a missing key in any entry throws out of
                // onResponse.
                if (status_text.equalsIgnoreCase("Success")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray array = object.getJSONArray("data");
                    if (array.length() > 0) {
                        // The areas heading is shown once some areas arrive and is not hidden
                        // again here.
                        areasTextView.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        AreaListModel model = new AreaListModel();
                        model.setAreaId(object1.getString("area_id"));
                        model.setTitle(object1.getString("title"));
                        model.setLatitude(object1.getString("latitude"));
                        model.setLongitude(object1.getString("longitude"));
                        model.setPincode(object1.getString("pincode"));
                        areaList.add(model);
                    }
                    areaAddressAdapter.notifyDataSetChanged();
                    noDataCardView.setVisibility(View.GONE);
                } else {
                    // With the list already cleared, this empties the rows and shows the no-data
                    // card.
                    areaAddressAdapter.notifyDataSetChanged();
                    noDataCardView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                // On error only the progress dialog is dismissed; the list keeps the contents it
                // held before the request.
                progressDialog.dismiss();
            }
        });
    }

    private void textListener() {
        searchAreaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, always against the full fetched list rather than the
                // previous matches.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setViews() {
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        intent = getIntent();
        Typeface font_semiBold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        titleTextView.setTypeface(font_semiBold);
        areasTextView.setTypeface(font_semiBold);
        backRelativeLayout.setOnClickListener(this);
        currentLocationRelativeLayout.setOnClickListener(this);

        // The search box is empty at creation, so the no-data card starts hidden.
        if (searchAreaEditText.getText().toString().length() == 0) {
            noDataCardView.setVisibility(View.GONE);
        } else {
            noDataCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.currentLocationRelativeLayout:
                // Returning from the settings screen triggers onResume, which re-checks this flag
                // before the next tap.
                if (isLocationEnabled) {
                    getCurrentLocation();
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Starts the settings screen in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Reverse-geocodes one address for the tracker's coordinates. It returns a result and finishes
     * only when an address is found. An empty result leaves the screen open with nothing shown; an
     * IOException (e.g. no network) shows the no-connection message.
     */
    private void getCurrentLocation() {
        GPSTracker gpsTracker = new GPSTracker(ChooseYourLocationActivity.this);
        double longitude = gpsTracker.getLongitude();
        double latitude = gpsTracker.getLatitude();
        Geocoder geocoder = new Geocoder(ChooseYourLocationActivity.this, Locale.getDefault());
        try {
            // Asks for at most one address for the fix.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                Intent intent = new Intent();
                // Coordinates are passed back as strings, not doubles.
                intent.putExtra("location_latitude", String.valueOf(latitude));
                intent.putExtra("location_longitude", String.valueOf(longitude));
                intent.putExtra("location_address", address);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs before onResume's fetch, so areas from an earlier visit are not shown while the new
        // request is running.
        areaList.clear();
        areaAddressAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the area title: "park" matches "Park Street". An empty
     * query matches every area and restores the full list. The no-data card shows when nothing
     * matches, including when no areas were fetched.
     */
    void filter(String text) {
        List<AreaListModel> temp = new ArrayList<>();
        boolean noData = true;
        for (AreaListModel areas : areaList) {
            Log.e("goinjhsdcbd", "1");
            if (areas.getTitle().toLowerCase().contains(text.toLowerCase())) {
                noData = false;
                Log.e("goinjhsdcbd", "fvfdv0");
                temp.add(areas);

            }
        }
        if (noData) {
            noDataCardView.setVisibility(View.VISIBLE);
        } else {
            noDataCardView.setVisibility(View.GONE);
        }

        //update recyclerview
        areaAddressAdapter.updateList(temp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker is built on each resume, so a change made in settings is seen on return.
        gpsTracker = new GPSTracker(ChooseYourLocationActivity.this);
        if (!gpsTracker.canGetLocation()) {
            isLocationEnabled = false;
            useGpsTextView.setText("Your Location is Not Enabled, click here to enable it.");
        } else {
            isLocationEnabled = true;
            useGpsTextView.setText("Using GPS");
        }
        // The URL is reset and the areas are fetched again on every resume, including after
        // returning from the settings screen.
        searchUrl = ApiConstant.AREA_LIST;
        getAreaListService();
    }
}
