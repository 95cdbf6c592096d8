/*
 * Connects SplashActivity's two TextView fields to their layout ids and later clears them. The
 * one-argument constructor searches the activity window's decor view, and unbind nulls both fields
 * and the stored target.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view holds the views only after setContentView, so this constructor has to run
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.byFenretoTextView = Utils.findRequiredViewAsType(source, R.id.byFenretoTextView, "field 'byFenretoTextView'", TextView.class);
    target.versionCodeTextView = Utils.findRequiredViewAsType(source, R.id.versionCodeTextView, "field 'versionCodeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is set to null on the first unbind, so a second call is detected and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.byFenretoTextView = null;
    target.versionCodeTextView = null;
  }
}
