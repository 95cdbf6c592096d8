/*
 * Binds the views of a social media screen's layout to fields of SocialMediaActivity and clears
 * them again. Either constructor finds each required view by resource id inside a source view and
 * casts it to the field's type. The one-argument constructor uses the activity window's decor view
 * as that source. unbind may run only once, after the views are no longer used, and it nulls every
 * field the constructor set so the activity stops referencing the view tree.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class SocialMediaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. The constructor sets it and unbind resets it to null,
   * which is how a second unbind call is detected.
   */
  private SocialMediaActivity target;

  @UiThread
  public SocialMediaActivity_ViewBinding(SocialMediaActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialMediaActivity_ViewBinding(SocialMediaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class, and the quoted text is used only in that error message. arrowImg is cast to
    // RelativeLayout, so the layout must declare that id as a RelativeLayout.
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrowImg, "field 'arrowImg'", RelativeLayout.class);
    target.socialTitleTextview = Utils.findRequiredViewAsType(source, R.id.socialTitleTextview, "field 'socialTitleTextview'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // Each of the three social rows binds an image, a label and a RelativeLayout container, in
    // that order.
    target.facebookImage = Utils.findRequiredViewAsType(source, R.id.facebookImage, "field 'facebookImage'", ImageView.class);
    target.facebookTextView = Utils.findRequiredViewAsType(source, R.id.facebookTextView, "field 'facebookTextView'", TextView.class);
    target.facebookRelative = Utils.findRequiredViewAsType(source, R.id.facebookRelative, "field 'facebookRelative'", RelativeLayout.class);
    target.googleImage = Utils.findRequiredViewAsType(source, R.id.googleImage, "field 'googleImage'", ImageView.class);
    target.googleTextView = Utils.findRequiredViewAsType(source, R.id.googleTextView, "field 'googleTextView'", TextView.class);
    target.googleRelative = Utils.findRequiredViewAsType(source, R.id.googleRelative, "field 'googleRelative'", RelativeLayout.class);
    target.twitterImage = Utils.findRequiredViewAsType(source, R.id.twitterImage, "field 'twitterImage'", ImageView.class);
    target.twitterTextView = Utils.findRequiredViewAsType(source, R.id.twitterTextView, "field 'twitterTextView'", TextView.class);
    target.twitterRelative = Utils.findRequiredViewAsType(source, R.id.twitterRelative, "field 'twitterRelative'", RelativeLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialMediaActivity target = this.target;
    // Copying target into a local first lets this check reject a repeat call before anything is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowImg = null;
    target.socialTitleTextview = null;
    target.toolbar = null;
    target.facebookImage = null;
    target.facebookTextView = null;
    target.facebookRelative = null;
    target.googleImage = null;
    target.googleTextView = null;
    target.googleRelative = null;
    target.twitterImage = null;
    target.twitterTextView = null;
    target.twitterRelative = null;
    target.linear = null;
  }
}
