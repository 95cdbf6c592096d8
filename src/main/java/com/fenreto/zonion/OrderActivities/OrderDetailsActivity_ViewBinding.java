/*
 * Connects OrderDetailsActivity's view fields to the views in its inflated layout and releases
 * them. Construction looks up eighteen resource ids under one root view, checks each view's type
 * and assigns it to the activity's package-visible field; unbind clears the same eighteen fields.
 * Any id missing from the layout, or a view of the wrong type, stops the binding with an
 * exception, so the layout and these fields must change together.
 */
package com.fenreto.zonion.OrderActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // The one-argument form searches from the window's decor view, which covers the whole
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        // target is kept only so unbind can reach the same activity later.
        this.target = target;

        target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
        target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
        // view is bound without a cast because its field is declared as a plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.orderStatTextView = Utils.findRequiredViewAsType(source, R.id.orderStatTextView, "field 'orderStatTextView'", TextView.class);
        target.orderNumberTextView = Utils.findRequiredViewAsType(source, R.id.orderNumberTextView, "field 'orderNumberTextView'", TextView.class);
        target.orderCreatedTextView = Utils.findRequiredViewAsType(source, R.id.orderCreatedTextView, "field 'orderCreatedTextView'", TextView.class);
        target.orderTypeTextView = Utils.findRequiredViewAsType(source, R.id.orderTypeTextView, "field 'orderTypeTextView'", TextView.class);
        target.orderStatusRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderStatusRelativeLayout, "field 'orderStatusRelativeLayout'", RelativeLayout.class);
        target.cancelReasonTextView = Utils.findRequiredViewAsType(source, R.id.cancelReasonTextView, "field 'cancelReasonTextView'", TextView.class);
        // The field and the id are both spelled orderStausLayout, and the lookup depends on that
        // exact id.
        target.orderStausLayout = Utils.findRequiredViewAsType(source, R.id.orderStausLayout, "field 'orderStausLayout'", RelativeLayout.class);
        target.viewCollectionLinearLayout = Utils.findRequiredViewAsType(source, R.id.viewCollectionLinearLayout, "field 'viewCollectionLinearLayout'", LinearLayout.class);
        target.orderScrollView = Utils.findRequiredViewAsType(source, R.id.orderScrollView, "field 'orderScrollView'", ScrollView.class);
        // pullToRefresh comes from the id pull_to_refresh and must be a PullRefreshLayout from the
        // baoyz widget library.
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullRefreshLayout.class);
        // actionButton is a RelativeLayout, not a Button, and homeButton below is an ImageView;
        // the type checks follow these classes, not the names.
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", RelativeLayout.class);
        target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
        target.homeButton = Utils.findRequiredViewAsType(source, R.id.homeButton, "field 'homeButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so the nulling below still has the
        // activity to work on.
        OrderDetailsActivity target = this.target;
        // Calling unbind a second time throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no references to its views, and dereferencing any of these
        // fields then throws NullPointerException.
        target.backImageView = null;
        target.backRelativeLayout = null;
        target.titleTextView = null;
        target.headerRelativeLayout = null;
        target.view = null;
        target.orderStatTextView = null;
        target.orderNumberTextView = null;
        target.orderCreatedTextView = null;
        target.orderTypeTextView = null;
        target.orderStatusRelativeLayout = null;
        target.cancelReasonTextView = null;
        target.orderStausLayout = null;
        target.viewCollectionLinearLayout = null;
        target.orderScrollView = null;
        target.pullToRefresh = null;
        target.actionButton = null;
        target.mainRelativeLayout = null;
        target.homeButton = null;
    }
}
