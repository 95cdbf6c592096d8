/*
 * Builds a grocery home list with two kinds of rows. A header row holds a horizontal banner
 * carousel; a category row holds a bold italic title, a horizontal list of its sub-categories and
 * a View All button. The row kind is read directly from each CategoryPojo's item_type, so only 0
 * and 1 are accepted, and any other value makes onCreateViewHolder throw. View All passes the
 * category's sub-category JSON, title and id to the fragment's itemDetailsIntent.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.Fragments.HomeActivityFragments.GrocerySingleStoreHomeFragment;
import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.R;

import java.util.ArrayList;

public class GroceryItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<CategoryPojo> categoryPojoArrayList;
    String app_type, class_type;
    GrocerySingleStoreHomeFragment superMarketDetailsFragment;

    /**
     * These must match the item_type values stored in CategoryPojo: 1 inflates
     * grocery_items_layout and 0 inflates grocery_header_items_layout.
     */
    private int TYPE_ITEM = 1;
    private int TYPE_HEADER = 0;

    public GroceryItemsAdapter(Context context, ArrayList<CategoryPojo> categoryPojoArrayList, String app_type, GrocerySingleStoreHomeFragment superMarketDetailsFragment, String class_type) {
        this.context = context;
        this.categoryPojoArrayList = categoryPojoArrayList;
        this.app_type = app_type;
        this.superMarketDetailsFragment = superMarketDetailsFragment;
        this.class_type = class_type;
    }

    @Override
    public int getItemViewType(int position) {
        return categoryPojoArrayList.get(position).getItem_type();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grocery_items_layout, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grocery_header_items_layout, parent, false);
            return new HeaderViewHolder(view);
        }
        // Reached only when item_type is neither 0 nor 1; the message places the type number
        // between two string resources.
        throw new RuntimeException(context.getResources().getString(R.string.there_is_no_type) + " " + viewType + " " + context.getResources().getString(R.string.make_sure));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not the view type; both holder kinds have a field
        // named productsRecyclerView, but each comes from a different layout.
        if (holder instanceof HeaderViewHolder) {
            configureHeaderViewHolder((HeaderViewHolder) holder, position);
        } else if (holder instanceof ItemViewHolder) {
            configureItemViewHolder((ItemViewHolder) holder, position);
        }

    }

    private void configureHeaderViewHolder(HeaderViewHolder headerViewHolder, final int position) {
        // The header's relative layout is hidden, so only the banner carousel is visible in this
        // row.
        headerViewHolder.headerRelativeLayout.setVisibility(View.GONE);
        headerViewHolder.productsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // BannerImageAdapter casts the context to FragmentActivity when it creates rows, so this
        // adapter's context must be one.
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(context, categoryPojoArrayList.get(position).getBanner_images_list());
        headerViewHolder.productsRecyclerView.setAdapter(bannerImageAdapter);
    }

    private void configureItemViewHolder(ItemViewHolder holder, final int position) {
        holder.productsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Nested scrolling is off so the horizontal row does not take over the outer list's
        // vertical scrolling.
        holder.productsRecyclerView.setNestedScrollingEnabled(false);

        // A new adapter is built on every bind from this category's sub-category list, raw JSON,
        // title and id, together with the fragment and class_type.
        GrocerySubCategoryAdapter adapter = new GrocerySubCategoryAdapter(context, categoryPojoArrayList.get(position).getSubCategoryPojoArrayList(), categoryPojoArrayList.get(position).getSub_category_json(), categoryPojoArrayList.get(position).getCategory_title(), categoryPojoArrayList.get(position).getCategory_id(), superMarketDetailsFragment, class_type);

        holder.productsRecyclerView.setAdapter(adapter);
        holder.categoryTitleTextView.setText(categoryPojoArrayList.get(position).getCategory_title() + " ");
        holder.categoryTitleTextView.setTypeface(holder.categoryTitleTextView.getTypeface(), Typeface.BOLD_ITALIC);


        holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time; the JSON is turned into a string only
                // when the button is clicked, and 0 is always passed as the second argument.
                String categoryJson = categoryPojoArrayList.get(position).getSub_category_json().toString();
                superMarketDetailsFragment.itemDetailsIntent(categoryJson, 0, categoryPojoArrayList.get(position).getCategory_title(), categoryPojoArrayList.get(position).getCategory_id());
            }
        });


    }


    @Override
    public int getItemCount() {
        return categoryPojoArrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView productsRecyclerView;
        Button viewAllButton;
        TextView categoryTitleTextView;
        RelativeLayout headerRelativeLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            productsRecyclerView = itemView.findViewById(R.id.productsRecyclerView);
            viewAllButton = itemView.findViewById(R.id.viewAllButton);
            categoryTitleTextView = itemView.findViewById(R.id.categoryTitleTextView);
            headerRelativeLayout = itemView.findViewById(R.id.headerRelativeLayout);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        RecyclerView productsRecyclerView;
        RelativeLayout headerRelativeLayout;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            productsRecyclerView = itemView.findViewById(R.id.productsRecyclerView);
            headerRelativeLayout = itemView.findViewById(R.id.headerRelativeLayout);
        }
    }
}
