/*
 * Connects the view fields of OrderPlacedActivity to the views in its layout, and later clears
 * them. The constructor looks up each id in a source view and stores the result in the matching
 * field. unbind nulls the same fields and may succeed only once per binding object.
 */
package com.fenreto.zonion.OrderActivities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class OrderPlacedActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a non-null value means the bindings are still
   * live.
   */
  private OrderPlacedActivity target;

  @UiThread
  public OrderPlacedActivity_ViewBinding(OrderPlacedActivity target) {
    // Searching the window's decor view covers the whole content set by setContentView, so this
    // must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPlacedActivity_ViewBinding(OrderPlacedActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at bind time; the message names the field.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    // view and viewLineOne are plain View fields, so they are looked up without a cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.orderPlaceImageView = Utils.findRequiredViewAsType(source, R.id.orderPlaceImageView, "field 'orderPlaceImageView'", ImageView.class);
    target.placingTextView = Utils.findRequiredViewAsType(source, R.id.placingTextView, "field 'placingTextView'", TextView.class);
    target.viewLineOne = Utils.findRequiredView(source, R.id.viewLineOne, "field 'viewLineOne'");
    target.orderTextView = Utils.findRequiredViewAsType(source, R.id.orderTextView, "field 'orderTextView'", TextView.class);
    target.orderNumberTextView = Utils.findRequiredViewAsType(source, R.id.orderNumberTextView, "field 'orderNumberTextView'", TextView.class);
    target.continueForShoppingButton = Utils.findRequiredViewAsType(source, R.id.continueForShoppingButton, "field 'continueForShoppingButton'", Button.class);
    target.orderFutureInfoTextView = Utils.findRequiredViewAsType(source, R.id.orderFutureInfoTextView, "field 'orderFutureInfoTextView'", TextView.class);
    target.orderPlaceTextView = Utils.findRequiredViewAsType(source, R.id.orderPlaceTextView, "field 'orderPlaceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPlacedActivity target = this.target;
    // A second unbind fails here because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds the view hierarchy; any
    // later use of these fields sees null.
    target.titleTextView = null;
    target.headerRelativeLayout = null;
    target.view = null;
    target.orderPlaceImageView = null;
    target.placingTextView = null;
    target.viewLineOne = null;
    target.orderTextView = null;
    target.orderNumberTextView = null;
    target.continueForShoppingButton = null;
    target.orderFutureInfoTextView = null;
    target.orderPlaceTextView = null;
  }
}
