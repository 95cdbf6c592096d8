/*
 * Connects LoginActivity's @BindView fields to views by id and clears them again, in the form that
 * ButterKnife.bind(this) uses. The constructor finds each id under the given root view and fails
 * if one is absent or has the wrong type. unbind sets every bound field back to null, and until
 * then the binding keeps a reference to the activity.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type.
    target.appIconImageView = Utils.findRequiredViewAsType(source, R.id.appIconImageView, "field 'appIconImageView'", ImageView.class);
    target.signInTextView = Utils.findRequiredViewAsType(source, R.id.signInTextView, "field 'signInTextView'", TextView.class);
    target.mainLinearLayout = Utils.findRequiredViewAsType(source, R.id.mainLinearLayout, "field 'mainLinearLayout'", LinearLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
    target.forgotPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.inputLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputLinearLayout, "field 'inputLinearLayout'", LinearLayout.class);
    // The field is declared as a plain View, so no type check is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.createAccountTextView = Utils.findRequiredViewAsType(source, R.id.createAccountTextView, "field 'createAccountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first, so this binding no longer holds the activity.
    this.target = null;

    // After this the activity's bound fields read as null until a new binding is made.
    target.appIconImageView = null;
    target.signInTextView = null;
    target.mainLinearLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.codeEditText = null;
    target.forgotPasswordTextView = null;
    target.loginButton = null;
    target.inputLinearLayout = null;
    target.view = null;
    target.createAccountTextView = null;
  }
}
