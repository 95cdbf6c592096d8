/*
 * Binds the thirteen view fields of SignUpActivity to their layout ids and sets them back to null
 * in unbind. SignUpActivity calls ButterKnife.bind in onCreate right after setContentView, so the
 * fields are set before setViews and listeners use them.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches from the window's decor view, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so a renamed or
    // retyped view in activity_sign_up fails at bind time. The description string names the field
    // in that error.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobileEditText, "field 'mobileEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", EditText.class);
    target.referalCodeEditText = Utils.findRequiredViewAsType(source, R.id.referalCodeEditText, "field 'referalCodeEditText'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.termsAndConditionTextView = Utils.findRequiredViewAsType(source, R.id.termsAndConditionTextView, "field 'termsAndConditionTextView'", TextView.class);
    // The sign-up button is bound last; the order has no effect because every lookup is
    // independent.
    target.signupButton = Utils.findRequiredViewAsType(source, R.id.signupButton, "field 'signupButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this activity's references to its views. Any later use of these
    // fields in the activity gets null.
    target.backImageView = null;
    target.backRelativeLayout = null;
    target.headerRelativeLayout = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.mobileEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.referalCodeEditText = null;
    target.checkBox = null;
    target.termsAndConditionTextView = null;
    target.signupButton = null;
  }
}
