/*
 * Shows one category page of a store's catalogue inside a view pager, chosen by the position
 * passed to getInstance. It borrows the footer, bottom bar, item-count and skip-selection views
 * from the host activity's static controlsList map, picking the grocery or the store activity by
 * ApiConstant.app_type. For non-grocery app types the page lists the subcategories already held in
 * the application's allDataList at that position. For grocery it fetches the category's items from
 * the server one page at a time, appending a page each time the user scrolls to the bottom of the
 * NestedScrollView. onResume rebinds rows whose items appear in selectedItemsOldList and shows the
 * bottom bar or the skip bar according to the user's current selection.
 */
package com.fenreto.zonion.Fragments.StoreFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.Adapters.CategoryItemAdapter;
import com.fenreto.zonion.Adapters.CategoryNameAdapter;
import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.StoreActivities.GroceryStoreDetailsActivity;
import com.fenreto.zonion.StoreActivities.StoreDetailsActivity;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.ViewsHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the change button, which initView wires up.
 */
public class StoreDetailsViewPagerFragment extends Fragment implements View.OnClickListener{

    /**
     * Static, so every page of the pager shares it; onCreate sets it to the most recently created
     * page.
     */
    private static StoreDetailsViewPagerFragment instance;
    View fragmentView;
    RecyclerView categoryNameRecyclerView;
    CategoryNameAdapter adapter;
    /**
     * Static and shared by every page and passed to each CategoryNameAdapter; onResume walks it to
     * refresh rows for items whose ids are in selectedItemsOldList.
     */
    public static List<CategoryPojo> oldList = new ArrayList<>();
    /**
     * Static references to views owned by the host activity; each page's onCreateView reassigns
     * them from the same controlsList map.
     */
    public static RelativeLayout footerRelativeLayout,bottomBarRelativeLayout,skipSelectionRelativeLayout;
    public static TextView totalItemsTextView,itemTextView;
    RelativeLayout noDataCardView;

    /**
     * Index of this page's category in allDataList or groceryOnlyCategoriesList, read from the
     * arguments, or -1 when none was set.
     */
    int finalPosition;
    /**
     * Both fields hold the same application object, cast to GlobalAccessActivity, so that must be
     * the app's Application class or the cast fails.
     */
    GlobalAccessActivity globalVariable,globalAccessActivity;
    SharedPreferences sharedPreferences;
    String user_id,class_type;
    KProgressHUD progressDialog;
    ShimmerFrameLayout shimmer_view_container;
    TextView changeButton;
    JSONObject mainJSONObject;
    ArrayList<SubCategoryPojo> subCategoryPojoArrayList = new ArrayList<>();
    ProgressBar progressMore;
    /**
     * finalUrlGrocery is the URL the next request fetches; nextPageUrlGrocery is the next_page_url
     * from the last successful reply and stays empty until one arrives.
     */
    String nextPageUrlGrocery = "",finalUrlGrocery = "";
    JSONArray items = new JSONArray();
    /**
     * Items accumulated across all loaded grocery pages; cleared only when a first-page reply
     * arrives.
     */
    ArrayList<SubCategoryItemsPojo> subCategoryItemsPojoArrayList = new ArrayList<>();
    CategoryItemAdapter categoryItemAdapter;
    /**
     * True while a next-page request is in flight. The scroll listener sets it and onResponse or
     * onError clears it. It also tells getSubCategoryItemsService to append the reply rather than
     * replace the list.
     */
    boolean scrollingCheck = false;

    /**
     * The position goes into the fragment arguments, which the system keeps when it recreates the
     * fragment, so onCreateView can read it back.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new StoreDetailsViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance =  this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_store_details_view_pager, container, false);

        // The grocery branch reads no skip bar from the map. It creates a detached, hidden
        // RelativeLayout instead, so adapters and onResume still get a non-null view to set.
        if (ApiConstant.app_type.equalsIgnoreCase("grocery")){
            totalItemsTextView = (TextView) GroceryStoreDetailsActivity.controlsList.get("totalItemsTextView");
            footerRelativeLayout = (RelativeLayout) GroceryStoreDetailsActivity.controlsList.get("footerRelativeLayout");
            bottomBarRelativeLayout = (RelativeLayout) GroceryStoreDetailsActivity.controlsList.get("bottomBarRelativeLayout");
            itemTextView = (TextView) GroceryStoreDetailsActivity.controlsList.get("itemTextView");
            skipSelectionRelativeLayout = new RelativeLayout(getActivity());
            skipSelectionRelativeLayout.setVisibility(View.GONE);
        } else if (ApiConstant.app_type.equalsIgnoreCase("laundry")){
            totalItemsTextView = (TextView) StoreDetailsActivity.controlsList.get("totalItemsTextView");
            footerRelativeLayout = (RelativeLayout) StoreDetailsActivity.controlsList.get("footerRelativeLayout");
            bottomBarRelativeLayout = (RelativeLayout) StoreDetailsActivity.controlsList.get("bottomBarRelativeLayout");
            itemTextView = (TextView) StoreDetailsActivity.controlsList.get("itemTextView");
            skipSelectionRelativeLayout = (RelativeLayout) StoreDetailsActivity.controlsList.get("skipSelectionRelativeLayout");
        } else {
            totalItemsTextView = (TextView) StoreDetailsActivity.controlsList.get("totalItemsTextView");
            footerRelativeLayout = (RelativeLayout) StoreDetailsActivity.controlsList.get("footerRelativeLayout");
            bottomBarRelativeLayout = (RelativeLayout) StoreDetailsActivity.controlsList.get("bottomBarRelativeLayout");
            itemTextView = (TextView) StoreDetailsActivity.controlsList.get("itemTextView");
            skipSelectionRelativeLayout = (RelativeLayout) StoreDetailsActivity.controlsList.get("skipSelectionRelativeLayout");
        }

        globalVariable = (GlobalAccessActivity) getActivity().getApplicationContext();
        Bundle bundle = getArguments();
        // The default -1 applies when no position was set, and every later get(finalPosition)
        // relies on getInstance having supplied one.
        finalPosition = bundle.getInt("position", -1);
        // initView must run before setAdapter, because setAdapter shows or hides noDataCardView,
        // which initView looks up.
        initView();
        setAdapter();

        if (ApiConstant.app_type.equalsIgnoreCase("grocery")){
            // The scroll listener is attached before the first request. The first fetch uses the
            // category's base URL; later pages use next_page_url.
            paginationListener();
            finalUrlGrocery = ApiConstant.GET_ITEMS_FOR_SUPER_MARKET + globalVariable.groceryOnlyCategoriesList.get(finalPosition).getCategory_id();
            getSubCategoryItemsService();
        }
        return fragmentView;
    }

    private void initView(){
        globalAccessActivity = (GlobalAccessActivity) getActivity().getApplicationContext();
        // Configured as a non-cancellable spinner that dims the screen to 0.7;
        // getSubCategoryItemsService dismisses it when a reply arrives.
        progressDialog  = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.7f);
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);

        // An empty string when no user_id has been saved.
        user_id = sharedPreferences.getString("user_id", "");
        progressMore = fragmentView.findViewById(R.id.progressMore);

        noDataCardView = fragmentView.findViewById(R.id.noDataCardView);
        noDataCardView.setVisibility(View.GONE);
        changeButton = fragmentView.findViewById(R.id.changeButton);
        shimmer_view_container = fragmentView.findViewById(R.id.shimmer_view_container);
        // The shimmer starts at once as the loading placeholder; for grocery it stops when the
        // first reply or error arrives.
        shimmer_view_container.startShimmerAnimation();

        changeButton.setOnClickListener(this);

    }



    /**
     * Attaches the bottom-of-scroll trigger that loads the next grocery page into the same list.
     */
    private void paginationListener(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        NestedScrollView nestedScrollView = fragmentView.findViewById(R.id.scrollView);
        // Loads the next page once the user scrolls down to the bottom
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The scroll view's last child is its content. The bottom is reached when scrollY
                // is at least the content height minus the viewport height, for example 3000 - 800
                // = 2200. The move must also be downward, so upward scrolls near the end do not
                // fire.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {

                        // An empty URL means no reply has given a next page yet. The text "null",
                        // in any case, counts as no further page and is only logged.
                        if (nextPageUrlGrocery != null && !nextPageUrlGrocery.isEmpty()) {
                            if ((!nextPageUrlGrocery.equalsIgnoreCase("null")) && (!nextPageUrlGrocery.isEmpty()) && (nextPageUrlGrocery != null)) {
                                finalUrlGrocery = nextPageUrlGrocery;
                                if (!ViewsHandler.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The guard stops repeated scroll events at the bottom from
                                    // starting a second request before the current one finishes.
                                    if (!scrollingCheck) {
                                        scrollingCheck = true;
                                        getSubCategoryItemsService();
                                    }
                                }
                            } else {
                                Log.e("Url", nextPageUrlGrocery);
                            }
                        }
                        Log.e("Hello", "EndScroll");
                    }
                }
            }
        });
    }

    /**
     * For non-grocery app types this binds this page's subcategories from allDataList. For grocery
     * the adapter field is still null here, so the list stays empty until the first reply installs
     * a CategoryItemAdapter.
     */
    private void setAdapter() {
        categoryNameRecyclerView = fragmentView.findViewById(R.id.categoryNameRecyclerView);
        // Keeps up to 20 off-screen rows bound, so scrolling back to them does not rebind them.
        categoryNameRecyclerView.setItemViewCacheSize(20);
        categoryNameRecyclerView.setDrawingCacheEnabled(true);
        categoryNameRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        categoryNameRecyclerView.setLayoutManager(layoutManager);

        if (!ApiConstant.app_type.equalsIgnoreCase("grocery")) {
            // The adapter is created only when there are subcategories. Otherwise adapter stays
            // null, the list is empty and the no-data card is shown.
            if (!globalVariable.allDataList.get(finalPosition).getSubCategoryPojoArrayList().isEmpty()) {
                adapter = new CategoryNameAdapter(getActivity(), globalVariable.allDataList.get(finalPosition).getSubCategoryPojoArrayList(),footerRelativeLayout,totalItemsTextView,bottomBarRelativeLayout,oldList,skipSelectionRelativeLayout);
            }
            if (globalVariable.allDataList.get(finalPosition).getSubCategoryPojoArrayList().isEmpty()) {
                noDataCardView.setVisibility(View.VISIBLE);
            } else {
                noDataCardView.setVisibility(View.GONE);
            }
        }
        categoryNameRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (ApiConstant.app_type.equalsIgnoreCase("grocery")){
            // subCategoryPojoArrayList holds at most one entry, because each reply clears it
            // before adding one. j indexes subCategoryItemsPojoArrayList, the list handed to that
            // entry.
            for (int i = 0; i < subCategoryPojoArrayList.size(); i++) {
                for (int j = 0; j < subCategoryPojoArrayList.get(i).getSubCategoryItemsPojoArrayList().size(); j++) {
                    for (int k = 0; k < globalVariable.selectedItemsOldList.size(); k++) {
                        if (globalVariable.selectedItemsOldList.get(k).getItem_id().equalsIgnoreCase(subCategoryItemsPojoArrayList.get(j).getItem_id())) {
                            subCategoryPojoArrayList.get(i).getCategoryItemAdapter().notifyItemChanged(j);
                            Log.e("ChangeCount", "Count needs To be Changed");
                        }
                    }
                }
            }
        } else {
            // Walks every category, subcategory and item in oldList. For each item whose id is in
            // selectedItemsOldList, compared ignoring case, it notifies that subcategory's adapter
            // at index k.
            if (!oldList.isEmpty()) {
                Log.e("huhuhu", oldList.get(0).getCategory_id());
                // A category without subcategories, or whose first subcategory has no items, has
                // no first count to log; setAdapter shows such a category with its no-data card.
                try {
                    Log.e("dfgdfgfdg", String.valueOf(globalVariable.allDataList.get(0).getSubCategoryPojoArrayList().get(0).getSubCategoryItemsPojoArrayList().get(0).getItem_count()));
                    Log.e("oldList", String.valueOf(oldList.get(finalPosition).getSubCategoryPojoArrayList().get(0).getSubCategoryItemsPojoArrayList().get(0).getItem_count()));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < oldList.size(); i++) {
                    for (int j = 0; j < oldList.get(i).getSubCategoryPojoArrayList().size(); j++) {
                        for (int k = 0; k < oldList.get(i).getSubCategoryPojoArrayList().get(j).getSubCategoryItemsPojoArrayList().size(); k++) {
                            int itemCount = oldList.get(i).getSubCategoryPojoArrayList().get(j).getSubCategoryItemsPojoArrayList().get(k).getItem_count();
                            Log.e("kdsjnvfvkjj", String.valueOf(oldList.get(i).getSubCategoryPojoArrayList().get(j).getSubCategoryItemsPojoArrayList().get(k).getItem_title()));
                            Log.e("SelectedListSize", String.valueOf(globalVariable.userSelectedItemsArrayList.size()));
                            for (int l = 0; l < globalVariable.selectedItemsOldList.size(); l++) {
                                if (globalVariable.selectedItemsOldList.get(l).getItem_id().equalsIgnoreCase(oldList.get(i).getSubCategoryPojoArrayList().get(j).getSubCategoryItemsPojoArrayList().get(k).getItem_id())) {
                                    Log.e("ChangeCountkkkk", String.valueOf(k));
                                    Log.e("ChangeCountkkkk", String.valueOf(oldList.get(i).getSubCategoryPojoArrayList().get(j).getSubCategoryItemsPojoArrayList().get(k).getItem_count()));
                                    oldList.get(i).getSubCategoryPojoArrayList().get(j).getCategoryItemAdapter().notifyItemChanged(k);
                                    Log.e("ChangeCount", "Count needs To be Changed");
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty selection shows the skip bar only for laundry, and any selection shows the
        // bottom bar; neither bar is hidden here.
        if (globalVariable.userSelectedItemsArrayList.isEmpty()){
            if (ApiConstant.app_type.equalsIgnoreCase("laundry")) {
                skipSelectionRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            bottomBarRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches finalUrlGrocery and rebuilds the grocery list; scrollingCheck decides whether the
     * reply starts the list over or extends it.
     */
    private void getSubCategoryItemsService() {
        if (scrollingCheck) {
            // A next page shows the small progressMore spinner and keeps the loaded items visible;
            // the first page shows the shimmer instead.
            progressMore.setVisibility(View.VISIBLE);
        } else {
            shimmer_view_container.setVisibility(View.VISIBLE);
            shimmer_view_container.startShimmerAnimation();
        }

        Log.e("supermarketItemsLInk",finalUrlGrocery);
        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, finalUrlGrocery, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                String myResponse = response;
                // A first-page reply replaces the accumulated items. A next-page reply keeps them
                // and clears the flag, so the following bottom scroll can load again.
                if (!scrollingCheck) {
                    Log.e("clearingItems2", "yfsgdf");
                    subCategoryItemsPojoArrayList.clear();
                } else {
                    progressMore.setVisibility(View.GONE);
                    scrollingCheck = false;
                }

                Log.e("supermarketItemsRes",myResponse);

                progressDialog.dismiss();
                // The single SubCategoryPojo is rebuilt from scratch on every reply, next pages
                // included.
                if (subCategoryPojoArrayList != null){
                    subCategoryPojoArrayList.clear();
                }

                // getString, getJSONObject and getJSONArray throw JSONException when a key is
                // missing, and onResponse declares that exception to its caller.
                JSONObject mainJSONObject = new JSONObject(myResponse);
                String status_text= mainJSONObject.getString("status_text");

                if (status_text.equalsIgnoreCase("Success")) {
                    progressDialog.dismiss();
                    noDataCardView.setVisibility(View.GONE);
                    JSONObject jsonObjectData = mainJSONObject.getJSONObject("data");
                    JSONArray dataArray = jsonObjectData.getJSONArray("data");

                    // Stored for the scroll listener; finalUrlGrocery only moves to it when the
                    // user next reaches the bottom.
                    nextPageUrlGrocery = jsonObjectData.getString("next_page_url");
                    ArrayList<SubCategoryPojo> groceryDataArrayList = new ArrayList<>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemObjects = dataArray.getJSONObject(i);
                        Log.e("itemObjectc", String.valueOf(itemObjects));
                        // Every key read here must be present in each item. Otherwise parsing
                        // stops at that item with a JSONException, and the items of the page that
                        // came before it stay appended.
                        String item_categories = itemObjects.getString("item_categories");
                        String item_categories_title = itemObjects.getString("item_categories_title");
                        String item_id = itemObjects.getString("item_id");
                        String item_price = itemObjects.getString("item_price");
                        String item_title = itemObjects.getString("item_title");
                        String photo = itemObjects.getString("photo");
                        String thumb_photo = itemObjects.getString("thumb_photo");
                        String unit = itemObjects.getString("unit");
                        String item_active_status = itemObjects.getString("item_active_status");
                        String store_id = itemObjects.getString("store_id");
                        String description = itemObjects.getString("description");
                        JSONArray imagesArray = itemObjects.getJSONArray("images");
                        JSONArray variantsArray = itemObjects.getJSONArray("variants");
                        SubCategoryItemsPojo subCategoryItemsPojo = new SubCategoryItemsPojo();
                        // variant_exist is "0" or "1". Items with variants also store their whole
                        // variants array in the app-wide variantAllDataHashMap under item_id,
                        // replacing any earlier entry for that id.
                        if (variantsArray.length() == 0) {
                            subCategoryItemsPojo.setVariant_exist("0");
                        } else {
                            subCategoryItemsPojo.setVariant_exist("1");
                            for (int j = 0; j < variantsArray.length(); j++) {
                                JSONObject variantsObjects = variantsArray.getJSONObject(j);
                                globalAccessActivity.variantAllDataHashMap.put(item_id,variantsArray);
                            }
                        }
                        // Every freshly parsed item starts with a count of 0.
                        subCategoryItemsPojo.setItem_count(0);
                        subCategoryItemsPojo.setStore_id(store_id);
                        subCategoryItemsPojo.setActive_status(item_active_status);
                        subCategoryItemsPojo.setItem_categories(item_categories);
                        subCategoryItemsPojo.setItem_categories_titles(item_categories_title);
                        subCategoryItemsPojo.setItem_id(item_id);
                        subCategoryItemsPojo.setItem_price(item_price);
                        subCategoryItemsPojo.setItem_title(item_title);
                        subCategoryItemsPojo.setPhoto(photo);
                        subCategoryItemsPojo.setThumb_photo(thumb_photo);
                        subCategoryItemsPojo.setUnit(unit);
                        subCategoryItemsPojo.setJsonObject(itemObjects);
                        subCategoryItemsPojo.setImagesArray(imagesArray);
                        subCategoryItemsPojo.setDescription(description);
                        subCategoryItemsPojoArrayList.add(subCategoryItemsPojo);
                    }

                    // The label counts only this reply's items, not the accumulated list: 1 gives
                    // "1 Item", while 0 or 20 give "0 Items" or "20 Items".
                    String items = "";
                    if (dataArray.length() == 1) {
                        items = dataArray.length() + " Item";
                    } else {
                        items = dataArray.length() + " Items";

                    }

                    SubCategoryPojo subCategoryPojo = new SubCategoryPojo();
                    subCategoryPojo.setSub_category_title(items);
                    subCategoryPojo.setSubCategoryItemsPojoArrayList(subCategoryItemsPojoArrayList);
                    // Nested scrolling is turned off so the outer NestedScrollView does the
                    // scrolling the pagination listener watches. The recycled pool is cleared
                    // because a new adapter over the whole accumulated list replaces the old one.
                    categoryNameRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    categoryNameRecyclerView.setNestedScrollingEnabled(false);
                    categoryNameRecyclerView.getRecycledViewPool().clear();
                    categoryItemAdapter = new CategoryItemAdapter(getActivity(), subCategoryItemsPojoArrayList, ApiConstant.app_type, footerRelativeLayout,totalItemsTextView,"storeDetailsViewPagerFragment",bottomBarRelativeLayout,globalAccessActivity.groceryOnlyCategoriesList,true, skipSelectionRelativeLayout);
                    categoryNameRecyclerView.setAdapter(categoryItemAdapter);
                    // Kept on the SubCategoryPojo so onResume can notify this adapter of changed
                    // rows.
                    subCategoryPojo.setCategoryItemAdapter(categoryItemAdapter);
                    subCategoryPojoArrayList.add(subCategoryPojo);

                    noDataCardView.setVisibility(View.GONE);
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);
                } else {
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);
                    noDataCardView.setVisibility(View.VISIBLE);
                }

                progressDialog.dismiss();

            }


            @Override
            public void onError(String result) {
                // For a next page only the indicator is reset. finalUrlGrocery already points at
                // the failed page, so the next bottom scroll retries that page. A failed first
                // page leaves no next page to scroll to, so it shows the no-data card as a failed
                // reply does.
                if (scrollingCheck) {
                    progressMore.setVisibility(View.GONE);
                    scrollingCheck = false;
                } else {
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);
                    noDataCardView.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.changeButton:
                getActivity().finish();
                break;
        }
    }
}
