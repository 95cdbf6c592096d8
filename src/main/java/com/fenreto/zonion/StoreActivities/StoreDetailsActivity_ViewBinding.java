/*
 * Binds the views of StoreDetailsActivity's layout to the activity's fields, and later clears
 * them. The one-argument constructor takes the activity's window decor view and hands it as the
 * search root to the two-argument constructor, which fills each field by resource id. unbind then
 * nulls the same fields and the stored target, and can succeed only once per binding.
 */
package com.fenreto.zonion.StoreActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.zonion.R;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private StoreDetailsActivity target;

    @UiThread
    public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
        // Searches the whole window decor view, so the activity's content view must already be
        // set. Otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is not under source.
        // The AsType form also casts to the given class, so a layout view of another type fails
        // here rather than at first use.
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
        target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
        target.categoryTitleTextView = Utils.findRequiredViewAsType(source, R.id.categoryTitleTextView, "field 'categoryTitleTextView'", TextView.class);
        target.imageViewCart = Utils.findRequiredViewAsType(source, R.id.imageViewCart, "field 'imageViewCart'", ImageView.class);
        target.cartRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cartRelativeLayout, "field 'cartRelativeLayout'", RelativeLayout.class);
        target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabViewPagerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tabViewPagerRelativeLayout, "field 'tabViewPagerRelativeLayout'", RelativeLayout.class);
        target.noRecordImageView = Utils.findRequiredViewAsType(source, R.id.noRecordImageView, "field 'noRecordImageView'", ImageView.class);
        target.noRecordTextView = Utils.findRequiredViewAsType(source, R.id.noRecordTextView, "field 'noRecordTextView'", TextView.class);
        target.notifiedTextView = Utils.findRequiredViewAsType(source, R.id.notifiedTextView, "field 'notifiedTextView'", TextView.class);
        // Looked up as a TextView, so any TextView subclass in the layout, such as a Button,
        // passes the cast.
        target.changeButton = Utils.findRequiredViewAsType(source, R.id.changeButton, "field 'changeButton'", TextView.class);
        target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
        // Fetched with no type argument, so it is returned as a plain View and no type check
        // happens here.
        target.storeImageView = Utils.findRequiredView(source, R.id.storeImageView, "field 'storeImageView'");
        // The layout id uses underscores while the field is camel case. The message text names the
        // field, not the id.
        target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
        target.totalItemsTextView = Utils.findRequiredViewAsType(source, R.id.totalItemsTextView, "field 'totalItemsTextView'", TextView.class);
        target.footerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.footerRelativeLayout, "field 'footerRelativeLayout'", RelativeLayout.class);
        target.bottomBarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bottomBarRelativeLayout, "field 'bottomBarRelativeLayout'", RelativeLayout.class);
        target.skipSelectionRelativeLayout = Utils.findRequiredViewAsType(source, R.id.skipSelectionRelativeLayout, "field 'skipSelectionRelativeLayout'", RelativeLayout.class);
        target.skipSelectionTextView = Utils.findRequiredViewAsType(source, R.id.skipSelectionTextView, "field 'skipSelectionTextView'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the null check and the clearing below work on one reference.
        StoreDetailsActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding itself stops holding the activity.
        this.target = null;

        // Nulls the same 21 fields the constructor sets, in the same order, so the activity drops
        // its view references. Keep both lists in step when adding a binding.
        target.backImageView = null;
        target.backRelativeLayout = null;
        target.categoryTitleTextView = null;
        target.imageViewCart = null;
        target.cartRelativeLayout = null;
        target.headerRelativeLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tabViewPagerRelativeLayout = null;
        target.noRecordImageView = null;
        target.noRecordTextView = null;
        target.notifiedTextView = null;
        target.changeButton = null;
        target.noDataCardView = null;
        target.storeImageView = null;
        target.shimmerViewContainer = null;
        target.totalItemsTextView = null;
        target.footerRelativeLayout = null;
        target.bottomBarRelativeLayout = null;
        target.skipSelectionRelativeLayout = null;
        target.skipSelectionTextView = null;
    }
}
