/*
 * Shows one store category's subcategories as tabs over a ViewPager, built from a JSON array
 * string passed in the launching intent. onCreate reads the extras first, then sets up views, then
 * parses the array into both the shared groceryOnlyCategoriesList on the application object and
 * the local tab names, and finally attaches a StoreTabsAdapter and selects the tab index from the
 * intent. Several footer views are published through the static controlsList map so they can be
 * fetched by name. Opening the cart first snapshots the shared category tree and selected items as
 * clones, then starts CartActivity with the store id and name.
 */
package com.fenreto.zonion.StoreActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.zonion.Adapters.StoreTabsAdapter;
import com.fenreto.zonion.CartActivity;
import com.fenreto.zonion.Fragments.StoreFragments.StoreDetailsViewPagerFragment;
import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GroceryStoreDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.categoryTitleTextView)
    TextView categoryTitleTextView;
    @BindView(R.id.imageViewCart)
    ImageView imageViewCart;
    @BindView(R.id.cartRelativeLayout)
    RelativeLayout cartRelativeLayout;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabViewPagerRelativeLayout)
    RelativeLayout tabViewPagerRelativeLayout;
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


    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    KProgressHUD progressDialog;
    /**
     * Filled from intent extras in intentSetUp; sub_category_array_intent must be present, because
     * makeTabList and setTabAdapter use it directly.
     */
    String sub_category_array_intent, store_id_from_intent, category_title_intent, category_id_intent, store_title_from_intent;
    /**
     * Index of the tab to select after the adapter is attached; 0 when the extra is absent.
     */
    int tab_position_intent;
    Intent intent;

    @BindView(R.id.totalItemsTextView)
    TextView totalItemsTextView;
    /**
     * Looked up with findViewById in initView rather than bound, and then published in
     * controlsList.
     */
    TextView itemTextView;
    @BindView(R.id.footerRelativeLayout)
    RelativeLayout footerRelativeLayout;
    @BindView(R.id.bottomBarRelativeLayout)
    RelativeLayout bottomBarRelativeLayout;

    /**
     * Tab titles in the same order as the JSON array; this list is handed to the tabs adapter.
     */
    ArrayList<String> tabLayoutNameList = new ArrayList<>();
    GlobalAccessActivity globalAccessActivity;

    /**
     * Static, so it is shared by all instances and outlives the activity; each initView replaces
     * the same four keys with the newest activity's views.
     */
    public static HashMap<String, View> controlsList = new HashMap<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fontPath attribute to the text
        // views inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default font config is set before setContentView so the layout inflated next already
        // uses it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        setContentView(R.layout.activity_grocery_store_details);


        ButterKnife.bind(this);
        globalAccessActivity = (GlobalAccessActivity) getApplicationContext();

        // Order matters: intentSetUp supplies the title used by initView and the array string used
        // by makeTabList, and the tab names must exist before setTabAdapter builds the adapter.
        intentSetUp();
        initView();


        makeTabList();
        setTabAdapter();

    }

    private void makeTabList() {
        // The shared list is emptied first so it holds only this screen's categories; the local
        // tab list starts empty for each instance.
        globalAccessActivity.groceryOnlyCategoriesList.clear();
        Log.e("sub_category_a", sub_category_array_intent);
        JSONArray jsonArray;
        try {
            // For example [{"category_id":"7","category_title":"Fruits"}] yields one CategoryPojo
            // and one tab named Fruits; an entry lacking either key throws JSONException, which
            // ends the loop with earlier entries kept.
            jsonArray = new JSONArray(sub_category_array_intent);

            for (int i = 0; i < jsonArray.length(); i++) {
                CategoryPojo categoryPojo = new CategoryPojo();
                categoryPojo.setCategory_id(jsonArray.getJSONObject(i).getString("category_id"));
                categoryPojo.setCategory_title(jsonArray.getJSONObject(i).getString("category_title"));

                globalAccessActivity.groceryOnlyCategoriesList.add(categoryPojo);
                tabLayoutNameList.add(jsonArray.getJSONObject(i).getString("category_title"));
            }

        } catch (JSONException e) {
            // Parse errors are only printed, so the screen shows whatever tabs were added before
            // the failure, possibly none.
            e.printStackTrace();
        }

    }

    private void setTabAdapter() {

        StoreTabsAdapter tabsAdapter = new StoreTabsAdapter(getSupportFragmentManager(), tabLayoutNameList);
        viewPager.setAdapter(tabsAdapter);
        // Keeps up to ten pages on each side of the current one alive, so tab fragments are not
        // destroyed while the user swipes between them.
        viewPager.setOffscreenPageLimit(10);
        // setupWithViewPager creates one tab per adapter page, taking the titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);

        // The stored tab is only preselected when the intent carried a non-empty array string
        // that gave tabs.
        if (sub_category_array_intent.length() > 0) {
            // The KITKAT check guards java.util.Objects, which exists only from API 19.
            if (tabLayout.getTabCount() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getTabAt returns null for an index outside the tabs, so with three tabs a
                // tab_position of 3 makes requireNonNull throw a NullPointerException.
                Objects.requireNonNull(tabLayout.getTabAt(tab_position_intent)).select();
            }
        }


    }

    private void initView() {

        // A spinner the user cannot cancel, dimming the screen behind it by 0.7.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.7f);

        // Loaded once from assets and applied to the three text views below.
        Typeface custom_font = Typeface.createFromAsset(this.getAssets(), ApiConstant.FONT_SEMIBOLD);

        itemTextView = findViewById(R.id.itemTextView);
        itemTextView.setText("ncjfv");

        // Registered under their field names so they can be fetched from the static map by those
        // keys.
        controlsList.put("totalItemsTextView", totalItemsTextView);
        controlsList.put("footerRelativeLayout", footerRelativeLayout);
        controlsList.put("bottomBarRelativeLayout", bottomBarRelativeLayout);
        controlsList.put("itemTextView", itemTextView);

        noDataCardView.setVisibility(View.GONE);

        notifiedTextView.setTypeface(custom_font);
        changeButton.setTypeface(custom_font);

        shimmerViewContainer.startShimmerAnimation();
        // Keeps the view's current typeface and applies the bold style on top of it.
        categoryTitleTextView.setTypeface(categoryTitleTextView.getTypeface(), Typeface.BOLD);
        categoryTitleTextView.setText(category_title_intent);
        noRecordTextView.setTypeface(custom_font);

        // All three listeners are this activity, and onClick dispatches on the clicked view's id.
        changeButton.setOnClickListener(this);
        cartRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);

    }

    private void intentSetUp() {

        intent = getIntent();
        store_id_from_intent = intent.getStringExtra("store_id");
        store_title_from_intent = intent.getStringExtra("store_name");
        sub_category_array_intent = intent.getStringExtra("sub_category_array");
        category_title_intent = intent.getStringExtra("category_title");
        category_id_intent = intent.getStringExtra("category_id");
        // getStringExtra yields null for a missing key, while tab_position falls back to 0.
        tab_position_intent = intent.getIntExtra("tab_position", 0);

        Log.e("store_id_intent", store_id_from_intent + "  " + store_title_from_intent + category_id_intent);
    }


    @Override
    public void onClick(View view) {
        // Back and change both leave the screen, back through onBackPressed and change by calling
        // finish directly; other ids are ignored.
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.cartRelativeLayout:
                // The snapshot is taken before CartActivity starts, so it records the state as it
                // was on leaving this screen.
                makeOldList();
                Intent cartIntent = new Intent(this, CartActivity.class);
                cartIntent.putExtra("store_id", store_id_from_intent);
                cartIntent.putExtra("store_name", store_title_from_intent);
                startActivity(cartIntent);
                break;
            case R.id.changeButton:
                finish();
                break;
            default:
                break;
        }
    }

    // Snapshots the current category tree and selected items as deep copies before opening the cart
    private void makeOldList() {

        // A fresh list each call replaces any earlier snapshot held in the static field.
        StoreDetailsViewPagerFragment.oldList = new ArrayList<>();
        // A copy of the top-level list, so the loop walks its own list rather than the shared one.
        List<CategoryPojo> newCategoryList = new ArrayList<>(globalAccessActivity.allDataList);

        int levelOne = 0;
        try {
            for (CategoryPojo categoryPojo : newCategoryList) {
                // levelOne tracks the index of this clone in oldList, which lets the inner loops
                // replace the clone's subcategories by position.
                StoreDetailsViewPagerFragment.oldList.add((CategoryPojo) categoryPojo.clone());


                int levelTwo = 0;
                for (SubCategoryPojo subCategoryPojo : newCategoryList.get(levelOne).getSubCategoryPojoArrayList()) {
                    // set replaces by position, so the cloned category's subcategory list must
                    // already hold at least as many entries as the source.
                    StoreDetailsViewPagerFragment.oldList.get(levelOne).getSubCategoryPojoArrayList().set(levelTwo, (SubCategoryPojo) subCategoryPojo.clone());

                    int levelThree = 0;
                    for (SubCategoryItemsPojo subCategoryItemsPojo : newCategoryList.get(levelOne).getSubCategoryPojoArrayList().get(levelTwo).getSubCategoryItemsPojoArrayList()) {
                        // Same pattern one level deeper: each item is cloned into the matching
                        // slot of the cloned subcategory's item list.
                        StoreDetailsViewPagerFragment.oldList.get(levelOne).getSubCategoryPojoArrayList().get(levelTwo).getSubCategoryItemsPojoArrayList().set(levelThree, subCategoryItemsPojo.clone());

                        levelThree++;
                    }

                    levelTwo++;
                }
                levelOne++;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }


        // Selected items are copied separately; unlike the tree, a failed clone skips just that
        // one item.
        globalAccessActivity.selectedItemsOldList = new ArrayList<>();
        for (SubCategoryItemsPojo pojo : globalAccessActivity.userSelectedItemsArrayList) {
            try {
                globalAccessActivity.selectedItemsOldList.add(pojo.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }


}
