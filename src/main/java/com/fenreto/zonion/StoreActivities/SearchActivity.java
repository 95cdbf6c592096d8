/*
 * Runs a search screen in one of two modes, picked once from the launch intent: stores near given
 * coordinates, or items of the store whose id is in shared preferences. onCreate sets up views and
 * preferences, reads the intent and builds the store URL, binds the store adapter, fires a first
 * search with empty text, then attaches listeners. Each text change sends a GET through
 * ServiceHandler, and a reply is applied only if it matches the current search text, because
 * replies may arrive out of order. Product replies also fill app-wide state on
 * GlobalAccessActivity, which onResume and onBackPressed read or clear.
 */
package com.fenreto.zonion.StoreActivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.Adapters.CategoryItemAdapter;
import com.fenreto.zonion.Adapters.GrocerySubCategoryAdapter;
import com.fenreto.zonion.Adapters.StoresListAdapter;
import com.fenreto.zonion.ModalClasses.StoreListPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.MyGlobalFunctions;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Handles clicks on the back layout and the refresh button, both registered in listeners().
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;

    @BindView(R.id.noNetworkTextView)
    TextView noNetworkTextView;
    @BindView(R.id.changeButton)
    TextView changeButton;
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.noConnectionImageView)
    ImageView noConnectionImageView;
    @BindView(R.id.headingLayout)
    RelativeLayout headingLayout;
    @BindView(R.id.noRecordImageView)
    ImageView noRecordImageView;
    @BindView(R.id.refreshButton)
    TextView refreshButton;
    @BindView(R.id.noRecordTextView)
    TextView noRecordTextView;
    @BindView(R.id.notifiedTextView)
    TextView notifiedTextView;
    @BindView(R.id.itemTextView)
    TextView itemTextView;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.laundryTitleImageView)
    TextView laundryTitleImageView;
    @BindView(R.id.nextImageView)
    ImageView nextImageView;
    @BindView(R.id.noDataCardView)
    RelativeLayout noDataCardView;
    @BindView(R.id.noConnectionCardView)
    RelativeLayout noConnectionCardView;
    @BindView(R.id.pull_to_refresh)
    PullRefreshLayout pullToRefresh;
    @BindView(R.id.searchRelaiveLayout)
    RelativeLayout searchRelaiveLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.searchedRecyclerViewList)
    RecyclerView searchedRecyclerViewList;
    @BindView(R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.footerRelativeLayout)
    RelativeLayout footerRelativeLayout;
    @BindView(R.id.totalItemsTextView)
    TextView totalItemsTextView;
    @BindView(R.id.bottomBarRelativeLayout)
    RelativeLayout bottomBarRelativeLayout;
    @BindView(R.id.listRelativeLayout)
    RelativeLayout listRelativeLayout;

    /**
     * Created only in store mode and stays null in product mode. It is cleared and refilled in
     * place, so storesAdapter, built once on this list, sees the changes after
     * notifyDataSetChanged.
     */
    ArrayList<StoreListPojo> storesList;
    StoreListPojo storeListModel;

    StoresListAdapter storesAdapter;
    CategoryItemAdapter categoryItemAdapter;
    GlobalAccessActivity globalAccessActivity;
    MyGlobalFunctions myGlobs;
    KProgressHUD progressDialog;
    SharedPreferences sharedPreferences;
    GrocerySubCategoryAdapter grocerySubCategoryAdapter;
    Intent intent;
    /**
     * storeSearchUrl is built once in getIntents from userId and the coordinates; each request
     * only appends the search text.
     */
    String storeSearchUrl, latitude, longitude, userId;
    Handler handler;
    /**
     * Last text sent to the store search. Pull to refresh compares the field against it, the
     * refresh button searches it again, and a store reply to other text is dropped.
     */
    String value = "";
    /**
     * Left as "" when the intent has no mode extra, which means store mode; only the text
     * "product_search", in any case, selects product mode.
     */
    String intent_type = "";
    /**
     * The same list object is cleared and refilled on each product reply, and it is passed to
     * every new CategoryItemAdapter.
     */
    ArrayList<SubCategoryItemsPojo> subCategoryItemsPojoArrayList = new ArrayList<>();
    /**
     * Holds at most one entry, because each product reply clears it before adding its single
     * SubCategoryPojo; onResume walks it.
     */
    ArrayList<SubCategoryPojo> subCategoryPojoArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the app-wide default font before the layout is inflated.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        setContentView(R.layout.activity_search);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout, and every later step uses them.
        ButterKnife.bind(SearchActivity.this);

        // setViews must run first, since getIntents writes the userId it reads into the store URL.
        setViews();         // initialize views and other items also
        getIntents();       // used to get intents data
        // setAdapter needs intent_type from getIntents, and it must run before the first store
        // search, whose reply fills storesList.
        setAdapter();       // used to set the adapter
        // The first request uses empty text: in product mode it lists the store's items with no
        // filter, and in store mode value is still "", so the stale-reply check passes.
        if (intent_type.equalsIgnoreCase("product_search")) {
            getSubCategoryItemsService("");
        } else {
            searchStoreService(value);      // search stores method
        }
        listeners();
    }

    private void listeners() {
        backRelativeLayout.setOnClickListener(this);    // onclick listener of back
        refreshButton.setOnClickListener(this);   // onclick listener of refresh button
        // Every text change fires a request with no delay, so typing "piz" sends three requests
        // whose replies can come back in any order; both services drop replies for older text.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence search, int start, int before, int count) {
                // used for implementing the text watcher to the search edit text
                handler = new Handler();
                if (intent_type.equalsIgnoreCase("product_search")) {
                    getSubCategoryItemsService(String.valueOf(search));
                } else {
                    // value is set before the request, so a late reply for "pi" arriving after
                    // "piz" fails the check in onResponse. Clearing the list at once removes old
                    // rows while the new reply is pending.
                    value = String.valueOf(search);
                    storesList.clear();
                    storesAdapter.notifyDataSetChanged();
                    searchStoreService(String.valueOf(search));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (!intent_type.equalsIgnoreCase("product_search")) {
            // Pull to refresh is wired only in store mode.
            pullToRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // used for the pull to refresh functionality
                    Log.e("one1", searchEditText.getText().toString());
                    Log.e("one2", value);
                    // When the field's text differs, ignoring case, from the last searched text,
                    // the list is emptied and the no-data card shown without sending a request.
                    if (!searchEditText.getText().toString().equalsIgnoreCase(value)) {
                        Log.e("one", "dvfjkv");
                        storesList.clear();
                        storesAdapter.notifyDataSetChanged();
                        noDataCardView.setVisibility(View.VISIBLE);
                        pullToRefresh.setRefreshing(false);
                    } else if (searchEditText.getText().toString().equalsIgnoreCase(value)) {
                        Log.e("two", "dvfjkv");
                        pullToRefresh.setRefreshing(false);
                        noDataCardView.setVisibility(View.GONE);
                        storesList.clear();
                        storesAdapter.notifyDataSetChanged();
                        searchStoreService(value);
                    } else if (searchEditText.getText().toString().equalsIgnoreCase("")) {
                        Log.e("three", "dvfjkv");
                        searchStoreService(value);
                    }
                }
            });

        }
    }

    /**
     * Appends the search text, URL-encoded, to storeSearchUrl. An empty value lists stores with no
     * filter on the text.
     */
    private void searchStoreService(String searchText) {
        // used for the searching stores
        ServiceHandler.GetApiCalling(getApplicationContext(), Request.Method.GET, storeSearchUrl + "&search=" + Uri.encode(searchText), new VolleyListener() {
            @Override
            public void onError(String error) {
                // A failed request only toggles the no-connection card; the list and the refresh
                // spinner stay as they were.
                if (myGlobs.isNetworkConnected()) {
                    noConnectionCardView.setVisibility(View.GONE);
                } else {
                    noConnectionCardView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onResponse(String response) throws JSONException {
                // A reply to text the field no longer holds is dropped, so a late reply to an
                // earlier keystroke cannot replace the current results.
                if (!searchText.equals(value)) {
                    return;
                }
                Log.e("searchResponse", response);
                // The spinner stops for any current reply, whether its status is success or not.
                pullToRefresh.setRefreshing(false);
                JSONObject jsonObject = new JSONObject(response);
                // Only a status_text of "Success", in any case, fills the list; any other value
                // empties it and shows the no-data card. A reply without status_text or data.data
                // throws JSONException.
                if ((jsonObject.getString("status_text").equalsIgnoreCase("Success"))) {
                    JSONObject jObjToGetdata = jsonObject.getJSONObject("data");
                    // Each response for the current text replaces the whole list.
                    storesList.clear();
                    JSONArray storeArray = jObjToGetdata.getJSONArray("data");
                    for (int i = 0; i < storeArray.length(); i++) {
                        JSONObject storeObj = storeArray.getJSONObject(i);
                        storeListModel = new StoreListPojo();
                        // getString throws JSONException if a store lacks any of these eight keys,
                        // and the exception leaves onResponse.
                        String store_id = storeObj.getString("store_id");
                        String address = storeObj.getString("address");
                        String availableStatus = storeObj.getString("available_status");
                        String storePhoto = storeObj.getString("store_photo");
                        String storeRating = storeObj.getString("store_rating");
                        String storeThumbPhoto = storeObj.getString("store_thumb_photo");
                        String storeTitle = storeObj.getString("store_title");
                        String storeDescription = storeObj.getString("store_description");
                        storeListModel.setAddress(address);
                        storeListModel.setAvailable_status(availableStatus);
                        storeListModel.setStore_id(store_id);
                        storeListModel.setStore_photo(storePhoto);
                        storeListModel.setStore_rating(storeRating);
                        storeListModel.setStore_thumb_photo(storeThumbPhoto);
                        storeListModel.setStore_title(storeTitle);
                        storeListModel.setStore_description(storeDescription);
                        storesList.add(storeListModel);
                    }
                    // A single notify after the loop redraws the whole rebuilt list.
                    storesAdapter.notifyDataSetChanged();
                    noDataCardView.setVisibility(View.GONE);
                    listRelativeLayout.setVisibility(View.VISIBLE);
                    noConnectionCardView.setVisibility(View.GONE);
                } else {
                    // An unsuccessful status hides the list layout as well as emptying it.
                    storesList.clear();
                    storesAdapter.notifyDataSetChanged();
                    noDataCardView.setVisibility(View.VISIBLE);
                    listRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getSubCategoryItemsService(String searchText) {
        // The bar is shown for each request and hidden by onError or by a current reply; a dropped
        // stale reply leaves it visible until a later one arrives.
        progressBar.setVisibility(View.VISIBLE);
        // The store id comes from shared preferences and is "" when absent.
        final String storeId = sharedPreferences.getString("store_id", "");
        Log.e("fdvdfvdfb", "fdjkhfd");
        Log.e("fdvdfvdfb", storeId);
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.GET_ITEMS_FOR_SUPER_MARKET_SEARCH + "&store_id=" + storeId + "&search=" + Uri.encode(searchText), new VolleyListener() {
            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                // As in store mode, a reply to text the field no longer holds is dropped.
                if (!searchText.equals(searchEditText.getText().toString())) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Both lists are cleared before parsing, so after this reply they describe only
                // its items.
                subCategoryItemsPojoArrayList.clear();
                Log.e("supermarketItemsRes", response);
                progressDialog.dismiss();
                if (subCategoryPojoArrayList != null) {
                    subCategoryPojoArrayList.clear();
                }
                JSONObject jsonObject = new JSONObject(response);
                if ((jsonObject.getString("status_text").equalsIgnoreCase("Success"))) {
                    noDataCardView.setVisibility(View.GONE);
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = dataObj.getJSONArray("data");
                    ArrayList<String> optionsArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        Log.e("itemObjectc", String.valueOf(itemObject));
                        // getString and getJSONArray throw JSONException if an item lacks any of
                        // these eleven strings or the images and variants arrays.
                        String item_categories = itemObject.getString("item_categories");
                        String item_categories_title = itemObject.getString("item_categories_title");
                        String item_id = itemObject.getString("item_id");
                        String item_price = itemObject.getString("item_price");
                        String item_title = itemObject.getString("item_title");
                        String photo = itemObject.getString("photo");
                        String thumb_photo = itemObject.getString("thumb_photo");
                        String unit = itemObject.getString("unit");
                        String active_status = itemObject.getString("item_active_status");
                        String store_id = itemObject.getString("store_id");
                        String description = itemObject.getString("description");
                        JSONArray imagesJsonArray = itemObject.getJSONArray("images");
                        JSONArray variantsArray = itemObject.getJSONArray("variants");
                        SubCategoryItemsPojo subCategoryItemsPojo = new SubCategoryItemsPojo();
                        // variant_exist is "0" or "1". When variants exist, the whole array goes
                        // into the app-wide map under item_id; the put repeats once per variant
                        // with the same key and value, leaving one entry per item that replaces
                        // any entry from an earlier search.
                        if (variantsArray.length() == 0) {
                            subCategoryItemsPojo.setVariant_exist("0");
                        } else {
                            subCategoryItemsPojo.setVariant_exist("1");
                            for (int j = 0; j < variantsArray.length(); j++) {
                                JSONObject jsonObject1 = variantsArray.getJSONObject(j);
                                globalAccessActivity.variantAllDataHashMap.put(item_id, variantsArray);
                            }
                        }
                        // Each parsed item starts with a count of 0.
                        subCategoryItemsPojo.setItem_count(0);
                        subCategoryItemsPojo.setStore_id(store_id);
                        subCategoryItemsPojo.setActive_status(active_status);
                        subCategoryItemsPojo.setItem_categories(item_categories);
                        subCategoryItemsPojo.setItem_categories_titles(item_categories_title);
                        subCategoryItemsPojo.setItem_id(item_id);
                        subCategoryItemsPojo.setItem_price(item_price);
                        subCategoryItemsPojo.setItem_title(item_title);
                        subCategoryItemsPojo.setPhoto(photo);
                        subCategoryItemsPojo.setThumb_photo(thumb_photo);
                        subCategoryItemsPojo.setUnit(unit);
                        // The raw item object is kept alongside the parsed fields.
                        subCategoryItemsPojo.setJsonObject(itemObject);
                        subCategoryItemsPojo.setImagesArray(imagesJsonArray);
                        subCategoryItemsPojo.setDescription(description);
                        subCategoryItemsPojoArrayList.add(subCategoryItemsPojo);
                    }
                    // Example: an array of 1 gives "1 Item", 3 gives "3 Items", and 0 gives "0
                    // Items".
                    String category_title = (jsonArray.length() == 1) ? jsonArray.length() + " Item" : jsonArray.length() + " Items";
                    SubCategoryPojo pojo = new SubCategoryPojo();
                    pojo.setSub_category_title(category_title);
                    pojo.setSubCategoryItemsPojoArrayList(subCategoryItemsPojoArrayList);
                    // The layout manager and adapter are rebuilt on every successful reply; the
                    // recycled view pool is cleared so holders from the previous adapter are not
                    // reused.
                    searchedRecyclerViewList.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    searchedRecyclerViewList.setNestedScrollingEnabled(false);
                    searchedRecyclerViewList.getRecycledViewPool().clear();
                    // A detached, hidden RelativeLayout is passed as the adapter's last argument.
                    RelativeLayout skipSelectionRelativeLayout = new RelativeLayout(SearchActivity.this);
                    skipSelectionRelativeLayout.setVisibility(View.GONE);
                    // The adapter receives this screen's footer, total-items text and bottom bar,
                    // the tag "searchActivity", and the app-wide grocery category list.
                    categoryItemAdapter = new CategoryItemAdapter(SearchActivity.this, subCategoryItemsPojoArrayList, ApiConstant.app_type, footerRelativeLayout, totalItemsTextView, "searchActivity", bottomBarRelativeLayout, globalAccessActivity.groceryOnlyCategoriesList, true, skipSelectionRelativeLayout);
                    searchedRecyclerViewList.setAdapter(categoryItemAdapter);
                    // The pojo keeps its adapter so onResume can redraw single rows.
                    pojo.setCategoryItemAdapter(categoryItemAdapter);
                    subCategoryPojoArrayList.add(pojo);
                    noDataCardView.setVisibility(View.GONE);
                } else {
                    noDataCardView.setVisibility(View.VISIBLE);
                    // The adapter from the last successful reply was given this same list object,
                    // which was just cleared; notifying it lets it redraw against the emptied
                    // list.
                    if (categoryItemAdapter != null) {
                        categoryItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void setAdapter() {
        // Only store mode sets an adapter here; product mode sets a new one on each reply.
        if (!intent_type.equalsIgnoreCase("product_search")) {
            storesList = new ArrayList<StoreListPojo>();
            searchedRecyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            storesAdapter = new StoresListAdapter(this, storesList);
            searchedRecyclerViewList.setAdapter(storesAdapter);
            searchedRecyclerViewList.setNestedScrollingEnabled(false);
        }
    }

    private void getIntents() {
        intent = getIntent();
        // Product mode is chosen when the "product_search" extra is present, and intent_type takes
        // its value, so that value decides the checks made elsewhere.
        if (intent.hasExtra("product_search")) {
            intent_type = intent.getStringExtra("product_search");
            searchEditText.setHint("Search Product");
            noRecordImageView.setImageResource(R.drawable.no_product_placeholder);
            noRecordTextView.setText("No Product Found");
            notifiedTextView.setText("No Product Found");
        } else if (intent.hasExtra("fromHome")) {
            intent_type = intent.getStringExtra("store_search");
            searchEditText.setHint("Search Store");
            noRecordImageView.setImageResource(R.drawable.no_store_placeholder);
            noRecordTextView.setText("No Store Found");
            notifiedTextView.setText("No Store Found");
            latitude = intent.getStringExtra("lat");
            longitude = intent.getStringExtra("lng");
        }
        // Example: with userId "42", lat "12.9" and lng "77.6", this gives
        // "...?order=ASC&include_meta=true&user_id=42&coordinates=12.9,77.6&distance=20&coordinates=12.9,77.6".
        storeSearchUrl = ApiConstant.SEARCH_STORES_LIST + "?order=ASC&include_meta=true&user_id=" + userId + "&coordinates=" + latitude + "," + longitude + "&distance=20&coordinates=" + latitude + "," + longitude;
    }

    private void setViews() {
        // The cast requires the application object to be a GlobalAccessActivity; any other type
        // throws ClassCastException here.
        globalAccessActivity = (GlobalAccessActivity) getApplicationContext();
        myGlobs = new MyGlobalFunctions(getApplicationContext());
        // The HUD is set to spin and cannot be cancelled by the user; a current product reply
        // dismisses it.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        // userId is "" when preferences hold no user_id, and it is written into the store URL as
        // is.
        userId = sharedPreferences.getString("user_id", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                // Goes through onBackPressed, so leaving a product search also clears the old
                // selections.
                onBackPressed();
                break;
            case R.id.refreshButton:
                // Repeats the search of this screen's mode: the product search with the field's
                // text, or the last store search text, empty on first open.
                if (intent_type.equalsIgnoreCase("product_search")) {
                    getSubCategoryItemsService(searchEditText.getText().toString());
                } else {
                    searchStoreService(value);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are redrawn only for the grocery app type; in store mode subCategoryPojoArrayList
        // is empty and the loops do nothing.
        if (ApiConstant.app_type.equalsIgnoreCase("grocery")) {
            for (int i = 0; i < subCategoryPojoArrayList.size(); i++) {
                for (int j = 0; j < subCategoryPojoArrayList.get(i).getSubCategoryItemsPojoArrayList().size(); j++) {
                    for (int k = 0; k < globalAccessActivity.selectedItemsOldList.size(); k++) {
                        // For row j, each selected item whose id matches, ignoring case, triggers
                        // notifyItemChanged(j), so the row redraws counts changed on another
                        // screen; the work grows as rows times selected items.
                        if (globalAccessActivity.selectedItemsOldList.get(k).getItem_id().equalsIgnoreCase(subCategoryItemsPojoArrayList.get(j).getItem_id())) {
                            subCategoryPojoArrayList.get(i).getCategoryItemAdapter().notifyItemChanged(j);
                            Log.e("ChangeCount", "Count needs To be Changed");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first; then, in product mode, the app-wide selectedItemsOldList that onResume
        // matches rows against is emptied.
        super.onBackPressed();
        if (intent_type.equalsIgnoreCase("product_search")) {
            if (!globalAccessActivity.selectedItemsOldList.isEmpty()) {
                globalAccessActivity.selectedItemsOldList.clear();
            }
        }
    }

}
