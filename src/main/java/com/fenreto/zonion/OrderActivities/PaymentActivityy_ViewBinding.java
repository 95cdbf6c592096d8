/*
 * Connects the view fields of PaymentActivityy to the views in its layout and clears them again.
 * The fields cover the payment method list, the coupon and points sections, the pay amount details
 * and the place order button. The constructor looks each id up in a source view, casts it to the
 * field's type and assigns it. unbind nulls the same fields in the same order, and may succeed
 * only once.
 */
package com.fenreto.zonion.OrderActivities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class PaymentActivityy_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are set; it is non-null only between construction and the
   * first unbind.
   */
  private PaymentActivityy target;

  @UiThread
  public PaymentActivityy_ViewBinding(PaymentActivityy target) {
    // The decor view holds the whole window content, so the activity's layout must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivityy_ViewBinding(PaymentActivityy target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another class. Because
    // assignments run one at a time, a failure part way through leaves the earlier fields set and
    // the later ones unset.
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleMainTextView = Utils.findRequiredViewAsType(source, R.id.titleMainTextView, "field 'titleMainTextView'", TextView.class);
    target.resturantNameTextView = Utils.findRequiredViewAsType(source, R.id.resturantNameTextView, "field 'resturantNameTextView'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    target.titlePaymentTextView = Utils.findRequiredViewAsType(source, R.id.titlePaymentTextView, "field 'titlePaymentTextView'", TextView.class);
    // The cast is to the androidx RecyclerView, so the layout must use that class for this id.
    target.paymentMethodRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentMethodRecyclerView, "field 'paymentMethodRecyclerView'", RecyclerView.class);
    target.paymentMethodChooseLayout = Utils.findRequiredViewAsType(source, R.id.paymentMethodChooseLayout, "field 'paymentMethodChooseLayout'", RelativeLayout.class);
    target.couponTextView = Utils.findRequiredViewAsType(source, R.id.couponTextView, "field 'couponTextView'", TextView.class);
    target.couponRelativeLayout = Utils.findRequiredViewAsType(source, R.id.couponRelativeLayout, "field 'couponRelativeLayout'", RelativeLayout.class);
    // The id and field tabLayut are used as they stand, and the cast is to RelativeLayout.
    target.tabLayut = Utils.findRequiredViewAsType(source, R.id.tabLayut, "field 'tabLayut'", RelativeLayout.class);
    target.couponHardCordTextView = Utils.findRequiredViewAsType(source, R.id.couponHardCordTextView, "field 'couponHardCordTextView'", TextView.class);
    // couponView and pointView are plain View fields, so findRequiredView is used with no cast.
    target.couponView = Utils.findRequiredView(source, R.id.couponView, "field 'couponView'");
    target.couponLinearLayout = Utils.findRequiredViewAsType(source, R.id.couponLinearLayout, "field 'couponLinearLayout'", LinearLayout.class);
    target.pointTextView = Utils.findRequiredViewAsType(source, R.id.pointTextView, "field 'pointTextView'", TextView.class);
    target.pointView = Utils.findRequiredView(source, R.id.pointView, "field 'pointView'");
    target.pointsLinearLayout = Utils.findRequiredViewAsType(source, R.id.pointsLinearLayout, "field 'pointsLinearLayout'", LinearLayout.class);
    target.discountTypeLinearLayout = Utils.findRequiredViewAsType(source, R.id.discountTypeLinearLayout, "field 'discountTypeLinearLayout'", LinearLayout.class);
    target.couponListButton = Utils.findRequiredViewAsType(source, R.id.couponListButton, "field 'couponListButton'", Button.class);
    target.couponCodeTextView = Utils.findRequiredViewAsType(source, R.id.couponCodeTextView, "field 'couponCodeTextView'", TextView.class);
    target.applyCouponButton = Utils.findRequiredViewAsType(source, R.id.applyCouponButton, "field 'applyCouponButton'", Button.class);
    // removeCouponButton is cast to ImageView, as removePointsButton is below, so the layout
    // element for each id must be an ImageView or a subclass.
    target.removeCouponButton = Utils.findRequiredViewAsType(source, R.id.removeCouponButton, "field 'removeCouponButton'", ImageView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", RelativeLayout.class);
    target.applyCouponLayout = Utils.findRequiredViewAsType(source, R.id.applyCouponLayout, "field 'applyCouponLayout'", RelativeLayout.class);
    target.appliedTextView = Utils.findRequiredViewAsType(source, R.id.appliedTextView, "field 'appliedTextView'", TextView.class);
    // statusTextView is looked up as a RelativeLayout, whatever its name, so the cast succeeds
    // only if the layout element for this id is a RelativeLayout.
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", RelativeLayout.class);
    target.promoCodeLayout = Utils.findRequiredViewAsType(source, R.id.promoCodeLayout, "field 'promoCodeLayout'", RelativeLayout.class);
    // userPointsTextView, usePointsButton and removePointsButton belong to the points section,
    // which sits inside pointsRelativeLayout in the field list.
    target.userPointsTextView = Utils.findRequiredViewAsType(source, R.id.userPointsTextView, "field 'userPointsTextView'", TextView.class);
    target.usePointsButton = Utils.findRequiredViewAsType(source, R.id.usePointsButton, "field 'usePointsButton'", Button.class);
    target.removePointsButton = Utils.findRequiredViewAsType(source, R.id.removePointsButton, "field 'removePointsButton'", ImageView.class);
    target.pointsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pointsRelativeLayout, "field 'pointsRelativeLayout'", RelativeLayout.class);
    target.applyCouponRelativeLayout = Utils.findRequiredViewAsType(source, R.id.applyCouponRelativeLayout, "field 'applyCouponRelativeLayout'", RelativeLayout.class);
    // The pay text, amount, details text and arrow image form the payment details block held by
    // paymentDetailsRelativeLayout.
    target.payTextView = Utils.findRequiredViewAsType(source, R.id.payTextView, "field 'payTextView'", TextView.class);
    target.payAmountTextView = Utils.findRequiredViewAsType(source, R.id.payAmountTextView, "field 'payAmountTextView'", TextView.class);
    target.detailsTextView = Utils.findRequiredViewAsType(source, R.id.detailsTextView, "field 'detailsTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    target.paymentDetailsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.paymentDetailsRelativeLayout, "field 'paymentDetailsRelativeLayout'", RelativeLayout.class);
    target.containerAllViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.containerAllViewLinearLayout, "field 'containerAllViewLinearLayout'", LinearLayout.class);
    target.containerLinearLayout = Utils.findRequiredViewAsType(source, R.id.containerLinearLayout, "field 'containerLinearLayout'", LinearLayout.class);
    // placeOrderButton is the last lookup, so it is left unset if any earlier lookup throws.
    target.placeOrderButton = Utils.findRequiredViewAsType(source, R.id.placeOrderButton, "field 'placeOrderButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivityy target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind throw
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled here, so activity code that touches these
    // views after unbinding gets null, not a stale view.
    target.backRelativeLayout = null;
    target.titleMainTextView = null;
    target.resturantNameTextView = null;
    target.headerRelativeLayout = null;
    target.titlePaymentTextView = null;
    target.paymentMethodRecyclerView = null;
    target.paymentMethodChooseLayout = null;
    target.couponTextView = null;
    target.couponRelativeLayout = null;
    target.tabLayut = null;
    target.couponHardCordTextView = null;
    target.couponView = null;
    target.couponLinearLayout = null;
    target.pointTextView = null;
    target.pointView = null;
    target.pointsLinearLayout = null;
    target.discountTypeLinearLayout = null;
    target.couponListButton = null;
    target.couponCodeTextView = null;
    target.applyCouponButton = null;
    target.removeCouponButton = null;
    target.buttonLayout = null;
    target.applyCouponLayout = null;
    target.appliedTextView = null;
    target.statusTextView = null;
    target.promoCodeLayout = null;
    target.userPointsTextView = null;
    target.usePointsButton = null;
    target.removePointsButton = null;
    target.pointsRelativeLayout = null;
    target.applyCouponRelativeLayout = null;
    target.payTextView = null;
    target.payAmountTextView = null;
    target.detailsTextView = null;
    target.arrowImageView = null;
    target.paymentDetailsRelativeLayout = null;
    target.containerAllViewLinearLayout = null;
    target.containerLinearLayout = null;
    // This is the last of the cleared fields, matching the last lookup in the constructor.
    target.placeOrderButton = null;
  }
}
