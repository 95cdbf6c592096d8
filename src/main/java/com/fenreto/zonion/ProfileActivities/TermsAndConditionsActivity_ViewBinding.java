/*
 * Connects TermsAndConditionsActivity's three view fields to its layout and later detaches them.
 * Construction resolves each id in the source view, or in the window's decor view for the
 * one-argument form, and unbind nulls the same fields once.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the binding as cleared.
   */
  private TermsAndConditionsActivity target;

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is of another class.
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.termsAndConditionTextView = Utils.findRequiredViewAsType(source, R.id.termsAndConditionTextView, "field 'termsAndConditionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the null check above.
    this.target = null;

    target.backRelativeLayout = null;
    target.titleTextView = null;
    target.termsAndConditionTextView = null;
  }
}
