/*
 * Builds a store list from StoresPojo rows whose item type picks a layout: 0 shows a horizontal
 * banner strip, 1 shows a store-count heading, a nested store list and a sort-and-filter link.
 * Tapping the link opens a bottom sheet whose category list is a SortStoreAdapter over the
 * application's shared sortAndFiltersArrayList. The static selectedSorts and selectedFilters lists
 * declared here are filled by SortStoreItemsAdapter's rows and read when the sheet's apply button
 * is used. Clear-all in the sheet resets both lists and every checked flag, then calls
 * HomeFragment.sortAndFilterApply with empty strings. Opening the sheet needs the context to be a
 * FragmentActivity.
 */
package com.fenreto.zonion.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.Fragments.HomeActivityFragments.HomeFragment;
import com.fenreto.zonion.ModalClasses.StoresPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    Typeface font;
    GlobalAccessActivity globalAccessActivity;
    ArrayList<StoresPojo> storesPojoArrayList;
    HomeFragment allStoreFragment;
    RecyclerView storesRecyclerView;
    Button applyButton;
    /**
     * Filter values checked in any group; apply sends each group's checked values under its own
     * identifier.
     */
    public static ArrayList<String> selectedFilters = new ArrayList<>();
    /**
     * Chosen sort values; the radio handler in SortStoreItemsAdapter keeps at most one, and apply
     * sends only the first. Being static, both lists outlive any adapter instance; in the shown
     * code selectedSorts is emptied only by clear-all or a new radio choice.
     */
    public static ArrayList<String> selectedSorts = new ArrayList<>();
    /**
     * View-type codes matched against each row's getItem_type: 0 for the banner header, 1 for a
     * store section.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;
    String multi_store,app_code,intent_value,store_id,store_title, user_id;
    SharedPreferences sharedPreferences;
    JSONArray items = new JSONArray();

    JSONObject mainJSONObject;
    private SharedPreferences pref;
    /**
     * Loads the semibold-italic font and casts the application context to GlobalAccessActivity,
     * which throws ClassCastException if the app runs another Application class.
     */
    public StoresAdapter(Context context, ArrayList<StoresPojo> storesPojoArrayList){
        this.context=context;
        this.storesPojoArrayList=storesPojoArrayList;
        this.allStoreFragment=allStoreFragment;
        font = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_SEMIBOLD_ITALIC);
        globalAccessActivity=(GlobalAccessActivity)context.getApplicationContext();
    }

    /**
     * This form also supplies the store list and fragment that the sheet's handlers hide and call
     * on apply or clear-all.
     */
    public StoresAdapter(Context context, ArrayList<StoresPojo> storesPojoArrayList, RecyclerView storesRecyclerView, HomeFragment allStoreFragment){
        this.context=context;
        this.storesPojoArrayList=storesPojoArrayList;
        this.allStoreFragment=allStoreFragment;
        this.storesRecyclerView=storesRecyclerView;
        font = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_SEMIBOLD_ITALIC);
        globalAccessActivity=(GlobalAccessActivity)context.getApplicationContext();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's own item type decides its layout; any value other than the two codes makes
        // onCreateViewHolder throw.
        return  storesPojoArrayList.get(position).getItem_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_store_layout, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banners_layout, parent, false);
            return new HeaderViewHolder(view);
        } else {
            // Unknown types fail at once, with a message built from two string resources around
            // the type number.
            throw new RuntimeException(context.getResources().getString(R.string.there_is_no_type)+" " + viewType +" "+context.getResources().getString(R.string.make_sure));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which onCreateViewHolder chose from the view type.
        if (holder instanceof HeaderViewHolder) {
            configureHeaderViewHolder((HeaderViewHolder) holder, position);
        } else if (holder instanceof ItemViewHolder) {
            configureItemViewHolder((ItemViewHolder) holder, position);
        }
    }

    private void configureHeaderViewHolder(HeaderViewHolder holder, final int position) {
        // The banner row hides its heading layout and gets a new horizontal layout manager and
        // BannerImageAdapter on each bind.
        holder.headerRelativeLayout.setVisibility(View.GONE);
        holder.productsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        BannerImageAdapter homeBannersImageAdapter = new BannerImageAdapter(context, storesPojoArrayList.get(position).getBanner_images_list());
        holder.productsRecyclerView.setAdapter(homeBannersImageAdapter);
    }


    @SuppressLint("SetTextI18n")
    private void configureItemViewHolder(final ItemViewHolder holder, final int position) {

        // total_store is a string: exactly "1" gets the singular resource and any other value the
        // plural, e.g. "1 store" and "5 stores". It must be non-null, since equalsIgnoreCase is
        // called on it.
        String total_stores=storesPojoArrayList.get(position).getTotal_store();

        if(total_stores.equalsIgnoreCase("1"))
        {
            holder.totalStoreTextView.setText(total_stores + " "+context.getResources().getString(R.string.store));
        }
        else
        {
            holder.totalStoreTextView.setText(total_stores+" "+context.getResources().getString(R.string.stores));
        }

        // Nested scrolling is turned off for the inner store list, which sits inside this outer
        // list.
        holder.storeListRecyclerView.setNestedScrollingEnabled(false);
        holder.storeListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (storesPojoArrayList.size()>0)
        {
            // A new StoresListAdapter is built from this row's own store list on every bind.
            StoresListAdapter storesListAdapter=new StoresListAdapter(context,storesPojoArrayList.get(position).getAllStoreListPojoArrayList());
            holder.storeListRecyclerView.setAdapter(storesListAdapter);
        }

        holder.sortAndFilterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each section passes its own dot view, so apply and clear-all change the dot of
               // the section whose link was tapped.
               sortAndFilterBottomSheet(holder.filterDotView);
            }
        });

    }


    private void sortAndFilterBottomSheet(View filterDotView) {
        VariantModelBottomSheet variantModelBottomSheet ;
        // The sheet's view is inflated without a parent and handed to VariantModelBottomSheet; the
        // cast below throws ClassCastException unless the context is a FragmentActivity.
        View view = View.inflate(context, R.layout.custom_sort_by_filter_layout,null);
        variantModelBottomSheet = new VariantModelBottomSheet(view);
        variantModelBottomSheet.show(((FragmentActivity) context).getSupportFragmentManager(), "BottomSheet Fragment");
        TextView sortTextView=view.findViewById(R.id.sortAndFilterTextView);
        TextView clearAllTextView=view.findViewById(R.id.clearAllTextView);
        clearAllTextView .setTypeface(clearAllTextView.getTypeface(),Typeface.BOLD);
        sortTextView.setTypeface(sortTextView.getTypeface(),Typeface.BOLD);
        // Kept in a field and handed to SortStoreAdapter with the item list, store list, dot,
        // fragment and sheet, so the option rows can attach the apply handler.
        applyButton=view.findViewById(R.id.applyButton);
        RecyclerView sortOrFilterCategoryRecyclerView=view.findViewById(R.id.sortOrFilterCategoryRecyclerView);
        sortOrFilterCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        sortOrFilterCategoryRecyclerView.setNestedScrollingEnabled(false);
        final RecyclerView sortOrFilterItemRecyclerView=view.findViewById(R.id.sortOrFilterItemRecyclerView);
        sortOrFilterItemRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A final copy lets the anonymous clear-all listener capture the sheet.
        final VariantModelBottomSheet finalVariantModelBottomSheet = variantModelBottomSheet;
        SortStoreAdapter sortAdapter=new SortStoreAdapter(context,sortOrFilterItemRecyclerView,globalAccessActivity.sortAndFiltersArrayList,applyButton,storesRecyclerView,filterDotView,allStoreFragment, finalVariantModelBottomSheet);
        sortOrFilterCategoryRecyclerView.setAdapter(sortAdapter);

        // Clear-all empties both shared lists and unchecks every sub-item of every group, so
        // neither the labels nor a later apply see old choices. The category list then gets a new
        // SortStoreAdapter over the reset data, the fragment is called with empty sort and filter,
        // and the sheet closes.
        clearAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDotView.setVisibility(View.GONE);
                selectedFilters.clear();
                selectedSorts.clear();
                for(int i=0;i<globalAccessActivity.sortAndFiltersArrayList.size();i++)
                {
                    for(int j=0;j<globalAccessActivity.sortAndFiltersArrayList.get(i).getSubItemsPojoArrayList().size();j++)
                    {
                        globalAccessActivity.sortAndFiltersArrayList.get(i).getSubItemsPojoArrayList().get(j).setChecked(false);
                    }
                }
                SortStoreAdapter adapter=new SortStoreAdapter(context,sortOrFilterItemRecyclerView,globalAccessActivity.sortAndFiltersArrayList,applyButton,storesRecyclerView,filterDotView,allStoreFragment,finalVariantModelBottomSheet);
                sortOrFilterCategoryRecyclerView.setAdapter(adapter);
                allStoreFragment.sortAndFilterApply("","");
                finalVariantModelBottomSheet.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per StoresPojo, headers and store sections alike.
        return storesPojoArrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView sortAndFilterTextView,totalStoreTextView;
        RecyclerView storeListRecyclerView;
        View filterDotView;
        RelativeLayout sortAndFilterRelativeLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            filterDotView = itemView.findViewById(R.id.filterDotView);
            sortAndFilterTextView=itemView.findViewById(R.id.sortAndFilterTextView);
            storeListRecyclerView=itemView.findViewById(R.id.storeListRecyclerView);
            totalStoreTextView=itemView.findViewById(R.id.totalStoreTextView);
            sortAndFilterRelativeLayout=itemView.findViewById(R.id.sortAndFilterRelativeLayout);
            // The regular font is loaded from assets each time a holder is created and applied to
            // the count and link texts.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_REGULAR);
            totalStoreTextView.setTypeface(typeface);
            sortAndFilterTextView.setTypeface(typeface);
        }
    }

    /**
     * Holds the banner strip and the heading layout that bind hides.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        RecyclerView productsRecyclerView;
        RelativeLayout headerRelativeLayout;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            productsRecyclerView=itemView.findViewById(R.id.productsRecyclerView);
            headerRelativeLayout=itemView.findViewById(R.id.headerRelativeLayout);

        }
    }
}
