/*
 * Pages through an item's photos, one full page per entry of the path list, each loaded by Picasso
 * from the items image prefix. The pager asks for pages as they come into range. It keys each page
 * by its own view: the view is added on creation and removed on destroy.
 */
package com.fenreto.zonion.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Item image slider: one page per photo name, loaded from the items image folder.
 */
public class ItemDetailsPagerAdapter extends PagerAdapter {
    FragmentActivity context;
    ArrayList<String> paths;

    public ItemDetailsPagerAdapter(FragmentActivity context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, because the next steps add it to the container by hand, as a
        // PagerAdapter must.
        View view = LayoutInflater.from(context).inflate(R.layout.item_details_pager_item, container, false);
        ImageView itemImageView = view.findViewById(R.id.itemImageView);
        // Example: a path "p1.jpg" loads the items image prefix followed by "p1.jpg", with the
        // placeholder shown until it arrives.
        Picasso.get().load(ApiConstant.IMAGE_URL_ITEMS + paths.get(position)).placeholder(R.drawable.store_placeholder).into(itemImageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, since the key object given to the pager is the page view itself.
        return view == object;
    }
}
