/*
 * Connects UserSupportActivity's view fields to its layout and later detaches them. Construction
 * resolves every required id in the given source view, or in the window's decor view for the
 * one-argument constructor, and casts it to the field's type. unbind nulls the same fields and
 * clears its own reference, so it can run only once.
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

public class UserSupportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Null marks the binding as cleared.
   */
  private UserSupportActivity target;

  @UiThread
  public UserSupportActivity_ViewBinding(UserSupportActivity target) {
    // The decor view covers the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSupportActivity_ViewBinding(UserSupportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class. The quoted
    // field name appears only in that message.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // The field is typed as a plain View, so it is fetched without a type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.callNowTextView = Utils.findRequiredViewAsType(source, R.id.callNowTextView, "field 'callNowTextView'", TextView.class);
    target.callLinearlayout = Utils.findRequiredViewAsType(source, R.id.callLinearlayout, "field 'callLinearlayout'", LinearLayout.class);
    target.sendEmailTextView = Utils.findRequiredViewAsType(source, R.id.sendEmailTextView, "field 'sendEmailTextView'", TextView.class);
    target.emailLinearLayout = Utils.findRequiredViewAsType(source, R.id.emailLinearLayout, "field 'emailLinearLayout'", LinearLayout.class);
    target.checkFAQTextView = Utils.findRequiredViewAsType(source, R.id.checkFAQTextView, "field 'checkFAQTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSupportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails fast at the null check above instead of
    // nulling the fields again.
    this.target = null;

    target.backImageView = null;
    target.backRelativeLayout = null;
    target.titleTextView = null;
    target.toolbar = null;
    target.view = null;
    target.callNowTextView = null;
    target.callLinearlayout = null;
    target.sendEmailTextView = null;
    target.emailLinearLayout = null;
    target.checkFAQTextView = null;
  }
}
