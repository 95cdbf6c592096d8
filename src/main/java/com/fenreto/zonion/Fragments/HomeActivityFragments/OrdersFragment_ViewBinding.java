/*
 * Connects each view field of OrdersFragment to its view in the inflated layout by id and clears
 * those fields again on unbind. The constructor runs when OrdersFragment calls ButterKnife.bind in
 * onCreateView, and unbind runs from its onDestroyView, so the fields are only non-null between
 * those two calls.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.R;

/**
 * Holds the fragment between binding and unbinding; a null target marks the bindings as already
 * cleared.
 */
public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up under the source view by id and casts it to the
    // given class, throwing with the quoted field description if the view is missing.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    target.offerCountTextView = Utils.findRequiredViewAsType(source, R.id.offerCountTextView, "field 'offerCountTextView'", TextView.class);
    target.orderCountRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderCountRelativeLayout, "field 'orderCountRelativeLayout'", RelativeLayout.class);
    target.orderListRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderListRecyclerView, "field 'orderListRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullRefreshLayout.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.noRecordImageView = Utils.findRequiredViewAsType(source, R.id.noRecordImageView, "field 'noRecordImageView'", ImageView.class);
    target.noRecordTextView = Utils.findRequiredViewAsType(source, R.id.noRecordTextView, "field 'noRecordTextView'", TextView.class);
    target.notifiedTextView = Utils.findRequiredViewAsType(source, R.id.notifiedTextView, "field 'notifiedTextView'", TextView.class);
    target.orderNowButton = Utils.findRequiredViewAsType(source, R.id.orderNowButton, "field 'orderNowButton'", TextView.class);
    target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
    target.noConnectionImageView = Utils.findRequiredViewAsType(source, R.id.noConnectionImageView, "field 'noConnectionImageView'", ImageView.class);
    target.noNetworkTextView = Utils.findRequiredViewAsType(source, R.id.noNetworkTextView, "field 'noNetworkTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", TextView.class);
    target.noConnectionCardView = Utils.findRequiredViewAsType(source, R.id.noConnectionCardView, "field 'noConnectionCardView'", RelativeLayout.class);
    // storeImageView is declared as plain View, so it is looked up without a cast.
    target.storeImageView = Utils.findRequiredView(source, R.id.storeImageView, "field 'storeImageView'");
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.progressMore = Utils.findRequiredViewAsType(source, R.id.progressMore, "field 'progressMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    // A second call finds target already null and throws, so unbinding works only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the fragment.
    this.target = null;

    // Each of the 21 fields bound in the constructor is set back to null, so the fragment keeps no
    // views after its view is destroyed.
    target.titleTextView = null;
    target.headerRelativeLayout = null;
    target.offerCountTextView = null;
    target.orderCountRelativeLayout = null;
    target.orderListRecyclerView = null;
    target.scrollView = null;
    target.pullToRefresh = null;
    target.mainRelativeLayout = null;
    target.noRecordImageView = null;
    target.noRecordTextView = null;
    target.notifiedTextView = null;
    target.orderNowButton = null;
    target.noDataCardView = null;
    target.noConnectionImageView = null;
    target.noNetworkTextView = null;
    target.contentTextView = null;
    target.refreshButton = null;
    target.noConnectionCardView = null;
    target.storeImageView = null;
    target.shimmerViewContainer = null;
    target.progressMore = null;
  }
}
