/*
 * Renders one section per sub-category: a bold title above a nested vertical list of that
 * sub-category's items, which CategoryItemAdapter handles. Each bind builds a new item adapter and
 * passes it the shared footer, item-total text, bottom bar, full category data and skip-selection
 * views. The adapter is then stored on the SubCategoryPojo, so other code can reach the adapter
 * that is currently showing that section. When an item reports a tap together with its image, that
 * image is animated flying toward the cart view, which is looked up in the hosting Activity.
 */
package com.fenreto.zonion.Adapters;

import android.animation.Animator;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.CircleAnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryNameAdapter extends RecyclerView.Adapter<CategoryNameAdapter.MyViewHolder> {
    FragmentActivity context;
    ArrayList<SubCategoryPojo> subCategoryPojoArrayList;
    /**
     * Holds only the adapter made by the most recent bind; the adapters of other sections are
     * reached through their SubCategoryPojo.
     */
    CategoryItemAdapter adapter;
    TextView totalItemsTextView;
    RelativeLayout footerRelativeLayout;
    RelativeLayout bottomBarRelativeLayout;
    String app_type;
    String class_type;
    RelativeLayout skipSelectionRelativeLayout;
    List<CategoryPojo> allDataList;

    //constructor
    public CategoryNameAdapter(FragmentActivity context, ArrayList<SubCategoryPojo> subCategoryPojoArrayList, RelativeLayout footerRelativeLayout, TextView totalItemsTextView, RelativeLayout bottomBarRelativeLayout, List<CategoryPojo> allDataList, RelativeLayout skipSelectionRelativeLayout) {
        this.context = context;
        this.subCategoryPojoArrayList = subCategoryPojoArrayList;
        this.app_type = app_type;
        this.totalItemsTextView = totalItemsTextView;
        this.footerRelativeLayout = footerRelativeLayout;
        this.bottomBarRelativeLayout = bottomBarRelativeLayout;
        this.allDataList = allDataList;
        this.class_type = class_type;
        this.skipSelectionRelativeLayout = skipSelectionRelativeLayout;
    }

    @NonNull
    @Override
    public CategoryNameAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_categories_name_layout, parent, false);
        return new CategoryNameAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Bold is applied on top of the current typeface, so the font family set in the layout is
        // kept.
        holder.categoryNameTextView.setTypeface(holder.categoryNameTextView.getTypeface(), Typeface.BOLD);
        holder.categoryNameTextView.setText(subCategoryPojoArrayList.get(position).getSub_category_title());

        // The nested list caches up to 20 item views, and nested scrolling is off so the inner
        // list moves with the outer scroll instead of scrolling on its own.
        holder.itemsRecyclerView.setItemViewCacheSize(20);
        holder.itemsRecyclerView.setDrawingCacheEnabled(true);
        holder.itemsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        holder.itemsRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.itemsRecyclerView.setLayoutManager(layoutManager);

        // A new adapter on every bind means a recycled row never shows the previous section's
        // items; the literal "CategoryNameAdapter" and true are passed unchanged to
        // CategoryItemAdapter.
        adapter = new CategoryItemAdapter(context, subCategoryPojoArrayList.get(position).getSubCategoryItemsPojoArrayList(), app_type, footerRelativeLayout, totalItemsTextView, "CategoryNameAdapter", bottomBarRelativeLayout, allDataList, true, skipSelectionRelativeLayout);
        holder.itemsRecyclerView.setAdapter(adapter);
        // Ties the sub-category to the adapter that is currently displaying it, replacing any
        // adapter set by an earlier bind.
        subCategoryPojoArrayList.get(position).setCategoryItemAdapter(adapter);


        adapter.setActionListener(new CategoryItemAdapter.ProductItemActionListener() {
            @Override
            public void onItemTap(ImageView view) {
                // A null image leaves nothing to animate, so the tap produces no animation here.
                if(view != null){
                    makeFlyAnimation(view);
                }
            }
        });
    }


    /**
     * The cart view is looked up in the Activity on every tap, and the item image moves toward it
     * over 300 ms; the listener callbacks are empty, so nothing extra happens when the animation
     * starts, ends or is cancelled.
     */
    private void makeFlyAnimation(ImageView targetView) {
        RelativeLayout cartRelativeLayout = context.findViewById(R.id.cartRelativeLayout);

        new CircleAnimationUtil()
                .attachActivity(context)
                .setTargetView(targetView)
                .setMoveDuration(300)
                .setDestView(cartRelativeLayout)
                .setAnimationListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).startAnimation();


    }


    @Override
    public int getItemCount() {
        return subCategoryPojoArrayList.size();
    }

    /**
     * Clears and refills the existing list in place, so the list the caller passed to the
     * constructor changes too; if that same list is passed in here, it is cleared before copying
     * and ends up empty.
     */
    public void swap(ArrayList<SubCategoryPojo> list) {
        subCategoryPojoArrayList.clear();
        subCategoryPojoArrayList.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView itemsRecyclerView;
        TextView categoryNameTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemsRecyclerView = itemView.findViewById(R.id.itemsRecyclerView);
            categoryNameTextView = itemView.findViewById(R.id.categoryNameTextView);

        }
    }
}
