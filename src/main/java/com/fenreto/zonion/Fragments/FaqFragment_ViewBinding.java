/*
 * Sets and clears FaqFragment's noConnectionCardView for ButterKnife. The constructor finds the
 * view by id inside the source view and stores it in the fragment, and unbind sets it back to
 * null. A binding can be cleared only once; a second unbind throws IllegalStateException.
 */
package com.fenreto.zonion.Fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  @UiThread
  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    // Fails when no view with this id exists in source or the view is not a RelativeLayout.
    target.noConnectionCardView = Utils.findRequiredViewAsType(source, R.id.noConnectionCardView, "field 'noConnectionCardView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the exception above.
    this.target = null;

    target.noConnectionCardView = null;
  }
}
