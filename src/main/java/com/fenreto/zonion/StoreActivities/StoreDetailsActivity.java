/*
 * Shows one store's catalogue as tabs, one per category, and leads on to the cart or straight to
 * checkout. onCreate reads the store id and title from the launching intent, sets up views and
 * click listeners, then requests the category list for that id. The response is parsed into
 * category, subcategory and item objects held in the application-wide allDataList and variant map,
 * and the category titles feed the tab adapter. Before opening the cart, makeOldList copies that
 * catalogue and the selected items into snapshots, which onBackPressed empties. The store id and
 * name sent to checkout come from shared preferences, not the intent.
 */
package com.fenreto.zonion.StoreActivities;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.zonion.Adapters.StoreTabsAdapter;
import com.fenreto.zonion.CartActivity;
import com.fenreto.zonion.Fragments.StoreFragments.StoreDetailsViewPagerFragment;
import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.OrderActivities.CheckoutActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StoreDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.categoryTitleTextView)
    TextView categoryTitleTextView;
    @BindView(R.id.cartRelativeLayout)
    RelativeLayout cartRelativeLayout;
    @BindView(R.id.imageViewCart)
    ImageView imageViewCart;
    @BindView(R.id.tabViewPagerRelativeLayout)
    RelativeLayout tabViewPagerRelativeLayout;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.noRecordImageView)
    ImageView noRecordImageView;
    @BindView(R.id.noRecordTextView)
    TextView noRecordTextView;
    @BindView(R.id.notifiedTextView)
    TextView notifiedTextView;
    @BindView(R.id.changeButton)
    TextView changeButton;
    @BindView(R.id.noDataCardView)
    RelativeLayout noDataCardView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    ArrayList<String> tabLayoutNameList;
    Intent intent;
    /**
     * Store id and title taken from the launching intent; they drive the category request, the
     * item objects and the cart extras, and are null when the extras are missing.
     */
    String store_id_from_intent, store_title_from_intent;

    /**
     * Static, so it is shared by every instance of this activity and outlives it; each initView
     * puts the current footer views under fixed string keys, replacing views left by any earlier
     * instance.
     */
    public static HashMap<String, View> controlsList = new HashMap<String, View>();
    @BindView(R.id.totalItemsTextView)
    TextView totalItemsTextView;
    @BindView(R.id.footerRelativeLayout)
    RelativeLayout footerRelativeLayout;
    @BindView(R.id.bottomBarRelativeLayout)
    RelativeLayout bottomBarRelativeLayout;
    @BindView(R.id.skipSelectionTextView)
    TextView skipSelectionTextView;
    @BindView(R.id.skipSelectionRelativeLayout)
    RelativeLayout skipSelectionRelativeLayout;
    @BindView(R.id.storeImageView)
    View storeImageView;
    TextView itemTextView;
    GlobalAccessActivity globalAccessActivity;
    KProgressHUD progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * Values read from shared preferences, each empty when its key is absent; only the
     * skip-selection checkout path uses them.
     */
    String store_id, store_name, user_id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy is what lets the font path configured in
        // onCreate take effect on inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default font is configured before setContentView so the layout inflated next is
        // built with it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_store_details);
        // Binding must follow setContentView; before it every @BindView field is null.
        ButterKnife.bind(this);
        globalAccessActivity = (GlobalAccessActivity) getApplicationContext();
        // intentSetUp must run first: initView sets the title from store_title_from_intent and
        // getStoreItemService appends store_id_from_intent to the request URL.
        intentSetUp();
        initView();
        tabViewPagerRelativeLayout.setVisibility(View.VISIBLE);
        getStoreItemService();
    }

    private void initView() {
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        store_id = sharedPreferences.getString("store_id","");
        store_name = sharedPreferences.getString("store_title","");
        user_id = sharedPreferences.getString("user_id","");

        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.7f);
        // itemTextView carries no @BindView, so it is looked up by hand before being placed in
        // controlsList.
        itemTextView = findViewById(R.id.itemTextView);
        controlsList.put("totalItemsTextView", totalItemsTextView);
        controlsList.put("footerRelativeLayout", footerRelativeLayout);
        controlsList.put("bottomBarRelativeLayout", bottomBarRelativeLayout);
        controlsList.put("skipSelectionRelativeLayout", skipSelectionRelativeLayout);
        controlsList.put("itemTextView", itemTextView);

        Typeface semiBold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);

        noDataCardView.setVisibility(View.GONE);
        notifiedTextView.setTypeface(semiBold);
        changeButton.setTypeface(semiBold);
        // The shimmer is started here and again when the request begins; each response path stops
        // and hides it.
        shimmerViewContainer.startShimmerAnimation();
        categoryTitleTextView.setTypeface(categoryTitleTextView.getTypeface(), Typeface.BOLD);
        categoryTitleTextView.setText(store_title_from_intent);
        noRecordTextView.setTypeface(semiBold);
        skipSelectionTextView.setTypeface(semiBold);

        changeButton.setOnClickListener(this);
        cartRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);
        skipSelectionRelativeLayout.setOnClickListener(this);
    }

    private void getStoreItemService() {
        shimmerViewContainer.startShimmerAnimation();
        shimmerViewContainer.setVisibility(View.VISIBLE);
        // The URL is the category-list constant with the intent store id appended, so store id 12
        // requests that constant followed directly by 12.
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.GET_CATEGORIES_LIST + store_id_from_intent, new VolleyListener() {
            @Override
            public void onError(String message) {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when a key is missing, and since onResponse
                // declares it, parsing stops at the first absent field and the exception leaves
                // this callback.
                String status = jsonObject.getString("status_text");
                if (status.equalsIgnoreCase("Success")){
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    noDataCardView.setVisibility(View.GONE);
                    // Both lists are replaced on each successful response, so after a success the
                    // global catalogue and the tab titles describe only that response.
                    globalAccessActivity.allDataList = new ArrayList<>();
                    tabLayoutNameList = new ArrayList<>();

                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // An empty data array shows the no-data card but still falls through to set an
                    // adapter with no tabs.
                    if (dataArray.length()>0){
                        noDataCardView.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.VISIBLE);
                    }else {
                        tabLayout.setVisibility(View.GONE);
                        noDataCardView.setVisibility(View.VISIBLE);
                    }
                    // Parsing walks three levels: each category, its subcategories, then each
                    // subcategory's items; every key read below is required.
                    for (int i=0; i<dataArray.length(); i++){
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        String categoryId = dataObject.getString("category_id");
                        String categoryPhoto = dataObject.getString("category_photo");
                        String categoryTitle = dataObject.getString("category_title");

                        //For Sub category Details
                        ArrayList<SubCategoryPojo> subCategoryPojoArrayList = new ArrayList<>();
                        JSONArray subCategoriesArray = dataObject.getJSONArray("subcategories");
                        for (int j=0; j<subCategoriesArray.length(); j++){
                            JSONObject subCatObject = subCategoriesArray.getJSONObject(j);
                            String sub_category_id = subCatObject.getString("category_id");
                            String sub_category_photo = subCatObject.getString("category_photo");
                            String sub_category_title = subCatObject.getString("category_title");
                            String sub_category_parent_id = subCatObject.getString("parent_id");


                            ArrayList<SubCategoryItemsPojo> subCategoryItemsPojoList = new ArrayList<>();
                            JSONArray subItemsArray = subCatObject.getJSONArray("items");
                            for (int k=0; k<subItemsArray.length(); k++) {
                                JSONObject subItemsObj = subItemsArray.getJSONObject(k);
                                String item_categories = subItemsObj.getString("item_categories");
                                String item_categories_title = subItemsObj.getString("item_categories_title");
                                String item_id = subItemsObj.getString("item_id");
                                String item_price = subItemsObj.getString("item_price");
                                String item_title = subItemsObj.getString("item_title");
                                String photo = subItemsObj.getString("photo");
                                String thumb_photo = subItemsObj.getString("thumb_photo");
                                String unit = subItemsObj.getString("unit");
                                String active_status = subItemsObj.getString("item_active_status");
                                // The store_id value is discarded, but the call still makes that
                                // key required.
                                subItemsObj.getString("store_id");
                                String description = subItemsObj.getString("description");
                                JSONArray imagesArray = subItemsObj.getJSONArray("images");
                                JSONArray variantsJsonArray = subItemsObj.getJSONArray("variants");

                                SubCategoryItemsPojo itemsPojo = new SubCategoryItemsPojo();

                                // variant_exist is a string flag, 0 when the variants array is
                                // empty and 1 otherwise; in the second case the whole array is
                                // stored in the global map under item_id.
                                if (variantsJsonArray.length() == 0){
                                    itemsPojo.setVariant_exist("0");
                                } else {
                                    itemsPojo.setVariant_exist("1");
                                    for (int l=0; l<variantsJsonArray.length();l++){
                                        variantsJsonArray.getJSONObject(l);
                                        // The put repeats with the same key and array on every
                                        // pass, so the map ends with one entry per item id, and a
                                        // later item sharing an id replaces the earlier one.
                                        globalAccessActivity.variantAllDataHashMap.put(item_id,variantsJsonArray);
                                    }
                                }

                                // Every load starts each item at a count of zero and stamps it
                                // with the intent's store id and name, not the preference values.
                                itemsPojo.setItem_count(0);
                                itemsPojo.setStore_id(store_id_from_intent);
                                itemsPojo.setStore_name(store_title_from_intent);
                                itemsPojo.setActive_status(active_status);
                                itemsPojo.setItem_categories(item_categories);
                                itemsPojo.setItem_categories_titles(item_categories_title);
                                itemsPojo.setItem_id(item_id);
                                itemsPojo.setItem_price(item_price);
                                itemsPojo.setItem_title(item_title);
                                itemsPojo.setPhoto(photo);
                                itemsPojo.setThumb_photo(thumb_photo);
                                itemsPojo.setUnit(unit);

                                // The raw item JSON and its images array are kept on the object
                                // alongside the parsed fields.
                                itemsPojo.setJsonObject(subItemsObj);
                                itemsPojo.setImagesArray(imagesArray);
                                itemsPojo.setDescription(description);


                                subCategoryItemsPojoList.add(itemsPojo);
                            }


                            SubCategoryPojo subCategoryPojo = new SubCategoryPojo();
                            subCategoryPojo.setSub_category_id(sub_category_id);
                            subCategoryPojo.setSub_category_parent_id(sub_category_parent_id);
                            subCategoryPojo.setSub_category_photo(sub_category_photo);
                            subCategoryPojo.setSub_category_title(sub_category_title);
                            subCategoryPojo.setSubCategoryItemsPojoArrayList(subCategoryItemsPojoList);
                            subCategoryPojoArrayList.add(subCategoryPojo);
                        }
                        CategoryPojo categoryPojo = new CategoryPojo();
                        categoryPojo.setCategory_id(categoryId);
                        categoryPojo.setCategory_photo(categoryPhoto);
                        categoryPojo.setCategory_title(categoryTitle);
                        categoryPojo.setSubCategoryPojoArrayList(subCategoryPojoArrayList);
                        // Title and category are appended in the same pass, so entry i of the tab
                        // titles matches entry i of allDataList.
                        tabLayoutNameList.add(categoryTitle);
                        globalAccessActivity.allDataList.add(categoryPojo);
                    }
                    StoreTabsAdapter adapter = new StoreTabsAdapter(getSupportFragmentManager(), tabLayoutNameList);
                    // Setting the offscreen limit to the tab count keeps every category page alive
                    // on either side of the current one; with three tabs the limit is three.
                    viewPager.setOffscreenPageLimit(tabLayoutNameList.size());
                    viewPager.setAdapter(adapter);
                    // Linking the tab layout to the pager keeps tab selection and page swipes in
                    // step.
                    tabLayout.setupWithViewPager(viewPager);
                }else {
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    noDataCardView.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    // The failure path requires a message key and shows it as a toast after the
                    // no-data card is made visible.
                    String message = jsonObject.getString("message");
                    Toast.makeText(StoreDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void intentSetUp() {
        intent = getIntent();
        store_id_from_intent = intent.getStringExtra("store_id");
        store_title_from_intent = intent.getStringExtra("store_title");
        // Both values are logged at error level; missing extras print as null.
        Log.e("store_id_intent",store_id_from_intent+"  "+store_title_from_intent);
    }

    @Override
    public void onClick(View view) {
        // Only the four views given this listener in initView reach this switch.
        switch (view.getId()){
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.cartRelativeLayout:
                // Snapshots of the catalogue and the selection are taken before the cart opens, so
                // they record the state at the moment the user left this screen.
                makeOldList();
                Intent cartIntent = new Intent(this, CartActivity.class);
                cartIntent.putExtra("store_id",store_id_from_intent);
                cartIntent.putExtra("store_name",store_title_from_intent);
                startActivity(cartIntent);
                break;

            case R.id.changeButton:
                // The change button sits in the no-data card and simply closes this screen.
                finish();

                break;

            case R.id.skipSelectionRelativeLayout:
                // The skip path builds an order with no items: an empty items array and order_meta
                // object, empty area and coupon, loyalty points 0, with customer and store ids
                // from shared preferences.
                JSONObject jsonObject = new JSONObject();
                JSONObject orderMetaObj = new JSONObject();
                JSONArray itemsArray = new JSONArray();
                try {
                    jsonObject.put("customer_id", user_id);
                    jsonObject.put("items", itemsArray);
                    jsonObject.put("area_id", "");
                    jsonObject.put("coupon_code", "");
                    jsonObject.put("loyalty_points", "0");
                    jsonObject.put("store_id", store_id);
                    jsonObject.put("order_meta", orderMetaObj);

                    Intent intent = new Intent(this, CheckoutActivity.class);
                    // The directOrderForLaundry extra uses its own name as its value.
                    intent.putExtra("directOrderForLaundry", "directOrderForLaundry");
                    intent.putExtra("store_name", store_name);
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("json_string", jsonObject.toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If building the payload fails, the screen closes instead of opening
                    // checkout.
                    finish();
                }

                break;
        }
    }

    /**
     * Builds StoreDetailsViewPagerFragment.oldList by cloning each category, then replacing each
     * subcategory and item in the clone's lists with clones at the same index, tracked by parallel
     * counters. For a category with two subcategories holding three and one items, subCatCnt runs
     * 0 to 1 while prodItmsCnt runs 0 to 2, then 0 to 0. set needs the clone's lists to be at
     * least as long as the source lists, or it throws IndexOutOfBoundsException.
     */
    private void makeOldList() {
        StoreDetailsViewPagerFragment.oldList = new ArrayList<>();
        // Copying the list itself means later changes to which categories allDataList holds do not
        // affect this iteration.
        final List<CategoryPojo> newList = new ArrayList<CategoryPojo>(globalAccessActivity.allDataList);
        int counter = 0;
        try {
            for (final CategoryPojo category : newList) {
                // CategoryPojo.clone returns Object, hence the cast; SubCategoryItemsPojo.clone
                // further down needs none.
                CategoryPojo cat = (CategoryPojo) category.clone();
                StoreDetailsViewPagerFragment.oldList.add(cat);

                Iterator<SubCategoryPojo> subCatItr =
                        newList.get(counter).getSubCategoryPojoArrayList().iterator();
                int subCatCnt = 0;
                ArrayList<SubCategoryPojo> subCatPojoArray =
                        StoreDetailsViewPagerFragment.oldList.get(counter).getSubCategoryPojoArrayList();

                while (subCatItr.hasNext()) {
                    SubCategoryPojo subCatPojo = (SubCategoryPojo) subCatItr.next().clone();
                    subCatPojoArray.set(subCatCnt, subCatPojo);

                    Iterator<SubCategoryItemsPojo> prodItms =
                            newList.get(counter).
                                    getSubCategoryPojoArrayList().get(subCatCnt).
                                    getSubCategoryItemsPojoArrayList().iterator();
                    int prodItmsCnt = 0;

                    ArrayList<SubCategoryItemsPojo> oldProdItmsArray =
                            StoreDetailsViewPagerFragment.oldList.get(counter).
                                    getSubCategoryPojoArrayList().get(subCatCnt).
                                    getSubCategoryItemsPojoArrayList();

                    while (prodItms.hasNext()) {
                        final SubCategoryItemsPojo prodItem = prodItms.next().clone();
                        oldProdItmsArray.set(prodItmsCnt, prodItem);
                        prodItmsCnt++;
                    }
                    subCatCnt++;
                }
                counter++;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The selected items are copied one by one; a clone failure skips only that item.
        globalAccessActivity.selectedItemsOldList = new ArrayList<>();

        for (SubCategoryItemsPojo selItem : globalAccessActivity.userSelectedItemsArrayList) {
            try {
                globalAccessActivity.selectedItemsOldList.add(selItem.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then both snapshots are emptied in place, but only when
        // oldList holds entries; selectedItemsOldList is cleared in that same branch because
        // makeOldList sets it together with oldList.
        super.onBackPressed();
        if (StoreDetailsViewPagerFragment.oldList != null &&
                !StoreDetailsViewPagerFragment.oldList.isEmpty()) {
            StoreDetailsViewPagerFragment.oldList.clear();
            globalAccessActivity.selectedItemsOldList.clear();
        }
    }
}
