/*
 * Links ProfileFragment's annotated view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source, casts it to the field's type and stores it.
 * unbind nulls the same fields and drops its target reference. ProfileFragment.onCreateView
 * creates this object through ButterKnife.bind and onDestroyView calls unbind, so the fields hold
 * views only between those two calls.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are written; set to null by unbind, which marks this binding as cleared.
   */
  private ProfileFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing from source or its
   * view has another type. The quoted string names the field in that message. Must be called on
   * the UI thread.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each field takes the view whose id has the same name; the field's declared type decides the
    // cast.
    target.userProfileTextView = Utils.findRequiredViewAsType(source, R.id.userProfileTextView, "field 'userProfileTextView'", TextView.class);
    target.userImageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.userImageRelativeLayout, "field 'userImageRelativeLayout'", RelativeLayout.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", CircleImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    target.userContactTextView = Utils.findRequiredViewAsType(source, R.id.userContactTextView, "field 'userContactTextView'", TextView.class);
    target.editProfileButtonTextView = Utils.findRequiredViewAsType(source, R.id.editProfileButtonTextView, "field 'editProfileButtonTextView'", TextView.class);
    target.profileDetailLayout = Utils.findRequiredViewAsType(source, R.id.profileDetailLayout, "field 'profileDetailLayout'", RelativeLayout.class);
    target.deliveryTexView = Utils.findRequiredViewAsType(source, R.id.deliveryTexView, "field 'deliveryTexView'", TextView.class);
    target.deliveryAddressButton = Utils.findRequiredViewAsType(source, R.id.deliveryAddressButton, "field 'deliveryAddressButton'", LinearLayout.class);
    target.changePasswordTextView = Utils.findRequiredViewAsType(source, R.id.changePasswordTextView, "field 'changePasswordTextView'", TextView.class);
    target.changePasswordButton = Utils.findRequiredViewAsType(source, R.id.changePasswordButton, "field 'changePasswordButton'", LinearLayout.class);
    target.userWalletLinearLayout = Utils.findRequiredViewAsType(source, R.id.userWalletLinearLayout, "field 'userWalletLinearLayout'", LinearLayout.class);
    target.invitesAndEarnLinearLayout = Utils.findRequiredViewAsType(source, R.id.invitesAndEarnLinearLayout, "field 'invitesAndEarnLinearLayout'", LinearLayout.class);
    target.helpAndFaqButton = Utils.findRequiredViewAsType(source, R.id.helpAndFaqButton, "field 'helpAndFaqButton'", LinearLayout.class);
    target.supportTextView = Utils.findRequiredViewAsType(source, R.id.supportTextView, "field 'supportTextView'", TextView.class);
    target.supportButton = Utils.findRequiredViewAsType(source, R.id.supportButton, "field 'supportButton'", LinearLayout.class);
    target.socialMediaTextView = Utils.findRequiredViewAsType(source, R.id.socialMediaTextView, "field 'socialMediaTextView'", TextView.class);
    target.socialMediaButton = Utils.findRequiredViewAsType(source, R.id.socialMediaButton, "field 'socialMediaButton'", LinearLayout.class);
    target.howWorksButton = Utils.findRequiredViewAsType(source, R.id.howWorksButton, "field 'howWorksButton'", LinearLayout.class);
    target.signOutTextView = Utils.findRequiredViewAsType(source, R.id.signOutTextView, "field 'signOutTextView'", TextView.class);
    target.signOutRelativeLayout = Utils.findRequiredViewAsType(source, R.id.signOutRelativeLayout, "field 'signOutRelativeLayout'", RelativeLayout.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    target.walletTextView = Utils.findRequiredViewAsType(source, R.id.walletTextView, "field 'walletTextView'", TextView.class);
    target.inviteAndEarnTextView = Utils.findRequiredViewAsType(source, R.id.inviteAndEarnTextView, "field 'inviteAndEarnTextView'", TextView.class);
    target.helpAndFaqTextView = Utils.findRequiredViewAsType(source, R.id.helpAndFaqTextView, "field 'helpAndFaqTextView'", TextView.class);
    target.termsAndConditionsTextView = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsTextView, "field 'termsAndConditionsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing, so a second unbind call fails
    // the null check and throws instead of running again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no references into the
    // destroyed view hierarchy.
    target.userProfileTextView = null;
    target.userImageRelativeLayout = null;
    target.profileImageView = null;
    target.userNameTextView = null;
    target.userContactTextView = null;
    target.editProfileButtonTextView = null;
    target.profileDetailLayout = null;
    target.deliveryTexView = null;
    target.deliveryAddressButton = null;
    target.changePasswordTextView = null;
    target.changePasswordButton = null;
    target.userWalletLinearLayout = null;
    target.invitesAndEarnLinearLayout = null;
    target.helpAndFaqButton = null;
    target.supportTextView = null;
    target.supportButton = null;
    target.socialMediaTextView = null;
    target.socialMediaButton = null;
    target.howWorksButton = null;
    target.signOutTextView = null;
    target.signOutRelativeLayout = null;
    target.versionTextView = null;
    target.walletTextView = null;
    target.inviteAndEarnTextView = null;
    target.helpAndFaqTextView = null;
    target.termsAndConditionsTextView = null;
  }
}
