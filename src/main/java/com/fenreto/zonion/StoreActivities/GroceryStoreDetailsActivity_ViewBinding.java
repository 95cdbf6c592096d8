/*
 * Assigns each @BindView field of GroceryStoreDetailsActivity by looking its id up inside a root
 * view and casting it to the declared class, and sets them all back to null on unbind. The
 * one-argument constructor roots the search at the activity window's decor view, so the content
 * view has to be set before construction. itemTextView is not among these fields; the activity
 * finds that one itself.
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

public class GroceryStoreDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind uses it to detect a repeated
   * call.
   */
  private GroceryStoreDetailsActivity target;

  @UiThread
  public GroceryStoreDetailsActivity_ViewBinding(GroceryStoreDetailsActivity target) {
    // Delegates with the decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroceryStoreDetailsActivity_ViewBinding(GroceryStoreDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws with the field
    // named in the message, so the activity does not go on with a null bound view.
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
    target.changeButton = Utils.findRequiredViewAsType(source, R.id.changeButton, "field 'changeButton'", TextView.class);
    target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
    // The layout id shimmer_view_container differs from the field name, and the message names the
    // field, not the id.
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.totalItemsTextView = Utils.findRequiredViewAsType(source, R.id.totalItemsTextView, "field 'totalItemsTextView'", TextView.class);
    target.footerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.footerRelativeLayout, "field 'footerRelativeLayout'", RelativeLayout.class);
    target.bottomBarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bottomBarRelativeLayout, "field 'bottomBarRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroceryStoreDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding holds no
    // activity afterwards.
    this.target = null;

    // After these assignments, any later use of these fields from the activity gets null.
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
    target.shimmerViewContainer = null;
    target.totalItemsTextView = null;
    target.footerRelativeLayout = null;
    target.bottomBarRelativeLayout = null;
  }
}
