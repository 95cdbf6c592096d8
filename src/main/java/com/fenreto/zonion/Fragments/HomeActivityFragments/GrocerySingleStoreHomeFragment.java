/*
 * Shows a single grocery store's home screen: a list whose first row is a banner header and whose
 * other rows are the store's categories, plus a greeting, a cart badge and cart, search and back
 * buttons. onCreateView reads the store from shared preferences, binds the views, builds the list
 * and adapter, then starts the banner and category requests. Both asynchronous callbacks add to
 * categoryPojoArrayList and refresh the adapter; the banner row is inserted at index 0, so it
 * leads the list whichever response arrives first. onResume refreshes the greeting and badge from
 * preferences and the application-wide selection list.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.Adapters.GroceryItemsAdapter;
import com.fenreto.zonion.CartActivity;
import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.StoreActivities.GroceryStoreDetailsActivity;
import com.fenreto.zonion.StoreActivities.SearchActivity;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrocerySingleStoreHomeFragment extends Fragment implements View.OnClickListener{

    RecyclerView storeItemsRecyclerView;
    View fragmentView;
    String app_type, store_name, store_id, first_name, last_name;
    ArrayList<CategoryPojo> categoryPojoArrayList;
    GroceryItemsAdapter adapter;
    /**
     * View-type tags stored on each CategoryPojo: 0 marks the banner header row and 1 a category
     * row.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;
    SharedPreferences sharedPreferences;
    Intent intent;
    RelativeLayout cartRelativeLayout, searchRelativeLayout, backRelativeLayout, noDataCardView;
    GlobalAccessActivity globalAccessActivity;
    TextView itemTextView, resturantNameTextView;
    KProgressHUD progressDialog;
    ShimmerFrameLayout shimmer_view_container;

    public GrocerySingleStoreHomeFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_grocery_home,container, false);
        // Order matters: store_id must be read before getCategoriesService builds its URL, views
        // such as the shimmer must be bound before getBannerService shows it, and the list and
        // adapter must exist before either callback adds to them.
        intentSetUp();
        initView();
        setAdapter();
        getBannerService();
        getCategoriesService();
        return fragmentView;
    }

    /**
     * Builds an instance carrying the id under the argument key store_id; the requests themselves
     * use the store_id read from shared preferences in intentSetUp.
     */
    public static GrocerySingleStoreHomeFragment newInstance(String store_id){
        GrocerySingleStoreHomeFragment grocerySingleStoreHomeFragment = new GrocerySingleStoreHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("store_id", store_id);
        Log.e("store_idfg", store_id);
        grocerySingleStoreHomeFragment.setArguments(bundle);
        return grocerySingleStoreHomeFragment;
    }

    /**
     * Shows the shimmer placeholder while loading; only the category request's callbacks hide it
     * again.
     */
    private void getBannerService() {
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmerAnimation();
        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, ApiConstant.GET_BANNERS_LIST, new VolleyListener() {
            @Override
            public void onResponse(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // Only a status_text equal to Success in any letter case is parsed; getString and
                // getJSONArray throw JSONException when a key is absent, and that exception
                // propagates out of onResponse.
                if(jsonObject.getString("status_text").equalsIgnoreCase("Success")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    ArrayList<String> bannerImagesList = new ArrayList<>();
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String photo = jsonObject1.getString("photo");
                        bannerImagesList.add(photo);
                    }
                    // All banner photos go into one header item, so a response with three photos
                    // yields one row, not three.
                    CategoryPojo categoryPojo = new CategoryPojo();
                    categoryPojo.setBanner_images_list(bannerImagesList);
                    categoryPojo.setItem_type(TYPE_HEADER);
                    // Inserting at index 0 keeps the header first even if categories were appended
                    // already; with two categories loaded the list becomes header, category,
                    // category.
                    categoryPojoArrayList.add(0,categoryPojo);
                    adapter.notifyDataSetChanged();
                }
                else{
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }


    private void getCategoriesService() {
        // The store id is appended directly to the endpoint; when no id is stored, the empty
        // default leaves the bare endpoint.
        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, ApiConstant.GET_CATEGORIES_WITHOUT_ITEMS+store_id, new VolleyListener() {
            @Override
            public void onResponse(String result) throws JSONException {
                Log.e("categoryLink", ApiConstant.GET_CATEGORIES_WITHOUT_ITEMS+store_id);
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.getString("status_text").equalsIgnoreCase("Success")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String category_id = jsonObject1.getString("category_id");
                        String category_photo = jsonObject1.getString("category_photo");
                        String category_title = jsonObject1.getString("category_title");
                        String description = jsonObject1.getString("description");

                        // Subcategories are kept twice: as parsed SubCategoryPojo objects here and
                        // as the raw JSON array passed to setSub_category_json.
                        ArrayList<SubCategoryPojo> subCategoryArrayList = new ArrayList<>();

                        JSONArray jsonArray1 = jsonObject1.getJSONArray("subcategories");
                        for(int j = 0;j<jsonArray1.length();j++){
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                            // Subcategory entries use the same category_id, category_photo and
                            // category_title keys as their parent, plus parent_id linking them to
                            // it.
                            String sub_category_id = jsonObject2.getString("category_id");
                            String sub_category_photo = jsonObject2.getString("category_photo");
                            String sub_category_title = jsonObject2.getString("category_title");
                            String sub_category_parent_id = jsonObject2.getString("parent_id");

                            SubCategoryPojo subCategoryPojo = new SubCategoryPojo();
                            subCategoryPojo.setSub_category_title(sub_category_title);
                            subCategoryPojo.setSub_category_photo(sub_category_photo);
                            subCategoryPojo.setSub_category_parent_id(sub_category_parent_id);
                            subCategoryPojo.setSub_category_id(sub_category_id);
                            subCategoryArrayList.add(subCategoryPojo);
                        }
                        CategoryPojo categoryPojo = new CategoryPojo();
                        categoryPojo.setSub_category_json(jsonArray1);
                        categoryPojo.setCategory_title(category_title);
                        categoryPojo.setCategory_photo(category_photo);
                        categoryPojo.setCategory_id(category_id);
                        categoryPojo.setDescription(description);
                        categoryPojo.setItem_type(TYPE_ITEM);
                        categoryPojo.setSubCategoryPojoArrayList(subCategoryArrayList);
                        // Categories are appended in response order, after the header if it is
                        // already present.
                        categoryPojoArrayList.add(categoryPojo);
                    }
                    // A successful response hides the no-data card even when data is empty,
                    // leaving at most the header row in the list.
                    noDataCardView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);


                }
                else{
                    // Any other status shows the no-data card and ends the loading placeholder.
                    noDataCardView.setVisibility(View.VISIBLE);
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String result) {
                // On request failure the placeholder is removed but the no-data card keeps its
                // current visibility.
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the store details screen for one category, passing the store fields, the tab position
     * to select and the subcategory array as a string.
     */
    public void itemDetailsIntent(String subCategoryArray, int tab_position, String category_title, String category_id){
        Intent intent = new Intent(getActivity(), GroceryStoreDetailsActivity.class);
        intent.putExtra("store_id", store_id);
        intent.putExtra("store_name", store_name);
        intent.putExtra("app_type", app_type);
        intent.putExtra("tab_position", tab_position);
        intent.putExtra("sub_category_array", subCategoryArray);
        intent.putExtra("category_title", category_title);
        intent.putExtra("category_id", category_id);
        startActivity(intent);
    }

    private void setAdapter() {
        // The list is created empty here and filled later by the service callbacks, which call
        // notifyDataSetChanged afterwards; the fragment itself and the "fragment" tag are also
        // handed to the adapter.
        categoryPojoArrayList = new ArrayList<>();

        storeItemsRecyclerView = fragmentView.findViewById(R.id.storeItemsRecyclerView);
        storeItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroceryItemsAdapter(getActivity(), categoryPojoArrayList, app_type, this, "fragment");
        storeItemsRecyclerView.setAdapter(adapter);
    }

    private void intentSetUp() {
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings, so store_id and store_name are never null after
        // this.
        store_id = sharedPreferences.getString("store_id","");
        Log.e("fddfgbgv", "234243");
        Log.e("fddfgbgv", store_id);
        store_name = sharedPreferences.getString("store_title","");

    }

    private void initView() {
        // The progress dialog is configured here as a non-cancellable spinner with a 0.7 dim, but
        // it is not shown.
        progressDialog = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(1).setDimAmount(0.7f);
        Typeface typefaceSemiBold = Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_SEMIBOLD);

        cartRelativeLayout = fragmentView.findViewById(R.id.cartRelativeLayout);
        searchRelativeLayout = fragmentView.findViewById(R.id.searchRelativeLayout);

        // The cast requires the application object to be a GlobalAccessActivity; any other
        // application class makes it throw ClassCastException.
        globalAccessActivity = (GlobalAccessActivity) getActivity().getApplicationContext();
        itemTextView = fragmentView.findViewById(R.id.itemTextView);
        resturantNameTextView = fragmentView.findViewById(R.id.resturantNameTextView);
        backRelativeLayout = fragmentView.findViewById(R.id.backRelativeLayout);
        noDataCardView = fragmentView.findViewById(R.id.noDataCardView);
        shimmer_view_container = fragmentView.findViewById(R.id.shimmer_view_container);

        resturantNameTextView.setTypeface(typefaceSemiBold);

        // All three layouts send taps to this fragment's onClick, which dispatches on the view id.
        cartRelativeLayout.setOnClickListener(this);
        searchRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the greeting shows the currently stored name each time the
        // fragment comes back into view.
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        first_name = sharedPreferences.getString("first_name","");
        last_name = sharedPreferences.getString("last_name","");

        resturantNameTextView.setText("Hi "+first_name);

        // The badge is hidden for an empty selection; otherwise it shows the sum of item_count
        // over all selected entries, so counts of 2 and 3 display as 5.
        if(globalAccessActivity.userSelectedItemsArrayList.isEmpty()){
            itemTextView.setVisibility(View.GONE);
        }
        else {
            int getItemsCount = 0;
            for(int i =0;i<globalAccessActivity.userSelectedItemsArrayList.size();i++) {
                getItemsCount = getItemsCount + globalAccessActivity.userSelectedItemsArrayList.get(i).getItem_count();
            }
            itemTextView.setText(String.valueOf(getItemsCount));
            itemTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cartRelativeLayout:
                startActivity(new Intent(getActivity(), CartActivity.class));
                break;

            case R.id.searchRelativeLayout:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Passes product_search as both the key and the value of the extra given to
                // SearchActivity.
                intent.putExtra("product_search", "product_search");
                startActivity(intent);
                break;

            case R.id.backRelativeLayout:
                // Back is delegated to the hosting activity's own back handling.
                getActivity().onBackPressed();
                break;

        }
    }
}
