/*
 * Displays banner images in a RecyclerView, loading each one with Picasso from
 * ApiConstant.IMAGE_URL_BANNER followed by the file name stored in the list. Row size is worked
 * out from the screen width, which is measured when a holder is created and kept in a field so
 * that binding can size the decoded image to match.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerImageAdapter extends RecyclerView.Adapter<BannerImageAdapter.MyViewHolder> {
    ArrayList<String> banner_images_list;
    Context context;
    /**
     * Screen width in pixels, set in onCreateViewHolder; RecyclerView creates a holder before it
     * binds one, so binding never reads it while it is 0.
     */
    int width;

    public BannerImageAdapter(Context context, ArrayList<String> banner_images_list) {
        this.banner_images_list = banner_images_list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_items_layout, parent, false);

        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Each row is 95% of the screen width wide and 49% of it tall; on a 1080 pixel wide screen
        // that is 1026 by 529.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (width * .95), (int) (width * .49)));

        return new BannerImageAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerImageAdapter.MyViewHolder holder, int position) {
        String imageUrl = ApiConstant.IMAGE_URL_BANNER + banner_images_list.get(position);
        // The image is decoded at 90% by 55% of the screen width, which is 972 by 594 at 1080
        // pixels, and the store placeholder shows until loading finishes.
        Picasso.get().load(imageUrl).resize((int) (width * .9), (int) (width * 0.55)).placeholder(R.drawable.store_placeholder).into(holder.storeHeaderImageView);
    }

    @Override
    public int getItemCount() {
        return banner_images_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView storeHeaderImageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            storeHeaderImageView = itemView.findViewById(R.id.storeHeaderImageView);

        }
    }
}
