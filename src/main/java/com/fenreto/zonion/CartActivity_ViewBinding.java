/*
 * Fills each view field of CartActivity declared with @BindView by finding its id in a view tree,
 * and clears those fields again on unbind. The constructor must run after the activity's content
 * view is set so the ids can be found.
 */
package com.fenreto.zonion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds the activity only between binding and unbind so its fields can be cleared later.
 */
public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  /**
   * With no root given, the window's decor view is searched, which contains the content set by
   * setContentView.
   */
  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: the quoted field description is used in the error thrown when the id
   * is absent or the view has a different type.
   */
  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.resturantNameTextView = Utils.findRequiredViewAsType(source, R.id.resturantNameTextView, "field 'resturantNameTextView'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    target.totalItemsTextView = Utils.findRequiredViewAsType(source, R.id.totalItemsTextView, "field 'totalItemsTextView'", TextView.class);
    target.cartItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.cartItemsRecyclerView, "field 'cartItemsRecyclerView'", RecyclerView.class);
    target.containerLinearLayout = Utils.findRequiredViewAsType(source, R.id.containerLinearLayout, "field 'containerLinearLayout'", LinearLayout.class);
    target.cuttedImageView = Utils.findRequiredViewAsType(source, R.id.cuttedImageView, "field 'cuttedImageView'", ImageView.class);
    // storeImageView is declared as a plain View, so it is looked up without a type check.
    target.storeImageView = Utils.findRequiredView(source, R.id.storeImageView, "field 'storeImageView'");
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.totalAllAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAllAmountTextView, "field 'totalAllAmountTextView'", TextView.class);
    target.footerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.footerRelativeLayout, "field 'footerRelativeLayout'", RelativeLayout.class);
    target.noRecordImageView = Utils.findRequiredViewAsType(source, R.id.noRecordImageView, "field 'noRecordImageView'", ImageView.class);
    target.noRecordTextView = Utils.findRequiredViewAsType(source, R.id.noRecordTextView, "field 'noRecordTextView'", TextView.class);
    target.notifiedTextView = Utils.findRequiredViewAsType(source, R.id.notifiedTextView, "field 'notifiedTextView'", TextView.class);
    target.okayButton = Utils.findRequiredViewAsType(source, R.id.okayButton, "field 'okayButton'", Button.class);
    target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
  }

  /**
   * Callable once: target is cleared before the fields, so a second call finds null and throws
   * instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to its views.
    target.backRelativeLayout = null;
    target.titleTextView = null;
    target.resturantNameTextView = null;
    target.headerRelativeLayout = null;
    target.totalItemsTextView = null;
    target.cartItemsRecyclerView = null;
    target.containerLinearLayout = null;
    target.cuttedImageView = null;
    target.storeImageView = null;
    target.shimmerViewContainer = null;
    target.totalAllAmountTextView = null;
    target.footerRelativeLayout = null;
    target.noRecordImageView = null;
    target.noRecordTextView = null;
    target.notifiedTextView = null;
    target.okayButton = null;
    target.noDataCardView = null;
    target.mainRelativeLayout = null;
  }
}
