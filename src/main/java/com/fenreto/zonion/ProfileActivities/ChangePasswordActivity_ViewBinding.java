/*
 * Connects ChangePasswordActivity's annotated view fields to views in its layout, and later
 * disconnects them. The one-argument constructor uses the activity's window decor view as the
 * search root and delegates to the two-argument one. That constructor assigns each field by
 * resource id and fails if a view is missing or, for typed lookups, of the wrong class. unbind
 * nulls the fields and the stored target, so it can succeed once per instance; a second call
 * throws IllegalStateException.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Decor view is the root of the whole window, so every view in the activity's layout lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    // Plain findRequiredView with no class check, because the field is declared as a bare View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.currentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.currentPasswordEditText, "field 'currentPasswordEditText'", EditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordEditText, "field 'newPasswordEditText'", EditText.class);
    target.confirmNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordEditText, "field 'confirmNewPasswordEditText'", EditText.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.updatePasswordButton = Utils.findRequiredViewAsType(source, R.id.updatePasswordButton, "field 'updatePasswordButton'", Button.class);
    target.forgotPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Target is copied into a local before the field is nulled, so the instance is marked cleared
    // first and the lines below can still reach the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.backRelativeLayout = null;
    target.titleTextView = null;
    target.headerRelativeLayout = null;
    target.view = null;
    target.currentPasswordEditText = null;
    target.newPasswordEditText = null;
    target.confirmNewPasswordEditText = null;
    target.dataLayout = null;
    target.updatePasswordButton = null;
    target.forgotPasswordTextView = null;
  }
}
