/*
 * Fills the wallet screen's view fields on a UserWalletActivity by looking each one up by resource
 * id inside a root view, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root, so it must run after the activity's content view is
 * set. The binding keeps its target until unbind, which nulls every field it set and then refuses
 * a second call.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class UserWalletActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  private UserWalletActivity target;

  @UiThread
  public UserWalletActivity_ViewBinding(UserWalletActivity target) {
    // Delegates with the decor view, which contains the whole content layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletActivity_ViewBinding(UserWalletActivity target, View source) {
    this.target = target;

    // Each lookup names the field in its message, so a missing id or a view of another class fails
    // with an exception rather than leaving a null field.
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleInviteAndEarn = Utils.findRequiredViewAsType(source, R.id.titleInviteAndEarn, "field 'titleInviteAndEarn'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    target.totalPointsTextView = Utils.findRequiredViewAsType(source, R.id.totalPointsTextView, "field 'totalPointsTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    target.pointPerRsTextView = Utils.findRequiredViewAsType(source, R.id.pointPerRsTextView, "field 'pointPerRsTextView'", TextView.class);
    target.historyTextView = Utils.findRequiredViewAsType(source, R.id.historyTextView, "field 'historyTextView'", TextView.class);
    target.walletHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.walletHistoryRecyclerView, "field 'walletHistoryRecyclerView'", RecyclerView.class);
    target.noHistoryLinearLayout = Utils.findRequiredViewAsType(source, R.id.noHistoryLinearLayout, "field 'noHistoryLinearLayout'", LinearLayout.class);
    target.mainLinearLayout = Utils.findRequiredViewAsType(source, R.id.mainLinearLayout, "field 'mainLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletActivity target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds its views through these
    // fields.
    target.backRelativeLayout = null;
    target.titleInviteAndEarn = null;
    target.headerRelativeLayout = null;
    target.totalPointsTextView = null;
    target.totalTextView = null;
    target.pointPerRsTextView = null;
    target.historyTextView = null;
    target.walletHistoryRecyclerView = null;
    target.noHistoryLinearLayout = null;
    target.mainLinearLayout = null;
  }
}
