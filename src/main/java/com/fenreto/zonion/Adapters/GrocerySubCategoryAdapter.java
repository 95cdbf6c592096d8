/*
 * Shows one grocery category's sub-categories as tiles, each with a title and a photo loaded by
 * Picasso. A tap hands the category's sub-category JSON array, the tapped row position, and the
 * category title and id to the fragment's itemDetailsIntent. The tile list and the JSON array are
 * separate inputs. A row position from the list is used as an index into the array, so both must
 * hold the same sub-categories in the same order.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.Fragments.HomeActivityFragments.GrocerySingleStoreHomeFragment;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Horizontal sub-category tiles of one grocery category. A tap opens the store details screen on
 * the tapped sub-category's tab.
 */
public class GrocerySubCategoryAdapter extends RecyclerView.Adapter<GrocerySubCategoryAdapter.MyViewHolder> {
    Context context;
    ArrayList<SubCategoryPojo> subCategoryPojoArrayList;
    /**
     * Passed on as text on every tap rather than parsed here, so the details screen gets the whole
     * array, not just the tapped entry.
     */
    JSONArray sub_category_json;
    String category_title, category_id, class_type;
    /**
     * Target of every tap. It must be non-null, because onClick calls it without a check.
     */
    GrocerySingleStoreHomeFragment superMarketDetailsFragment;

    public GrocerySubCategoryAdapter(Context context, ArrayList<SubCategoryPojo> subCategoryPojoArrayList, JSONArray sub_category_json, String category_title, String category_id, GrocerySingleStoreHomeFragment superMarketDetailsFragment, String class_type) {
        this.context = context;
        this.subCategoryPojoArrayList = subCategoryPojoArrayList;
        this.sub_category_json = sub_category_json;
        this.category_title = category_title;
        this.category_id = category_id;
        this.superMarketDetailsFragment = superMarketDetailsFragment;
        this.class_type = class_type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the item's layout params apply, while the
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grocery_sub_category_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.subCategoryTextView.setText(subCategoryPojoArrayList.get(position).getSub_category_title());
        // The URL is the category image prefix plus the photo name, so a photo named "veg.png"
        // loads from that prefix followed by "veg.png". The placeholder shows until the image
        // arrives.
        Picasso.get().load(ApiConstant.IMAGE_URL_CATEGORY + subCategoryPojoArrayList.get(position).getSub_category_photo())
                .placeholder(R.drawable.store_placeholder).into(holder.subCategoryImageView);

        // The listener is replaced on each bind and captures this bind's position. A recycled
        // holder therefore always sends the row it currently shows.
        holder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen builds one tab per entry of the same array, so the row
                // position is the tab to select.
                superMarketDetailsFragment.itemDetailsIntent(sub_category_json.toString(), position, category_title, category_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes from the tile list alone; the JSON array's length is never checked
        // against it.
        return subCategoryPojoArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainRelativeLayout;
        ImageView subCategoryImageView;
        TextView subCategoryTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout);
            subCategoryImageView = itemView.findViewById(R.id.subCategoryImageView);
            subCategoryTextView = itemView.findViewById(R.id.subCategoryTextView);
        }
    }
}
