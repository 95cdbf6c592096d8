/*
 * Connects InvitesAndEarnActivity to its layout for ButterKnife. The constructor looks up each of
 * the thirteen annotated view ids in a given view tree and stores each result in the matching
 * activity field, and unbind clears all of them again. The one-argument constructor searches the
 * window's decor view, so it must be called after the activity has set its content view. Binding
 * and unbinding touch the same fields in the same order.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class InvitesAndEarnActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private InvitesAndEarnActivity target;

  @UiThread
  public InvitesAndEarnActivity_ViewBinding(InvitesAndEarnActivity target) {
    // Delegates with the decor view as the search root, which contains the content view set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitesAndEarnActivity_ViewBinding(InvitesAndEarnActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing from the
    // tree, and the AsType form also checks that the view is an instance of the given class.
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleInviteAndEarn = Utils.findRequiredViewAsType(source, R.id.titleInviteAndEarn, "field 'titleInviteAndEarn'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    target.rewardPointsTextview = Utils.findRequiredViewAsType(source, R.id.rewardPointsTextview, "field 'rewardPointsTextview'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.getRewardPointsTextview = Utils.findRequiredViewAsType(source, R.id.getRewardPointsTextview, "field 'getRewardPointsTextview'", TextView.class);
    target.inviteFriensTextview = Utils.findRequiredViewAsType(source, R.id.inviteFriensTextview, "field 'inviteFriensTextview'", TextView.class);
    // The line field is a plain View, so only the view's presence is checked and no type check is
    // needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.sharePromoCodeTextview = Utils.findRequiredViewAsType(source, R.id.sharePromoCodeTextview, "field 'sharePromoCodeTextview'", TextView.class);
    target.referalTextView = Utils.findRequiredViewAsType(source, R.id.referalTextView, "field 'referalTextView'", TextView.class);
    target.referalCodeLayout = Utils.findRequiredViewAsType(source, R.id.referalCodeLayout, "field 'referalCodeLayout'", RelativeLayout.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.inviteButton, "field 'inviteButton'", Button.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitesAndEarnActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes that repeated call detectable.
    this.target = null;

    // Dropping these references means the activity no longer holds the views after unbind.
    target.backRelativeLayout = null;
    target.titleInviteAndEarn = null;
    target.headerRelativeLayout = null;
    target.rewardPointsTextview = null;
    target.logo = null;
    target.getRewardPointsTextview = null;
    target.inviteFriensTextview = null;
    target.line = null;
    target.sharePromoCodeTextview = null;
    target.referalTextView = null;
    target.referalCodeLayout = null;
    target.inviteButton = null;
    target.mainRelativeLayout = null;
  }
}
