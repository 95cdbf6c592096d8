/*
 * Connects each annotated view field of SelectDeliveryAddressActivity to its view and later
 * releases them. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. Each lookup uses Utils.findRequiredView or
 * findRequiredViewAsType, which fail at bind time when an id is absent or the view has the wrong
 * type. unbind sets every field back to null and may run only once for each binding.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.R;

public class SelectDeliveryAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private SelectDeliveryAddressActivity target;

  @UiThread
  public SelectDeliveryAddressActivity_ViewBinding(SelectDeliveryAddressActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeliveryAddressActivity_ViewBinding(SelectDeliveryAddressActivity target,
      View source) {
    this.target = target;

    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.addButtonImageView = Utils.findRequiredViewAsType(source, R.id.addButtonImageView, "field 'addButtonImageView'", ImageView.class);
    target.addAddressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.addAddressRelativeLayout, "field 'addAddressRelativeLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // This field is a plain View, so the untyped lookup is used and no cast is checked.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.addressCountTextView = Utils.findRequiredViewAsType(source, R.id.addressCountTextView, "field 'addressCountTextView'", TextView.class);
    target.addressCountLayout = Utils.findRequiredViewAsType(source, R.id.addressCountLayout, "field 'addressCountLayout'", RelativeLayout.class);
    target.deliverAddressRecyclerView = Utils.findRequiredViewAsType(source, R.id.deliverAddressRecyclerView, "field 'deliverAddressRecyclerView'", RecyclerView.class);
    target.refreshRelativeLayout = Utils.findRequiredViewAsType(source, R.id.refreshRelativeLayout, "field 'refreshRelativeLayout'", RelativeLayout.class);
    // The layout id pull_to_refresh feeds the field named pullToRefresh; the id and the field name
    // differ, so a rename has to change both places.
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullRefreshLayout.class);
    target.noRecordImageView = Utils.findRequiredViewAsType(source, R.id.noRecordImageView, "field 'noRecordImageView'", ImageView.class);
    target.noRecordTextView = Utils.findRequiredViewAsType(source, R.id.noRecordTextView, "field 'noRecordTextView'", TextView.class);
    target.notifiedTextView = Utils.findRequiredViewAsType(source, R.id.notifiedTextView, "field 'notifiedTextView'", TextView.class);
    target.addNowButton = Utils.findRequiredViewAsType(source, R.id.addNowButton, "field 'addNowButton'", TextView.class);
    target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
    target.noConnectionImageView = Utils.findRequiredViewAsType(source, R.id.noConnectionImageView, "field 'noConnectionImageView'", ImageView.class);
    target.noNetworkTextView = Utils.findRequiredViewAsType(source, R.id.noNetworkTextView, "field 'noNetworkTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", TextView.class);
    // All fields are set before the constructor returns, so a failed lookup stops binding before
    // the activity uses any of them.
    target.noConnectionCardView = Utils.findRequiredViewAsType(source, R.id.noConnectionCardView, "field 'noConnectionCardView'", RelativeLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this one, or the fields below
   * keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectDeliveryAddressActivity target = this.target;
    // A second call throws instead of clearing fields that may already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so even a failure during clearing still leaves this
    // binding marked as used.
    this.target = null;

    // From here on, code in the activity that reads any bound field gets null.
    target.backImageView = null;
    target.backRelativeLayout = null;
    target.titleTextView = null;
    target.addButtonImageView = null;
    target.addAddressRelativeLayout = null;
    target.toolbar = null;
    target.view = null;
    target.addressCountTextView = null;
    target.addressCountLayout = null;
    target.deliverAddressRecyclerView = null;
    target.refreshRelativeLayout = null;
    target.pullToRefresh = null;
    target.noRecordImageView = null;
    target.noRecordTextView = null;
    target.notifiedTextView = null;
    target.addNowButton = null;
    target.noDataCardView = null;
    target.noConnectionImageView = null;
    target.noNetworkTextView = null;
    target.contentTextView = null;
    target.refreshButton = null;
    target.noConnectionCardView = null;
  }
}
