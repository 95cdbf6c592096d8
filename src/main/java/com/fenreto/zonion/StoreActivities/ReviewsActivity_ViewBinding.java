/*
 * Connects each annotated view field of ReviewsActivity to the view with the matching id in the
 * layout, and later releases those references. The constructor looks up a fixed list of ids under
 * a root view and assigns the results directly to the activity's package-visible fields. unbind
 * sets the same fields and its own target to null, so the views are no longer referenced through
 * them. Binding must happen before the activity reads any of these fields, and unbind may run only
 * once.
 */
package com.fenreto.zonion.StoreActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class ReviewsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private ReviewsActivity target;

  /**
   * Uses the window's decor view as the root, so views anywhere in the activity's content can be
   * found.
   */
  @UiThread
  public ReviewsActivity_ViewBinding(ReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewsActivity_ViewBinding(ReviewsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view is not
    // of the given class, and the quoted field description is used in that message.
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.resturantNameTextView = Utils.findRequiredViewAsType(source, R.id.resturantNameTextView, "field 'resturantNameTextView'", TextView.class);
    target.totalReviewTextView = Utils.findRequiredViewAsType(source, R.id.totalReviewTextView, "field 'totalReviewTextView'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    // The field is declared as a plain View, so no type check or cast is needed here.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.laundryName = Utils.findRequiredViewAsType(source, R.id.laundry_name, "field 'laundryName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.deliverIn = Utils.findRequiredViewAsType(source, R.id.deliver_in, "field 'deliverIn'", TextView.class);
    target.startingFrom = Utils.findRequiredViewAsType(source, R.id.starting_from, "field 'startingFrom'", TextView.class);
    target.dollar = Utils.findRequiredViewAsType(source, R.id.dollar, "field 'dollar'", TextView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RelativeLayout.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.commentTextView, "field 'commentTextView'", TextView.class);
    target.recyclerReview = Utils.findRequiredViewAsType(source, R.id.recycler_review, "field 'recyclerReview'", RecyclerView.class);
    target.noRecordImageView = Utils.findRequiredViewAsType(source, R.id.noRecordImageView, "field 'noRecordImageView'", ImageView.class);
    target.noRecordTextView = Utils.findRequiredViewAsType(source, R.id.noRecordTextView, "field 'noRecordTextView'", TextView.class);
    target.notifiedTextView = Utils.findRequiredViewAsType(source, R.id.notifiedTextView, "field 'notifiedTextView'", TextView.class);
    target.okayButton = Utils.findRequiredViewAsType(source, R.id.okayButton, "field 'okayButton'", TextView.class);
    target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
    target.noConnectionImageView = Utils.findRequiredViewAsType(source, R.id.noConnectionImageView, "field 'noConnectionImageView'", ImageView.class);
    target.noNetworkTextView = Utils.findRequiredViewAsType(source, R.id.noNetworkTextView, "field 'noNetworkTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", TextView.class);
    target.noConnectionCardView = Utils.findRequiredViewAsType(source, R.id.noConnectionCardView, "field 'noConnectionCardView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsActivity target = this.target;
    // A second unbind call fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding no longer points to the activity, even while the
    // fields below are being nulled.
    this.target = null;

    // Every field assigned in the constructor is set to null here, so none of them keeps referring
    // to a view.
    target.backRelativeLayout = null;
    target.resturantNameTextView = null;
    target.totalReviewTextView = null;
    target.headerRelativeLayout = null;
    target.view = null;
    target.img = null;
    target.laundryName = null;
    target.ratingBar = null;
    target.deliverIn = null;
    target.startingFrom = null;
    target.dollar = null;
    target.review = null;
    target.commentTextView = null;
    target.recyclerReview = null;
    target.noRecordImageView = null;
    target.noRecordTextView = null;
    target.notifiedTextView = null;
    target.okayButton = null;
    target.noDataCardView = null;
    target.noConnectionImageView = null;
    target.noNetworkTextView = null;
    target.contentTextView = null;
    target.refreshButton = null;
    target.noConnectionCardView = null;
  }
}
