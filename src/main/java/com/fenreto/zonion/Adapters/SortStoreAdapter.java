/*
 * Drives the category column of a sort and filter panel. At each bind, the highlighted category,
 * which is the first at start, builds a new SortStoreItemsAdapter and installs it in the shared
 * option list passed to the constructor. That adapter receives fresh copies of the category's
 * options, the originals, the apply button, the stores list, the filter dot, the home fragment and
 * the bottom sheet. Tapping a category moves the highlight and rebinds every row, which installs
 * that category's options instead. Categories of type "multiple" show how many entries the static
 * StoresAdapter.selectedFilters holds.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.Fragments.HomeActivityFragments.HomeFragment;
import com.fenreto.zonion.ModalClasses.SortAndFiltersPojo;
import com.fenreto.zonion.ModalClasses.SortAndFiltersSubItemsPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;

import java.util.ArrayList;

public class SortStoreAdapter extends RecyclerView.Adapter<SortStoreAdapter.MyViewHolder> {
    Context context;
    ArrayList<SortAndFiltersPojo> sortAndFiltersArrayList;
    RecyclerView sortOrFilterItemRecyclerView;
    RecyclerView storesRecyclerView;
    Button applyButton;
    View filterDotView;
    /**
     * Index of the highlighted category, whose options fill the option list; 0 selects the first
     * category at start.
     */
    int final_position = 0;
    HomeFragment allStoreFragment;
    VariantModelBottomSheet variantModelBottomSheet;

    ArrayList<SortAndFiltersSubItemsPojo> subItemsListForUpdatingValues;

    public SortStoreAdapter(Context context, RecyclerView sortOrFilterItemRecyclerView, ArrayList<SortAndFiltersPojo> sortAndFiltersArrayList, Button applyButton, RecyclerView storesRecyclerView, View filterDotView, HomeFragment allStoreFragment, VariantModelBottomSheet variantModelBottomSheet) {
        this.context = context;
        this.sortAndFiltersArrayList = sortAndFiltersArrayList;
        this.sortOrFilterItemRecyclerView = sortOrFilterItemRecyclerView;
        this.applyButton = applyButton;
        this.storesRecyclerView = storesRecyclerView;
        this.filterDotView = filterDotView;
        this.allStoreFragment = allStoreFragment;
        this.variantModelBottomSheet = variantModelBottomSheet;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sort_filter_category_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.filterTitleTExtView.setText(sortAndFiltersArrayList.get(position).getKey());
        String type = sortAndFiltersArrayList.get(position).getType();

        // Work on copies so edits can be discarded until applied
        final ArrayList<SortAndFiltersSubItemsPojo> subItemsListForUpdatingValues = new ArrayList<>();
        // Each option is cloned into the copy list. If a clone fails, the trace is printed and
        // that option is left out of the copies.
        for (SortAndFiltersSubItemsPojo t : sortAndFiltersArrayList.get(position).getSubItemsPojoArrayList()) {
            try {
                subItemsListForUpdatingValues.add(t.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        // Only the highlighted row installs an adapter. Copies are taken again at every bind, so a
        // rebind starts its adapter from the current state of the category's own list.
        if (position == final_position) {
            holder.mainLinearLayout.setBackgroundResource(R.drawable.sort_selected_item_background);

            // Both the copies and the category's original list are passed, together with this
            // row's sortTypeTextView, so the items adapter can update the row's label.
            SortStoreItemsAdapter sortStoreItemsAdapter = new SortStoreItemsAdapter(context, subItemsListForUpdatingValues, sortAndFiltersArrayList.get(position).getSubItemsPojoArrayList(), type, holder.sortTypeTextView, applyButton, storesRecyclerView, filterDotView, allStoreFragment, variantModelBottomSheet);

            sortOrFilterItemRecyclerView.setAdapter(sortStoreItemsAdapter);

        } else {

            // Non-highlighted rows get the plain background again, which clears the highlight on
            // recycled holders.
            holder.mainLinearLayout.setBackgroundResource(R.color.background_color);
        }

        if (type.equalsIgnoreCase("multiple")) {

            // The count comes from one static set shared by every "multiple" category; for
            // example, 3 selected filters show "3 selected" on each such row.
            if (StoresAdapter.selectedFilters.isEmpty()) {
                holder.sortTypeTextView.setVisibility(View.GONE);
            } else {
                int count = StoresAdapter.selectedFilters.size();
                holder.sortTypeTextView.setText(count + " " + "selected");
                holder.sortTypeTextView.setVisibility(View.VISIBLE);
            }

        }

        holder.mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind becomes the highlighted one. The full rebind then
                // restyles all rows and swaps the option list's adapter.
                final_position = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return sortAndFiltersArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView filterTitleTExtView, sortTypeTextView;
        LinearLayout mainLinearLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            filterTitleTExtView = itemView.findViewById(R.id.filterTitleTExtView);
            sortTypeTextView = itemView.findViewById(R.id.sortTypeTextView);
            mainLinearLayout = itemView.findViewById(R.id.mainLinearLayout);

        }
    }
}
