/*
 * Shows the home screen of stores near a location. It takes coordinates from a saved choice or
 * from the GPS, then loads banners, stores and sort and filter options from the server into a
 * recycler view. Each reload goes through getBannersService, whose response starts
 * getStoreListService, so the two requests always run in that order. Their results are merged into
 * one list of rows: a header row for banners and an item row for stores. final_url and banner_url
 * hold the request addresses and are rebuilt when the location, a sort or a filter changes. Sort
 * and filter groups go into an application-wide list, and a picked location is kept in shared
 * preferences so the next view reuses it.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.Adapters.StoresAdapter;
import com.fenreto.zonion.CartActivity;
import com.fenreto.zonion.ChooseYourLocationActivity;
import com.fenreto.zonion.ModalClasses.SortAndFiltersPojo;
import com.fenreto.zonion.ModalClasses.SortAndFiltersSubItemsPojo;
import com.fenreto.zonion.ModalClasses.StoreListPojo;
import com.fenreto.zonion.ModalClasses.StoresPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.StoreActivities.SearchActivity;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GPSTracker;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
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

/**
 * Implements OnClickListener so that the search bar, cart, location label, change button and
 * refresh button, all wired in listeners(), share the single onClick switch at the end.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    View fragmentView;
    RecyclerView storesRecyclerView;
    TextView itemTextView, locationNameTextView, changeButton, noRecordTextView, notifiedTextView, refreshButton, categoryTitleTextView;
    RelativeLayout noDataCardView, noConnectionCardView, searchRelativeLayout, cartRelativeLayout, mainRelativeLayout;
    GPSTracker gpsTracker;
    /**
     * Coordinates as text, spliced straight into every store URL and passed to search; they stay
     * empty if neither a saved location nor the GPS supplied them.
     */
    String latitude = "", longitude = "";
    /**
     * Numeric copies of the coordinates, used only for reverse geocoding in
     * getCurrentLocationAddress.
     */
    private double lat, lng;
    /**
     * Current store-list request address; getStoreListService reads it at call time, so any
     * rebuild must happen before the next getBannersService call.
     */
    String final_url = "";
    String banner_url = "";
    ShimmerFrameLayout shimmerViewContainer;
    /**
     * Row kinds stored on each StoresPojo: 0 marks the banner header placed at index 0, 1 marks
     * the single row holding all stores.
     */
    private int TYPE_HEADER = 0, TYPE_ITEM = 1;

    StoresAdapter storesAdapter;
    /**
     * The list handed to storesAdapter at construction; each reload clears it and refills it with
     * at most one header and one store row.
     */
    ArrayList<StoresPojo> storesPojoArrayList;
    PullRefreshLayout pull_to_refresh;
    GlobalAccessActivity globalAccessActivity;
    SharedPreferences sharedPreferences;
    String user_name;
    /**
     * Request code matched in onActivityResult to recognise the answer from the location picker.
     */
    final int CUSTOM_CODE_FOR_LOCATION = 50;
    KProgressHUD progressDialog;
    /**
     * Set by a pull-to-refresh gesture so that the next banner request skips the shimmer
     * placeholder, since the pull layout already shows its own spinner; getBannersService resets
     * it.
     */
    boolean pullToRefresh = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        Log.e("OnCreate", "OnCreateHome");
        setViews();
        listeners();

        // A non-empty saved title means the user picked a location before (saved in
        // onActivityResult), so its stored coordinates win over a fresh GPS fix.
        if (!sharedPreferences.getString("default_loc_title", "").equalsIgnoreCase("")) {
            latitude = sharedPreferences.getString("default_lat", "");
            longitude = sharedPreferences.getString("default_long", "");
            Log.e("sjdcdshs", "yes");
            locationNameTextView.setText(sharedPreferences.getString("default_loc_title", ""));
        } else {
            Log.e("sjdcdshs", "no");
            getCurrentLocationAddress();
        }
        // For example, latitude "12.9" and longitude "77.6" give GET_STORES_LIST followed by
        // "&coordinates=12.9,77.6&distance=50".
        final_url = ApiConstant.GET_STORES_LIST + "&coordinates=" + latitude + "," + longitude + "&distance=50";
        banner_url = ApiConstant.GET_BANNERS;
        // The adapter and its list must exist before the requests below, because their callbacks
        // add rows to storesPojoArrayList.
        setAdapter();
        // The selected sorts and filters are reached through the class name, so they outlive this
        // view; clearing them lets a new home screen start with none selected.
        StoresAdapter.selectedSorts.clear();
        StoresAdapter.selectedFilters.clear();
        // Loads banners and then, from the banner response, the stores; the sort and filter
        // request runs on its own and doesn't wait for either.
        getBannersService();
        getSortAndFiltersService();
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CUSTOM_CODE_FOR_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an answer carrying an address is applied; a cancelled picker or an answer
                // without one leaves location and list as they were.
                if (data.hasExtra("location_address")) {
                    String lat = data.getStringExtra("location_latitude");
                    String lng = data.getStringExtra("location_longitude");
                    latitude = lat;
                    longitude = lng;
                    String address = data.getStringExtra("location_address");

                    // Stored under the keys read in onCreateView, so the next home view starts
                    // from this location without asking the GPS.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("default_loc_title", address);
                    editor.putString("default_lat", lat);
                    editor.putString("default_long", lng);
                    editor.apply();

                    locationNameTextView.setText(address);
                    final_url = ApiConstant.GET_STORES_LIST + "&coordinates=" + lat + "," + lng + "&distance=50";
                    // The old rows are dropped before the reload so that the new banner header and
                    // store row don't follow the previous ones.
                    storesPojoArrayList.clear();

                    noDataCardView.setVisibility(View.GONE);
                    getBannersService();
                }
            }
        }
    }

    /**
     * Fills the coordinates from the GPS and shows a readable address for them, or the
     * set-location prompt when no latitude text was produced.
     */
    private void getCurrentLocationAddress() {
        gpsTracker = new GPSTracker(getActivity());

        latitude = String.valueOf(gpsTracker.getLatitude());
        longitude = String.valueOf(gpsTracker.getLongitude());

        // Only a latitude that is neither empty nor the text "null" is parsed; both coordinates
        // are then treated as usable.
        if (!latitude.equalsIgnoreCase("null") && !latitude.equalsIgnoreCase("")) {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);

            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // Asks for at most one address; if the lookup throws IOException or finds none,
                // the label keeps its previous text.
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                if (addresses != null && addresses.size() > 0) {
                    // Only the first address line is shown.
                    String address = addresses.get(0).getAddressLine(0);
                    locationNameTextView.setText(address);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            locationNameTextView.setText(getResources().getString(R.string.set_locations));
        }
    }

    /**
     * First step of every reload: shows the shimmer (unless a pull-to-refresh is running), hides
     * the main content, and requests the banners; the response then starts the store request.
     */
    private void getBannersService() {
        if (!pullToRefresh) {
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmerAnimation();
        } else {
            pullToRefresh = false;
        }
        // The content is hidden until a response handler sets it visible again.
        mainRelativeLayout.setVisibility(View.GONE);
        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, banner_url, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                // A fragment that left its activity (e.g. on rotation) while this call was in
                // flight has no context to request the stores with.
                if (getActivity() == null) return;
                JSONObject jsonObject = new JSONObject(response);
                // The store list is requested after any banner response, so a shop whose banner
                // call answers with a failure still lists its stores. If the banner call gets no
                // response, the store call is never made.
                getStoreListService();
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    // Each banner entry gives one photo address, kept in server order.
                    JSONArray dataJsonArray = jsonObject.getJSONArray("data");

                    ArrayList<String> banner_list = new ArrayList<>();
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject obj = dataJsonArray.getJSONObject(i);
                        banner_list.add(obj.getString("photo"));
                    }

                    StoresPojo storesPojo_array = new StoresPojo();
                    storesPojo_array.setItem_type(TYPE_HEADER);
                    storesPojo_array.setBanner_images_list(banner_list);
                    // Inserted at index 0 so the banner header sits above the store row; the
                    // adapter is told of the change when the store response appends its row and
                    // calls notifyDataSetChanged.
                    storesPojoArrayList.add(0, storesPojo_array);
                    noConnectionCardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // A failed banner call ends the reload here: the shimmer stops, the content comes
                // back, and the no-connection card is shown.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                mainRelativeLayout.setVisibility(View.VISIBLE);
                noConnectionCardView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Second step of a reload, run only from the banner response: requests final_url and appends
     * one row that holds every store returned.
     */
    private void getStoreListService() {
        Log.e("final_url", final_url);
        storesRecyclerView.setVisibility(View.VISIBLE);

        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, final_url, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                // Stops the pull-to-refresh spinner as soon as any response arrives, success or
                // not.
                pull_to_refresh.setRefreshing(false);
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    noDataCardView.setVisibility(View.GONE);
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");

                    // Stores sit one level deeper than the status, under data.data, next to the
                    // total count under data.total.
                    JSONArray dataJsonArray = dataJsonObject.getJSONArray("data");
                    String total_stores = dataJsonObject.getString("total");

                    ArrayList<StoreListPojo> storeListPojoArrayList = new ArrayList<>();
                    // Every store field is read with getString, so an entry without one of these
                    // keys throws JSONException and leaves the rest of this handler unrun.
                    for (int all_store = 0; all_store < dataJsonArray.length(); all_store++) {
                        JSONObject obj = dataJsonArray.getJSONObject(all_store);
                        String address = obj.getString("address");
                        String available_status = obj.getString("available_status");
                        String store_id = obj.getString("store_id");
                        String store_photo = obj.getString("store_photo");
                        String store_rating = obj.getString("store_rating");
                        String store_thumb_photo = obj.getString("store_thumb_photo");
                        String store_title = obj.getString("store_title");
                        String store_description = obj.getString("store_description");

                        StoreListPojo storeListPojo = new StoreListPojo();
                        storeListPojo.setAddress(address);
                        storeListPojo.setAvailable_status(available_status);
                        storeListPojo.setStore_id(store_id);
                        storeListPojo.setStore_photo(store_photo);
                        storeListPojo.setStore_rating(store_rating);
                        storeListPojo.setStore_thumb_photo(store_thumb_photo);
                        storeListPojo.setStore_title(store_title);
                        storeListPojo.setStore_description(store_description);

                        storeListPojoArrayList.add(storeListPojo);
                    }

                    // All stores go into one item row, not one row per store, so the adapter draws
                    // the store list inside that row.
                    StoresPojo storesPojo = new StoresPojo();
                    storesPojo.setTotal_store(total_stores);
                    storesPojo.setItem_type(TYPE_ITEM);
                    storesPojo.setAllStoreListPojoArrayList(storeListPojoArrayList);
                    storesPojoArrayList.add(storesPojo);
                    storesAdapter.notifyDataSetChanged();

                    // A successful reply with an empty array still adds the store row, but also
                    // shows the no-data card.
                    if (dataJsonArray.length() == 0) {
                        noDataCardView.setVisibility(View.VISIBLE);
                    } else {
                        noDataCardView.setVisibility(View.GONE);
                    }
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    mainRelativeLayout.setVisibility(View.VISIBLE);
                    noConnectionCardView.setVisibility(View.GONE);
                } else {
                    // A non-success status adds no store row but still refreshes the adapter, so a
                    // banner header added just before is drawn above the no-data card.
                    storesAdapter.notifyDataSetChanged();
                    noDataCardView.setVisibility(View.VISIBLE);
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // A failed store request stops the shimmer and shows the content again.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                mainRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Public entry point for sort and filter choices; this fragment is passed to StoresAdapter at
     * construction. Each branch rebuilds final_url from the current coordinates, clears the rows
     * and reloads banners and stores.
     */
    public void sortAndFilterApply(String key, String value) {
        // Empty key and value mean no sort or filter: the plain nearby-store address is restored.
        if (key.isEmpty() && value.isEmpty()) {
            final_url = ApiConstant.GET_STORES_LIST + "&coordinates=" + latitude + "," + longitude + "&distance=50";
            storesPojoArrayList.clear();
            getBannersService();
        } else if (key.equalsIgnoreCase("coordinates")) {
            // For the coordinates key, value is appended right after a second coordinates
            // parameter; with coordinates "12.9,77.6" and value V the tail is
            // "&distance=50&coordinates=12.9,77.6V".
            final_url = ApiConstant.GET_STORES_LIST + "&coordinates=" + latitude + "," + longitude + "&distance=50&coordinates=" + latitude + "," + longitude + value;
            storesPojoArrayList.clear();
            getBannersService();
        } else {
            // Any other key becomes an orderby parameter with value glued on, so key K and value V
            // give "&orderby=KV".
            final_url = ApiConstant.GET_STORES_LIST + "&coordinates=" + latitude + "," + longitude + "&distance=50&orderby=" + key + value;
            storesPojoArrayList.clear();
            getBannersService();
        }

        Log.e("final_url", final_url);
    }

    /**
     * Loads the sort and filter groups into the application-wide sortAndFiltersArrayList; no row
     * or view of this fragment is touched.
     */
    private void getSortAndFiltersService() {
        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, ApiConstant.GET_SORT_AND_FILTERS_LIST, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // A response without a data object throws before the clear below, so the groups
                // from an earlier load remain.
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                // The application-wide list outlives this view, so the groups of an earlier view
                // are dropped before this response's groups are added.
                globalAccessActivity.sortAndFiltersArrayList.clear();

                // The sort array is required: if it is missing, the list has already been cleared
                // and stays empty.
                JSONArray sortJsonArray = dataJsonObject.getJSONArray("sort");
                for (int sort = 0; sort < sortJsonArray.length(); sort++) {
                    JSONObject object = sortJsonArray.getJSONObject(sort);
                    String key = object.getString("key");
                    String identifier = object.getString("identifier");
                    String type = object.getString("type");

                    // Each option keeps its display title and the server value sent back when it
                    // is picked.
                    JSONArray value = object.getJSONArray("value");
                    ArrayList<SortAndFiltersSubItemsPojo> subItemsPojoArrayList = new ArrayList<>();
                    for (int value_object = 0; value_object < value.length(); value_object++) {
                        JSONObject valueObject = value.getJSONObject(value_object);
                        String title = valueObject.getString("title");
                        String id = valueObject.getString("value");

                        SortAndFiltersSubItemsPojo subItemsPojo = new SortAndFiltersSubItemsPojo();
                        subItemsPojo.setTitle(title);
                        subItemsPojo.setValue(id);

                        subItemsPojoArrayList.add(subItemsPojo);
                    }

                    SortAndFiltersPojo sortAndFiltersPojo = new SortAndFiltersPojo();
                    sortAndFiltersPojo.setIdentifier(identifier);
                    sortAndFiltersPojo.setKey(key);
                    sortAndFiltersPojo.setType(type);
                    // The raw JSON of the group is kept next to the parsed fields.
                    sortAndFiltersPojo.setSort_filter_json(object);
                    sortAndFiltersPojo.setSubItemsPojoArrayList(subItemsPojoArrayList);

                    globalAccessActivity.sortAndFiltersArrayList.add(sortAndFiltersPojo);
                }

                // Filters are optional; without them only the sort groups are stored.
                if (dataJsonObject.has("filter")) {
                    JSONArray filterJsonArray = dataJsonObject.getJSONArray("filter");
                    for (int filter = 0; filter < filterJsonArray.length(); filter++) {
                        JSONObject object = filterJsonArray.getJSONObject(filter);
                        String key = object.getString("key");
                        String identifier = object.getString("identifier");
                        String type = object.getString("type");

                        ArrayList<SortAndFiltersSubItemsPojo> subItemsPojoArrayList = new ArrayList<>();
                        JSONArray value = object.getJSONArray("value");
                        for (int value_object = 0; value_object < value.length(); value_object++) {
                            JSONObject valueObject = value.getJSONObject(value_object);
                            String title = valueObject.getString("title");
                            String id = valueObject.getString("value");

                            SortAndFiltersSubItemsPojo subItemsPojo = new SortAndFiltersSubItemsPojo();
                            subItemsPojo.setTitle(title);
                            subItemsPojo.setValue(id);

                            subItemsPojoArrayList.add(subItemsPojo);
                        }

                        SortAndFiltersPojo sortAndFiltersPojo = new SortAndFiltersPojo();
                        sortAndFiltersPojo.setIdentifier(identifier);
                        sortAndFiltersPojo.setKey(key);
                        sortAndFiltersPojo.setType(type);
                        sortAndFiltersPojo.setSort_filter_json(object);
                        sortAndFiltersPojo.setSubItemsPojoArrayList(subItemsPojoArrayList);

                        globalAccessActivity.sortAndFiltersArrayList.add(sortAndFiltersPojo);
                    }
                }
            }

            // On failure the groups from any earlier load are kept.
            @Override
            public void onError(String error) {

            }
        });
    }

    private void listeners() {
        searchRelativeLayout.setOnClickListener(this);
        cartRelativeLayout.setOnClickListener(this);
        locationNameTextView.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // A pull clears the rows and reloads; the flag keeps getBannersService from also showing
        // the shimmer.
        pull_to_refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh = true;
                storesPojoArrayList.clear();
                getBannersService();
            }
        });
    }

    /**
     * Refreshes the coordinates only when the tracker reports that it can get a location;
     * otherwise the previous values stay.
     */
    private void getLocation() {
        gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            latitude = String.valueOf(gpsTracker.getLatitude());
            longitude = String.valueOf(gpsTracker.getLongitude());
        }
    }

    private void setViews() {
        // Built once with a dimmed background and can't be dismissed by the user.
        progressDialog = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(4)
                .setDimAmount(.7f);

        // The application object is cast to GlobalAccessActivity; its cart and sort-filter lists
        // are shared with the rest of the app.
        globalAccessActivity = (GlobalAccessActivity) getActivity().getApplicationContext();
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        mainRelativeLayout = fragmentView.findViewById(R.id.mainRelativeLayout);
        searchRelativeLayout = fragmentView.findViewById(R.id.searchRelativeLayout);
        itemTextView = fragmentView.findViewById(R.id.itemTextView);
        categoryTitleTextView = fragmentView.findViewById(R.id.categoryTitleTextView);
        pull_to_refresh = fragmentView.findViewById(R.id.pull_to_refresh);
        cartRelativeLayout = fragmentView.findViewById(R.id.cartRelativeLayout);
        locationNameTextView = fragmentView.findViewById(R.id.locationNameTextView);
        noDataCardView = fragmentView.findViewById(R.id.noDataCardView);
        noConnectionCardView = fragmentView.findViewById(R.id.noConnectionCardView);
        noDataCardView.setVisibility(View.GONE);
        changeButton = fragmentView.findViewById(R.id.changeButton);
        noRecordTextView = fragmentView.findViewById(R.id.noRecordTextView);
        notifiedTextView = fragmentView.findViewById(R.id.notifiedTextView);
        refreshButton = fragmentView.findViewById(R.id.refreshButton);
        shimmerViewContainer = fragmentView.findViewById(R.id.shimmer_view_container);
        // The shimmer starts here, before any request, so the screen shows a placeholder from its
        // first frame.
        shimmerViewContainer.startShimmerAnimation();

        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_BOLD);
        Typeface semiBold = Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_SEMIBOLD);
        noRecordTextView.setTypeface(bold);
        changeButton.setTypeface(semiBold);
        categoryTitleTextView.setTypeface(bold);
        notifiedTextView.setTypeface(semiBold);
    }

    private void setAdapter() {
        // A fresh list and adapter are made for each new view, so rows from an earlier view don't
        // carry over.
        storesPojoArrayList = new ArrayList<>();
        storesRecyclerView = fragmentView.findViewById(R.id.storesRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        storesRecyclerView.setLayoutManager(linearLayoutManager);
        storesAdapter = new StoresAdapter(getActivity(), storesPojoArrayList, storesRecyclerView, this);
        storesRecyclerView.setAdapter(storesAdapter);
    }

    /**
     * Refreshes the greeting and the cart badge each time the screen returns, for example after
     * the cart was changed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("OnResume", "OnResumeHome");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        // Missing names read as empty, so with neither stored the greeting becomes "Hi  ,".
        user_name = sharedPreferences.getString("first_name", "") + " " + sharedPreferences.getString("last_name", "");
        categoryTitleTextView.setText("Hi " + user_name + ",");
        // An empty cart hides the badge, and otherwise it shows the summed count.
        if (globalAccessActivity.userSelectedItemsArrayList.isEmpty()) {
            itemTextView.setVisibility(View.GONE);
        } else {
            // The badge counts units, not entries: two cart entries with counts 2 and 3 show 5.
            int total_item_count = 0;
            for (int i = 0; i < globalAccessActivity.userSelectedItemsArrayList.size(); i++) {
                total_item_count = total_item_count + (globalAccessActivity.userSelectedItemsArrayList.get(i).getItem_count());
            }
            itemTextView.setText(String.valueOf(total_item_count));
            itemTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the change button and the location label open the picker; its answer comes back
            // in onActivityResult under CUSTOM_CODE_FOR_LOCATION.
            case R.id.changeButton:
            case R.id.locationNameTextView:
                Intent intent = new Intent(getActivity(), ChooseYourLocationActivity.class);
                startActivityForResult(intent, CUSTOM_CODE_FOR_LOCATION);
                break;

            case R.id.refreshButton:
                // Takes a fresh GPS fix, rebuilds both addresses from it, reloads banners and
                // stores, and then updates the location label.
                getLocation();
                final_url = ApiConstant.GET_STORES_LIST + "&coordinates=" + latitude + "," + longitude + "&distance=50";
                // Resets the banner address as well, because getBannersService always reads
                // banner_url.
                banner_url = ApiConstant.GET_BANNERS;
                getBannersService();
                getCurrentLocationAddress();
                break;

            case R.id.cartRelativeLayout:
                startActivity(new Intent(getActivity(), CartActivity.class));
                break;

            case R.id.searchRelativeLayout:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                // The fixed marker extras tell the search screen where it was opened from and what
                // to search; the current coordinates go with them as text.
                searchIntent.putExtra("fromHome", "fromHome");
                searchIntent.putExtra("store_search", "store_search");
                searchIntent.putExtra("lat", latitude);
                searchIntent.putExtra("lng", longitude);
                startActivity(searchIntent);
                break;
        }
    }
}
