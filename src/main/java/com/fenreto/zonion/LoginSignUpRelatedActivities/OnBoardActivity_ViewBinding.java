/*
 * Binds the six view fields of OnBoardActivity to their layout ids and clears them again in
 * unbind. The activity's bind call must run before any of those fields are used.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class OnBoardActivity_ViewBinding implements Unbinder {
  private OnBoardActivity target;

  @UiThread
  public OnBoardActivity_ViewBinding(OnBoardActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardActivity_ViewBinding(OnBoardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change breaks this at bind time rather than later.
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.nextTextView, "field 'nextTextView'", TextView.class);
    target.nextRelativeLayout = Utils.findRequiredViewAsType(source, R.id.nextRelativeLayout, "field 'nextRelativeLayout'", RelativeLayout.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", SpringDotsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRelativeLayout = null;
    target.nextTextView = null;
    target.nextRelativeLayout = null;
    target.headerRelativeLayout = null;
    target.viewpager = null;
    target.dotsIndicator = null;
  }
}
