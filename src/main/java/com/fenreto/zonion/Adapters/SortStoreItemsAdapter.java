/*
 * Lists the options of one sort or filter group inside the sort-and-filter bottom sheet. Options
 * show as radio buttons when the type is "single" and as checkboxes otherwise. Each row keeps its
 * item's checked flag in the given list and mirrors the choice into the static
 * StoresAdapter.selectedSorts or selectedFilters lists, which StoresAdapter's clear-all also
 * empties. A label outside the list shows the chosen sort title or a count of checked filters. The
 * apply button, shared by every row, turns the selections into a sort value and a filter query,
 * passes them to HomeFragment.sortAndFilterApply and dismisses the sheet.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.Fragments.HomeActivityFragments.HomeFragment;
import com.fenreto.zonion.ModalClasses.SortAndFiltersPojo;
import com.fenreto.zonion.ModalClasses.SortAndFiltersSubItemsPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;

import java.util.ArrayList;

public class SortStoreItemsAdapter extends RecyclerView.Adapter<SortStoreItemsAdapter.MyViewHolder> {
    Context context;
    /**
     * Rows shown by this adapter. The apply step reads checked flags from the application's
     * sortAndFiltersArrayList, so flags set here count only if these items are the ones held
     * there.
     */
    ArrayList<SortAndFiltersSubItemsPojo> subItemsPojoArrayList;
    /**
     * "single" in any letter case selects radio rows and one sort value; any other value selects
     * checkbox rows. It must be non-null, since equalsIgnoreCase is called on it.
     */
    String type;
    /**
     * Label beside the group: the chosen sort title, or "N selected" for filters; hidden when
     * nothing is selected.
     */
    TextView sortTypeTextView;
    ArrayList<SortAndFiltersSubItemsPojo> subItemsListForUpdatingValues;
    Button applyButton;
    RecyclerView storesRecyclerView;
    View filterDotView;
    HomeFragment allStoreFragment;
    VariantModelBottomSheet variantModelBottomSheet;
    RadioGroup radioGroup;
    /**
     * Only stores references; the label, button, store list, dot, fragment and sheet belong to the
     * caller and are changed by the listeners set in onBindViewHolder.
     */
    public SortStoreItemsAdapter(Context context, ArrayList subItemsListForUpdatingValues,ArrayList<SortAndFiltersSubItemsPojo> subItemsPojoArrayList,
                                 String type, TextView sortTypeTextView, Button applyButton, RecyclerView storesRecyclerView,View filterDotView,
                                 HomeFragment allStoreFragment, VariantModelBottomSheet variantModelBottomSheet) {
        this.context = context;
        this.subItemsPojoArrayList = subItemsPojoArrayList;
        this.type = type;
        this.sortTypeTextView = sortTypeTextView;
        this.subItemsListForUpdatingValues = subItemsListForUpdatingValues;
        this.applyButton = applyButton;
        this.storesRecyclerView = storesRecyclerView;
        this.filterDotView=filterDotView;
        this.allStoreFragment=allStoreFragment;
        this.variantModelBottomSheet =variantModelBottomSheet;
        radioGroup = new RadioGroup(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates both a radio button and a checkbox; bind shows the one that matches
        // the type and hides the other.
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sort_filter_items_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (type.equalsIgnoreCase("single")) {
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
            holder.radioButton.setText(subItemsPojoArrayList.get(position).getTitle());
            // Visibility follows the shared sort list, not this row: an empty list means no sort
            // is picked, so the label is hidden.
            if(StoresAdapter.selectedSorts.isEmpty())
            {
                sortTypeTextView.setVisibility(View.GONE);
            }
            else
            {
                sortTypeTextView.setVisibility(View.VISIBLE);
            }
            // The custom radio drawable is applied only on API 21 and above, and the view is
            // redrawn with it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
              holder.radioButton.setButtonDrawable(R.drawable.custom_radio_button_drawable);
              holder.radioButton.invalidate();

          }
            // Setting the state here fires no handler, because radio rows react only to clicks,
            // not to checked-state changes.
            if (subItemsPojoArrayList.get(position).isChecked()) {
                holder.radioButton.setChecked(true);
                sortTypeTextView.setText(subItemsPojoArrayList.get(position).getTitle());
            } else {
                holder.radioButton.setChecked(false);
            }


            // Single choice: the click clears the shared sort list and every flag in this group,
            // then marks only this row, so selectedSorts never holds more than one value. Example:
            // rows A, B, C with B clicked gives flags false, true, false and selectedSorts [B's
            // value]. notifyDataSetChanged rebinds every row so the others show unchecked.
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoresAdapter.selectedSorts.clear();
                    for (int i = 0; i < subItemsPojoArrayList.size(); i++) {
                        subItemsPojoArrayList.get(i).setChecked(false);
                    }
                    // position is the one captured when the row was bound; the full rebind after
                    // each click refreshes it on every row.
                    subItemsPojoArrayList.get(position).setChecked(true);
                    StoresAdapter.selectedSorts.add(subItemsPojoArrayList.get(position).getValue());
                    sortTypeTextView.setText(subItemsPojoArrayList.get(position).getTitle());
                    sortTypeTextView.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                }
            });

        } else {

            holder.checkbox.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.GONE);
            holder.checkbox.setText(subItemsPojoArrayList.get(position).getTitle());
            holder.checkbox.setTag(subItemsPojoArrayList.get(position).getValue());

            // A recycled row still holds the listener of the position it showed before; it is
            // removed first, so setting this row's state below does not change that position.
            holder.checkbox.setOnCheckedChangeListener(null);
            if (subItemsPojoArrayList.get(position).isChecked()) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }

            // Each toggle updates this item's flag and adds or removes the value stored as the
            // checkbox tag in the shared filter list.
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        subItemsPojoArrayList.get(position).setChecked(true);
                        StoresAdapter.selectedFilters.add(holder.checkbox.getTag().toString());
                        // The count covers every group, since selectedFilters is shared: two
                        // values checked here and one in another group shows "3 selected".
                        int size=StoresAdapter.selectedFilters.size();
                        sortTypeTextView.setText(size + " selected");
                        sortTypeTextView.setVisibility(View.VISIBLE);
                    } else {
                        subItemsPojoArrayList.get(position).setChecked(false);
                        // remove drops only the first equal string. An empty list hides the label;
                        // otherwise the count is refreshed.
                        StoresAdapter.selectedFilters.remove(holder.checkbox.getTag().toString());
                        if (StoresAdapter.selectedFilters.isEmpty())
                        {
                            sortTypeTextView.setVisibility(View.GONE);
                        }
                        else
                        {
                            int size=StoresAdapter.selectedFilters.size();
                            sortTypeTextView.setText(size + " selected");
                            sortTypeTextView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }



        // Every bind replaces the listener on the one shared apply button; the handlers are
        // identical and ignore position, so whichever row bound last serves.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store list is hidden before sortAndFilterApply is called with the new
                // parameters.
                storesRecyclerView.setVisibility(View.GONE);
                // With nothing selected, the fragment gets empty sort and filter strings and the
                // dot, shown whenever a selection is applied, is hidden.
                if(StoresAdapter.selectedFilters.isEmpty() && StoresAdapter.selectedSorts.isEmpty())
                {
                    filterDotView.setVisibility(View.GONE);
                    allStoreFragment.sortAndFilterApply("","");
                }
                else
                {
                    String sort="";
                    String filter="";

                    if (!StoresAdapter.selectedSorts.isEmpty())
                    {

                        // Only the first sort value is sent; the radio handler keeps the list at
                        // one entry.
                        sort=StoresAdapter.selectedSorts.get(0);
                    }
                    // The shared list only decides whether a query is built; the query itself
                    // comes from the checked flags in the application's groups.
                    if (!StoresAdapter.selectedFilters.isEmpty())
                    {

                        // Each filter group sends the values checked in it under its own
                        // identifier. ArrayList.toString gives "[x, y]". Stripping the brackets and
                        // all spaces gives "x,y", so filter gets "&" + identifier + "=x,y" per
                        // group. Spaces inside values are removed too.
                        for (SortAndFiltersPojo group : ((GlobalAccessActivity) context.getApplicationContext()).sortAndFiltersArrayList)
                        {
                            ArrayList<String> checkedValues = new ArrayList<>();
                            for (SortAndFiltersSubItemsPojo item : group.getSubItemsPojoArrayList())
                            {
                                // Single-type groups hold sorts, not filters, so their checked
                                // items are skipped here.
                                if (!group.getType().equalsIgnoreCase("single") && item.isChecked()) checkedValues.add(item.getValue());
                            }
                            if (!checkedValues.isEmpty())
                            {
                                String finalList = checkedValues.toString();
                                finalList = finalList.substring(1, finalList.length() - 1).replace(" ","");
                                filter += "&"+group.getIdentifier()+"="+finalList;
                            }
                        }
                        // Logs the built query at error level under the tag "filter".
                        Log.e("filter",filter);
                    }

                    allStoreFragment.sortAndFilterApply(sort,filter);
                    // The dot stays visible as long as a sort or a filter was applied.
                    filterDotView.setVisibility(View.VISIBLE);
                }

                // The sheet closes after either branch.
                variantModelBottomSheet.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per option of this group.
        return subItemsPojoArrayList.size();
    }

    /**
     * Holds both controls of a row; bind decides which is visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        CheckBox checkbox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton=itemView.findViewById(R.id.radioButton);
            checkbox=itemView.findViewById(R.id.checkbox);
        }
    }
}
