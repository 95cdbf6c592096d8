/*
 * Connects CheckoutActivity's view fields to the views in its layout and disconnects them again.
 * The constructor looks up each view by its resource id under a root view, checks its type and
 * assigns it to the matching package-visible field of the activity. unbind sets those same fields
 * back to null. Construction has to happen after the layout is inflated, and unbind may run only
 * once per binding.
 */
package com.fenreto.zonion.OrderActivities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
    private CheckoutActivity target;

    @UiThread
    public CheckoutActivity_ViewBinding(CheckoutActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // inflated content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type;
        // the quoted string names the field in that message.
        target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.resturantNameTextView = Utils.findRequiredViewAsType(source, R.id.resturantNameTextView, "field 'resturantNameTextView'", TextView.class);
        target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
        target.containerAllViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.containerAllViewLinearLayout, "field 'containerAllViewLinearLayout'", LinearLayout.class);
        target.containerLinearLayout = Utils.findRequiredViewAsType(source, R.id.containerLinearLayout, "field 'containerLinearLayout'", LinearLayout.class);
        target.proceedTextView = Utils.findRequiredViewAsType(source, R.id.proceedTextView, "field 'proceedTextView'", TextView.class);
        target.totalAllAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAllAmountTextView, "field 'totalAllAmountTextView'", TextView.class);
        target.footerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.footerRelativeLayout, "field 'footerRelativeLayout'", RelativeLayout.class);
        // The layout id shimmer_view_container differs from the field name shimmerViewContainer;
        // only the id has to match the layout.
        target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of quietly
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backRelativeLayout = null;
        target.titleTextView = null;
        target.resturantNameTextView = null;
        target.headerRelativeLayout = null;
        target.containerAllViewLinearLayout = null;
        target.containerLinearLayout = null;
        target.proceedTextView = null;
        target.totalAllAmountTextView = null;
        target.footerRelativeLayout = null;
        target.shimmerViewContainer = null;
    }
}
