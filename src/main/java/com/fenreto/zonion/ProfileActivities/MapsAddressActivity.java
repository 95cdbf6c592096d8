/*
 * Lets the user pick a delivery address on a map, with the map centre as the chosen point, and
 * saves it to the server as a new or updated address for the stored user. onCreate reads the
 * stored profile, then reads the "new" or "edit" extras and asks for location permission. Once the
 * map is ready, onMapReady places the camera and registers a camera-idle listener. That listener
 * reverse-geocodes the map centre into the shared fields cameraLat, cameraLong, city, state,
 * pincode and country. The save button packs those fields and the form text into JSON, then POSTs
 * it for a new address or PUTs it for an edit, and finishes the activity when the server answers
 * "Success". Place autocomplete, the search box and the location-off dialog only move the camera,
 * and the idle listener then refreshes the fields from the new centre.
 */
package com.fenreto.zonion.ProfileActivities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputLayout;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GPSTracker;
import com.fenreto.zonion.UtilityClasses.PlaceAutocompleteAdapter;
import com.fenreto.zonion.UtilityClasses.PlaceInfo;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MapsAddressActivity extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Null until onMapReady runs, so moveCamera and every camera or listener call depend on the
     * map callback having fired first.
     */
    private GoogleMap mMap;
    @BindView(R.id.relativeLayoutButton)
    RelativeLayout relativeLayoutButton;
    @BindView(R.id.LinearTwo)
    LinearLayout LinearTwo;

    @BindView(R.id.map)
    RelativeLayout map;
    @BindView(R.id.input_search)
    AutoCompleteTextView inputSearch;
    @BindView(R.id.ic_magnify)
    ImageView icMagnify;
    @BindView(R.id.workTextView)
    TextView workTextView;
    @BindView(R.id.otherTextView)
    TextView otherTextView;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.addressOneEditText)
    EditText addressOneEditText;
    @BindView(R.id.addressTwoEditText)
    EditText addressTwoEditText;
    @BindView(R.id.MobileEditText)
    EditText MobileEditText;
    @BindView(R.id.pincodeEditText)
    EditText pincodeEditText;
    @BindView(R.id.switchButton)
    Switch switchButton;
    @BindView(R.id.addAddressTextView)
    Button addAddressTextView;
    @BindView(R.id.homeTextView)
    TextView homeTextView;
    @BindView(R.id.homeTagRelativeLayout)
    RelativeLayout homeTagRelativeLayout;
    @BindView(R.id.workTagRelativeLayout)
    RelativeLayout workTagRelativeLayout;
    @BindView(R.id.otherTagRelativeLayout)
    RelativeLayout otherTagRelativeLayout;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.relLayout1)
    RelativeLayout relLayout1;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.fullNameEditText)
    EditText fullNameEditText;
    @BindView(R.id.addressOneTextInputLayout)
    TextInputLayout addressOneTextInputLayout;
    @BindView(R.id.addressTwoTextInputLayout)
    TextInputLayout addressTwoTextInputLayout;
    @BindView(R.id.mobileTextInputLayout)
    TextInputLayout mobileTextInputLayout;
    @BindView(R.id.pincodeTextInputLayout)
    TextInputLayout pincodeTextInputLayout;
    @BindView(R.id.fullNameTextInputLayout)
    TextInputLayout fullNameTextInputLayout;
    @BindView(R.id.mapMarkerImageView)
    ImageView mapMarkerImageView;
    @BindView(R.id.mapLayout)
    FrameLayout mapLayout;
    @BindView(R.id.view)
    View view;
    /**
     * Filled from the details of a chosen autocomplete place; its name is passed to moveCamera,
     * which does not use the title.
     */
    private PlaceInfo mPlace;
    /**
     * Built in init with auto-management bound to this activity; the autocomplete adapter and the
     * place-details lookup both use it.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * addressId becomes the path suffix of the PUT URL in edit mode. mobile first comes from
     * preferences and is replaced by the "mobile" extra when editing.
     */
    String addressId, mobile, pincode, address1, address2, addressPerson, userId;
    /**
     * Filled only by the reverse geocoding in onMapReady and its idle listeners, and sent as-is in
     * both JSON bodies.
     */
    String country, state, address, city;
    private PlaceAutocompleteAdapter mPlaceAutocompleteAdapter;
    /**
     * Bounds passed to the autocomplete adapter, given as south-west and north-east corners.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136));
    /**
     * Always one of "Home", "Work" or "Other" once a tag method has run, because each tag method
     * overwrites it with its own fixed value.
     */
    public String addressTitle = "";
    /**
     * Built in setViews as a non-cancellable spinner, so only code paths that call dismiss can
     * remove it.
     */
    KProgressHUD progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * latitude and longitude hold tracker or edit-extra values. lat and lng hold the last location
     * or camera target. cameraLat and cameraLong hold the map centre from the most recent
     * camera-idle callback and are the coordinates actually saved.
     */
    Double latitude, longitude, lat, lng, cameraLat, cameraLong;
    Intent intent;
    /**
     * Written by getValueFromJson or updateAddressFromJson, then read by the service method each
     * one calls right after, so building and sending always happen as a pair.
     */
    private JSONObject jsonObject;
    GPSTracker gpsTracker;
    /**
     * Set only in edit mode from the "latitude" and "longitude" extras; onMapReady uses a non-null
     * editLatitude as the signal to geocode and centre on the stored point.
     */
    Double editLatitude, editLongitude;
    /**
     * Starts as "" so the equalsIgnoreCase check in setViews, which runs before getIntents, never
     * dereferences null.
     */
    String defaultStatus = "";

    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * getLocationPermission.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;

    /**
     * Set true just before each initMap call.
     */
    private Boolean mLocationPermissionsGranted = false;
    /**
     * Zoom used for search, autocomplete, the stored default location and the single location fix.
     * The first camera placement in onMapReady uses 16 instead.
     */
    private static final float DEFAULT_ZOOM = 15f;
    Dialog locationConfirmationDialog;
    boolean isLocationEnabled = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy swap in the configured fonts on views
        // inflated through this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the default font before setContentView inflates the layout, so the inflated
        // views pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_maps_address);
        // Must run before setViews, listeners and getIntents, since all of them use the @BindView
        // fields that are null until binding.
        ButterKnife.bind(this);
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters here. setViews runs while defaultStatus is still "" and so leaves the
        // switch off. getIntents then overwrites the mobile field and the switch from the edit
        // extras.
        setViews();
        listeners();
        getIntents();
        // Runs last because the map callback it leads to reads the extras that getIntents has
        // stored.
        getLocationPermission();


    }

    /**
     * initMap is only reached when both fine and coarse location are already granted. If either is
     * missing, both are requested together under code 1234, and onRequestPermissionsResult
     * initialises the map once the user grants them.
     */
    private void getLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        Log.e("getMapAsync", "gfhgfn");

        if (ContextCompat.checkSelfPermission(getApplicationContext(), FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e("getMapAsync", "gfhgfn");

            if (ContextCompat.checkSelfPermission(getApplicationContext(), COURSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.e("getMapAsync", "gfhgfn");
                mLocationPermissionsGranted = true;
                initMap();
            } else {
                ActivityCompat.requestPermissions(MapsAddressActivity.this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            ActivityCompat.requestPermissions(MapsAddressActivity.this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either grant lets onMapReady go on, as it checks fine or coarse.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && ContextCompat.checkSelfPermission(getApplicationContext(), COURSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionsGranted = true;
            initMap();
        }
    }

    private void initMap() {

        Log.e("getMapAsync", "gfhgfn");
        // The fragment with id map must be in activity_maps_address. getMapAsync calls onMapReady
        // on this activity once the map can be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Copies tracker coordinates only when the tracker can supply them. Otherwise latitude and
     * longitude keep any values set earlier, such as the edit extras.
     */
    private void getLocation() {
        gpsTracker = new GPSTracker(MapsAddressActivity.this);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }
    }

    /**
     * Only "edit" or "new" changes the screen. With neither extra, the title, tag and form fields
     * keep their layout defaults.
     */
    private void getIntents() {
        intent = getIntent();

        if (intent.hasExtra("edit")) {

            addressId = intent.getStringExtra("addressId");
            address1 = intent.getStringExtra("address1");
            address2 = intent.getStringExtra("address2");
            mobile = intent.getStringExtra("mobile");
            pincode = intent.getStringExtra("pincode");
            defaultStatus = intent.getStringExtra("default");
            // For example, a "default" extra of "1" turns the switch on and any other string turns
            // it off. Because setViews has already run, this is the value the switch keeps.
            switchButton.setChecked(defaultStatus.equalsIgnoreCase("1"));

            // Double.valueOf parses the string extras, so edit mode expects decimal strings under
            // "latitude" and "longitude".
            latitude = Double.valueOf(intent.getStringExtra("latitude"));
            longitude = Double.valueOf(intent.getStringExtra("longitude"));

            editLatitude = Double.valueOf(intent.getStringExtra("latitude"));
            editLongitude = Double.valueOf(intent.getStringExtra("longitude"));

            titleTextView.setText(getResources().getString(R.string.update_address));
            addAddressTextView.setText(getResources().getString(R.string.update_address));

            addressOneEditText.setText(address1);
            addressTwoEditText.setText(address2);
            MobileEditText.setText(mobile);
            pincodeEditText.setText(pincode);

            addressTitle = intent.getStringExtra("addressTitle");

            // Matching ignores case against the localized labels, and an empty or unrecognised
            // title falls through to otherTag. Each tag method then replaces addressTitle, so a
            // custom label such as "Office" is saved as "Other".
            if (addressTitle.equalsIgnoreCase(getResources().getString(R.string.home))) {
                homeTag();
            } else if (addressTitle.equalsIgnoreCase(getResources().getString(R.string.work))) {
                workTag();
            } else if (addressTitle.equalsIgnoreCase("")) {
                otherTag();
            } else {
                otherTag();
            }

        } else if (intent.hasExtra("new")) {
            titleTextView.setText(getResources().getString(R.string.add_new_address));
            // A new address starts with the Home tag selected, so addressTitle is "Home" until the
            // user taps another tag.
            homeTag();
        }


    }

    /**
     * All five views share onClick, which tells them apart by view id.
     */
    private void listeners() {
        backRelativeLayout.setOnClickListener(this);
        addAddressTextView.setOnClickListener(this);
        homeTagRelativeLayout.setOnClickListener(this);
        workTagRelativeLayout.setOnClickListener(this);
        otherTagRelativeLayout.setOnClickListener(this);
    }

    private void setViews() {
        // Non-cancellable means the user cannot dismiss the spinner by back or tap; each network
        // callback dismisses it.
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(.5f);
        Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        titleTextView.setTypeface(typeface);

        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, MODE_PRIVATE);

        String first_name = sharedPreferences.getString("first_name", null);
        String last_name = sharedPreferences.getString("last_name", null);

        // Joins the stored names with a space. If both keys are missing, string concatenation
        // gives "null null", and that value is sent as address_person_name.
        addressPerson = first_name + " " + last_name;

        mobile = sharedPreferences.getString("phone", "");
        Log.e("mobile", mobile);

        userId = sharedPreferences.getString("user_id", "");

        // The phone preference may hold the literal text "null", so that case is treated like an
        // empty value and the field is left blank.
        if (mobile.equalsIgnoreCase("") || mobile.equalsIgnoreCase("null")) {
            MobileEditText.setText("");

        } else {
            MobileEditText.setText(mobile);

        }

        if (defaultStatus.equalsIgnoreCase("1")) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removing the state list animator drops the default elevation animation the button
            // would get on press.
            addAddressTextView.setStateListAnimator(null);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // setMyLocationEnabled below needs a location permission, so without either one the map
        // stays bare and init is never reached.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        mMap = googleMap;

        Log.e("adffdghfgh", "sdfvfv");
        gpsTracker = new GPSTracker(MapsAddressActivity.this);
        // When the tracker cannot get a location, the dialog lets the user open settings or fall
        // back to the stored default location. Otherwise the tracker coordinates are copied into
        // latitude and longitude.
        if (!gpsTracker.canGetLocation()) {
            isLocationEnabled = false;
            showLocationDialog();
        } else {
            isLocationEnabled = true;
            getLocation();
        }

        intent = getIntent();

        if (intent.hasExtra("new")) {

            // Shows the blue my-location dot and its button, which is allowed because the
            // permission check above passed.
            mMap.setMyLocationEnabled(true);

            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            Location l = null;

            // Goes through the enabled providers in order and stops at the first with a last known
            // location. It reverse-geocodes that point into address and shows it in
            // fullNameEditText. If no provider has a fix, neither field is touched.
            for (int i = 0; i < providers.size(); i++) {
                l = locationManager.getLastKnownLocation(providers.get(i));

                if (l != null) {
                    lat = l.getLatitude();
                    lng = l.getLongitude();

                    Geocoder geocoder;
                    List<Address> addresses = null;

                    geocoder = new Geocoder(this, Locale.getDefault());

                    try {
                        addresses = geocoder.getFromLocation(lat, lng, 1);

                        // An empty result means the geocoder knows no address there, so the user
                        // gets a toast and address keeps its previous value.
                        if (addresses.size() == 0) {
                            Toast.makeText(MapsAddressActivity.this, getResources().getString(R.string.service_not_provide), Toast.LENGTH_SHORT).show();

                        } else {
                            address = addresses.get(0).getAddressLine(0);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    fullNameEditText.setText(address);

                    break;
                }
            }
            if (mMap != null) {
                LocationManager locationManager1 = (LocationManager)
                        getSystemService(Context.LOCATION_SERVICE);

                List<String> providers1 = locationManager.getProviders(true);
                Location l1 = null;
                // This loop has no break, so every provider with a fix moves the camera again, and
                // the last such provider sets the final starting position.
                for (int i = 0; i < providers1.size(); i++) {
                    l1 = locationManager1.getLastKnownLocation(providers.get(i));
                    if (l1 != null) {
                        lat = l1.getLatitude();
                        lng = l1.getLongitude();
                        /**
                         * The first step in the process is to create a CameraPosition object.
                         * This object defines the state that we want the map to be in.
                         */
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(lat, lng))
                                .zoom(16)
                                .build();

                        mMap.moveCamera(CameraUpdateFactory
                                .newCameraPosition(cameraPosition));
                    }
                }

                /**
                 * This listener is used to detect if the map has finished moving the camera to the desired location.
                 * After the move is finished, you want to call a method that returns the center coordinates of the map.
                 */
                mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {

                        // The map centre is the point the user picked, and reverse geocoding below
                        // uses it, whether or not an enabled provider has a last known location.
                        cameraLat = mMap.getCameraPosition().target.latitude;
                        cameraLong = mMap.getCameraPosition().target.longitude;


                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        List<String> providers = locationManager.getProviders(true);
                        Location l = null;

                        for (int i = 0; i < providers.size(); i++) {
                            // Losing both permissions ends the callback early, and no reverse
                            // geocoding happens for that camera position.
                            if (ActivityCompat.checkSelfPermission(MapsAddressActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MapsAddressActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }
                            l = locationManager.getLastKnownLocation(providers.get(i));

                            if (l != null) {
                                lat = l.getLatitude();
                                lng = l.getLongitude();
                                break;
                            }
                        }

                        Geocoder geocoder;
                        List<Address> addresses = null;

                        geocoder = new Geocoder(MapsAddressActivity.this, Locale.getDefault());

                        try {
                            addresses = geocoder.getFromLocation(cameraLat, cameraLong, 1);

                            // On an empty result the toast shows, and city, state, pincode and
                            // country keep their previous values, so a later save sends the last
                            // address that did resolve.
                            if (addresses.size() == 0) {
                                Toast.makeText(MapsAddressActivity.this, getResources().getString(R.string.service_not_provide), Toast.LENGTH_SHORT).show();

                            } else {
                                address = addresses.get(0).getAddressLine(0);
                                city = addresses.get(0).getLocality();
                                state = addresses.get(0).getAdminArea();
                                pincode = addresses.get(0).getPostalCode();
                                country = addresses.get(0).getCountryName();

                                // Only the pincode field is refreshed from the geocoder. The two
                                // address-line fields the user typed are left alone.
                                pincodeEditText.setText(pincode);

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Shows the full first address line of the map centre, while the edit
                        // branch below shows only the state.
                        fullNameEditText.setText(address);
                    }
                });
            }


        } else if (intent.hasExtra("edit")) {
            mMap.setMyLocationEnabled(true);

            // editLatitude is set only by getIntents in edit mode. When it is present, the stored
            // point is reverse-geocoded once so fullNameEditText shows its state before the user
            // moves the map.
            if (editLatitude != null) {
                lat = editLatitude;
                lng = editLongitude;

                Log.e("latLong", String.valueOf(lat + " " + lng));

                Geocoder geocoder;
                List<Address> addresses = null;

                geocoder = new Geocoder(this, Locale.getDefault());

                try {
                    addresses = geocoder.getFromLocation(lat, lng, 1);

                    if (addresses.size() == 0) {
                        Toast.makeText(MapsAddressActivity.this, getResources().getString(R.string.service_not_provide), Toast.LENGTH_SHORT).show();
                    } else {
                        address = addresses.get(0).getAddressLine(0);
                        state = addresses.get(0).getAdminArea();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                fullNameEditText.setText(state);
            }
            if (mMap != null) {
                /**
                 * The first step in the process is to create a CameraPosition object.
                 * This object defines the state that we want the map to be in.
                 */
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(lat, lng))
                        .zoom(16)
                        .build();

                mMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));

                /**
                 * This listener is used to detect if the map has finished moving the camera to the desired location.
                 * After the move is finished, you want to call a method that returns the center coordinates of the map.
                 */
                mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {

                        cameraLat = mMap.getCameraPosition().target.latitude;
                        cameraLong = mMap.getCameraPosition().target.longitude;


                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        List<String> providers = locationManager.getProviders(true);
                        Location l = null;

                        for (int i = 0; i < providers.size(); i++) {
                            if (ActivityCompat.checkSelfPermission(MapsAddressActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MapsAddressActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }
                            l = locationManager.getLastKnownLocation(providers.get(i));


                            if (l != null) {
                                break;
                            }
                        }

                        Geocoder geocoder;
                        List<Address> addresses = null;

                        geocoder = new Geocoder(MapsAddressActivity.this, Locale.getDefault());

                        try {
                            // As in the new-address listener, the geocoder is given the map
                            // centre, so dragging the map re-derives city, state, pincode and
                            // country for the saved record.
                            addresses = geocoder.getFromLocation(cameraLat, cameraLong, 1);

                            if (addresses.size() == 0) {
                                Toast.makeText(MapsAddressActivity.this, getResources().getString(R.string.service_not_provide), Toast.LENGTH_SHORT).show();

                            } else {
                                address = addresses.get(0).getAddressLine(0);
                                city = addresses.get(0).getLocality();
                                state = addresses.get(0).getAdminArea();
                                pincode = addresses.get(0).getPostalCode();
                                country = addresses.get(0).getCountryName();

                                Log.e("thisisworking", "yes");

                                pincodeEditText.setText(pincode);

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Edit mode labels the point with the state name, for example a state
                        // only, rather than the full address line.
                        fullNameEditText.setText(state);
                    }
                });

            }

        }

        // Runs once per map callback, and only after the permission check above passed.
        init();

    }

    private void init() {


        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // sends connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient
                .Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();


        inputSearch.setOnItemClickListener(mAutocompleteClickListener);

        // A null filter passes no type filter to the adapter, and predictions are looked up within
        // LAT_LNG_BOUNDS through mGoogleApiClient.
        mPlaceAutocompleteAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient, LAT_LNG_BOUNDS,
                null);

        inputSearch.setAdapter(mPlaceAutocompleteAdapter);

        inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search, done, or a key event from the keyboard triggers a forward geocode of the
                // typed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        || keyEvent.getAction() == KeyEvent.KEYCODE_ENTER) {

                    //execute our method for searching
                    geoLocate();
                }

                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after geoLocate.
                return false;
            }
        });

        hideSoftKeyboard();
    }

    /**
     * Forward-geocodes the search text and takes at most one match. Moving the camera there makes
     * the idle listener reverse-geocode the new centre and refill the address fields.
     */
    private void geoLocate() {

        String searchString = inputSearch.getText().toString();

        Geocoder geocoder = new Geocoder(this);
        List<Address> list = new ArrayList<>();
        try {
            // If the geocoder throws, list keeps the empty ArrayList it started with, so the size
            // check below skips the camera move and no null check is needed.
            list = geocoder.getFromLocationName(searchString, 1);
        } catch (IOException e) {
            Log.e("IoException", "geoLocate: IOException: " + e.getMessage());
        }

        if (list.size() > 0) {
            Address address = list.get(0);

            Log.d("foundLocation", "geoLocate: found a location: " + address.toString());


            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), DEFAULT_ZOOM,
                    address.getAddressLine(0));


        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        if (view != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Nothing is hidden when no view has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Jumps the camera without animation and records the target in lat and lng. The camera-idle
     * listener from onMapReady then updates cameraLat, cameraLong and the geocoded fields, so
     * callers need not set them.
     */
    private void moveCamera(LatLng latLng, float zoom, String title) {

        lat = latLng.latitude;
        lng = latLng.longitude;

        Log.e("latLng1", String.valueOf(latitude));
        Log.e("latLng1", String.valueOf(longitude));

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        hideSoftKeyboard();
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            hideSoftKeyboard();

            // The position indexes the adapter's current predictions, and only the place id is
            // taken from the prediction.
            final AutocompletePrediction item = mPlaceAutocompleteAdapter.getItem(position);
            final String placeId = item.getPlaceId();

            // Place details arrive asynchronously and are handled by mUpdatePlaceDetailsCallback.
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);

            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(@NonNull PlaceBuffer places) {
            // A failed lookup still releases the buffer before returning, so the buffer is never
            // left held.
            if (!places.getStatus().isSuccess()) {

                places.release();
                return;
            }
            // Only the first place in the buffer is used, and all reads from it are done before
            // release below.
            final Place place = places.get(0);

            // If any getter here returns null, the NullPointerException stops the remaining
            // setters, leaving mPlace partly filled.
            try {
                mPlace = new PlaceInfo();
                mPlace.setName(place.getName().toString());
                mPlace.setAddress(place.getAddress().toString());
                mPlace.setId(place.getId());
                mPlace.setLatlng(place.getLatLng());
                mPlace.setRating(place.getRating());
                mPlace.setPhoneNumber(place.getPhoneNumber().toString());
                mPlace.setWebsiteUri(place.getWebsiteUri());

            } catch (NullPointerException e) {
                Log.e("nullpointerException", "onResult: NullPointerException: " + e.getMessage());
            }

            // Moves to the centre of the place's viewport, not to its exact LatLng, at
            // DEFAULT_ZOOM.
            moveCamera(new LatLng(place.getViewport().getCenter().latitude
                    , place.getViewport().getCenter().longitude), DEFAULT_ZOOM, mPlace.getName());

            places.release();

        }
    };

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.addAddressTextView:

                // The same button saves in both modes. The "edit" extra chooses a PUT update, and
                // any other launch sends a POST create.
                if (getIntent().hasExtra("edit")) {
                    updateAddressFromJson();
                } else {
                    getValueFromJson();
                }
                break;
            case R.id.homeTagRelativeLayout:
                homeTag();
                break;
            case R.id.workTagRelativeLayout:
                workTag();
                break;
            case R.id.otherTagRelativeLayout:
                otherTag();
                break;
        }
    }

    /**
     * Builds the update body from the tag, the user id, the form fields and the values last set by
     * reverse geocoding. Unlike the create body, it has no person name or person mobile.
     */
    private void updateAddressFromJson() {

        jsonObject = new JSONObject();
        try {

            jsonObject.put("address_type", "customer");
            jsonObject.put("address_title", addressTitle);
            jsonObject.put("linked_id", userId);
            jsonObject.put("address_line1", addressOneEditText.getText().toString());
            jsonObject.put("address_line2", addressTwoEditText.getText().toString());
            jsonObject.put("address_phone", MobileEditText.getText().toString());
            // The saved coordinates are the map centre from the latest camera-idle callback, not
            // the stored edit coordinates or the device location.
            jsonObject.put("latitude", cameraLat);
            jsonObject.put("longitude", cameraLong);
            jsonObject.put("city", city);
            jsonObject.put("state", state);
            // pincode is the variable last set by getIntents or by reverse geocoding, not the text
            // currently in pincodeEditText.
            jsonObject.put("pincode", pincode);
            jsonObject.put("country", country);
            // The switch maps to "1" when on and "0" when off.
            jsonObject.put("default", switchButton.isChecked() ? "1" : "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateAddressService();
    }

    private void updateAddressService() {
        progressDialog.show();

        String mainObjStr = jsonObject.toString();
        Log.e("Main Object", mainObjStr);
        // PUT goes to UPDATE_ADDRESS plus "/" plus addressId, so addressId must have come from the
        // edit extras.
        ServiceHandler.SendJsonApiCalling(MapsAddressActivity.this, Request.Method.PUT, ApiConstant.UPDATE_ADDRESS + "/" + addressId, mainObjStr, new VolleyListener() {

            @Override
            public void onError(String result) {
                // A network error only hides the spinner. The screen stays open and no message is
                // shown.
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(final String result) throws JSONException {
                progressDialog.dismiss();

                Log.e("Response: ", result);
                Log.e("updateAddressUrl: ", ApiConstant.UPDATE_ADDRESS + "/" + addressId);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);

                    String status = jsonObj.getString("status_text");
                    String message = jsonObj.getString("message");
                    // Success closes the screen without a toast. Any other status shows the
                    // server's message and keeps the form open for another try.
                    if (status.equalsIgnoreCase("Success")) {
                        finish();
                    } else {
                        Toast.makeText(MapsAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the create body. Along with the fields sent for an update, it adds the person name
     * and the profile mobile read from preferences.
     */
    private void getValueFromJson() {
        jsonObject = new JSONObject();
        try {
            jsonObject.put("address_type", "customer");
            jsonObject.put("address_title", addressTitle);
            jsonObject.put("linked_id", userId);
            jsonObject.put("address_person_name", addressPerson);
            jsonObject.put("address_person_mobile", mobile);
            jsonObject.put("address_line1", addressOneEditText.getText().toString());
            jsonObject.put("address_line2", addressTwoEditText.getText().toString());
            jsonObject.put("address_phone", MobileEditText.getText().toString());
            jsonObject.put("latitude", cameraLat);
            jsonObject.put("longitude", cameraLong);
            jsonObject.put("city", city);
            jsonObject.put("state", state);
            jsonObject.put("pincode", pincode);
            jsonObject.put("country", country);
            jsonObject.put("default", switchButton.isChecked() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addNewAddressService();
    }

    private void addNewAddressService() {

        progressDialog.show();

        Volley.newRequestQueue(this);
        String mainObjStr = jsonObject.toString();
        Log.e("Main Object", mainObjStr);
        // POST to CREATE_AN_ADDRESS with the JSON built just before. Both outcomes dismiss the
        // spinner first.
        ServiceHandler.SendJsonApiCalling(MapsAddressActivity.this, Request.Method.POST, ApiConstant.CREATE_AN_ADDRESS, mainObjStr, new VolleyListener() {

            @Override
            public void onError(String result) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(final String result) throws JSONException {
                progressDialog.dismiss();

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);

                    String status = jsonObj.getString("status_text");
                    String message = jsonObj.getString("message");
                    // Unlike the update path, success also shows the server's message before
                    // finishing.
                    if (status.equalsIgnoreCase("Success")) {
                        Toast.makeText(MapsAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(MapsAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Each tag method fills its own tag, resets the other two to the outlined style, and fixes
     * addressTitle, so exactly one tag looks selected after any tap.
     */
    private void otherTag() {

        homeTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border));
        homeTextView.setTextColor(Color.BLACK);
        workTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border));
        workTextView.setTextColor(Color.BLACK);
        otherTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border_fill_background));
        otherTextView.setTextColor(Color.WHITE);
        addressTitle = "Other";

    }

    private void workTag() {

        homeTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border));
        homeTextView.setTextColor(Color.BLACK);
        workTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border_fill_background));
        workTextView.setTextColor(Color.WHITE);
        otherTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border));
        otherTextView.setTextColor(Color.BLACK);
        addressTitle = "Work";

    }

    private void homeTag() {
        homeTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border_fill_background));
        homeTextView.setTextColor(Color.WHITE);
        workTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border));
        workTextView.setTextColor(Color.BLACK);
        otherTagRelativeLayout.setBackground(getResources().getDrawable(R.drawable.custom_button_rectangle_border));
        otherTextView.setTextColor(Color.BLACK);
        addressTitle = "Home";

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * The dialog cannot be cancelled by back or by touching outside it, so the user must pick one
     * of its two buttons.
     */
    private void showLocationDialog() {

        locationConfirmationDialog = new Dialog(MapsAddressActivity.this);
        locationConfirmationDialog.setContentView(R.layout.confirmation_dialog);
        locationConfirmationDialog.setCancelable(false);
        locationConfirmationDialog.setCanceledOnTouchOutside(false);
        locationConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button btnNo = locationConfirmationDialog.findViewById(R.id.noButton);
        Button btnYes = locationConfirmationDialog.findViewById(R.id.yesButton);
        TextView dialogTitle = locationConfirmationDialog.findViewById(R.id.dialogTitleTextView);
        dialogTitle.setTypeface(dialogTitle.getTypeface(), Typeface.BOLD);
        TextView dialogDesc = locationConfirmationDialog.findViewById(R.id.dialogDesctextView);
        dialogTitle.setText(R.string.location_question);
        dialogDesc.setText(R.string.current_location_use);
        btnNo.setText(R.string.use_default);
        btnYes.setText(R.string.enable);
        btnNo.setTypeface(btnNo.getTypeface(), Typeface.BOLD);
        btnYes.setTypeface(btnYes.getTypeface(), Typeface.BOLD);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored default location's title and coordinates, each falling back to
                // "" when missing.
                String default_address = sharedPreferences.getString("default_loc_title", "");
                String default_lat = sharedPreferences.getString("default_lat", "");
                String default_long = sharedPreferences.getString("default_long", "");

                Log.e("default_lat12", default_lat);

                // The default title goes into the first address line, even when the coordinates
                // are missing and the map does not move.
                addressOneEditText.setText(default_address);
                // With no default_lat or default_long in preferences the map stays where it is,
                // since the "" fallback does not parse.
                if (!default_lat.equalsIgnoreCase("") && !default_long.equalsIgnoreCase("")) {
                    double lati = Double.parseDouble(default_lat);
                    double longi = Double.parseDouble(default_long);

                    moveCamera(new LatLng(lati, longi), DEFAULT_ZOOM,
                            default_address);
                }

                locationConfirmationDialog.dismiss();

            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings. When the user comes back, onRestart checks
                // the tracker again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                locationConfirmationDialog.dismiss();
            }
        });
        locationConfirmationDialog.show();
    }

    /**
     * Runs when the activity returns from being stopped, such as coming back from the settings
     * screen opened by the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onRestart() {
        super.onRestart();
        gpsTracker = new GPSTracker(MapsAddressActivity.this);
        if (!gpsTracker.canGetLocation()) {
            isLocationEnabled = false;
            // If location is still off, the same dialog is shown again.
            showLocationDialog();
        } else {
            isLocationEnabled = true;
            // The spinner stays up until the single fix arrives in onLocationChanged, which
            // dismisses it.
            progressDialog.show();
            getLastLocationInstantly();
            Log.e("gvfdg", String.valueOf(latitude));
            Log.e("gvfdg", String.valueOf(longitude));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getLastLocationInstantly() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                // The callback moves the camera to the fix at DEFAULT_ZOOM and then hides the
                // spinner shown by onRestart.
                Log.e("location", "" + location.getLatitude());
                moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM,
                        "");
                progressDialog.dismiss();

            }


            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        // Without either permission the method returns before asking for a fix.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This is a one-shot request to the "network" provider, or to "gps" when only that is on.
        // A null looper delivers the callback on the calling thread's looper, which is the main
        // thread here.
        locationManager.requestSingleUpdate(locationManager.isProviderEnabled("network") ? "network" : "gps", locationListener, null);
    }
}
