/*
 * Binds HomeActivity's eight tab icons and four tab layouts into its fields, and nulls them on
 * unbind. The one-argument constructor uses the window's decor view as the search root and passes
 * it to the two-argument constructor, which does every lookup. unbind may run only once: target is
 * cleared first, so a second call throws IllegalStateException.
 */
package com.fenreto.zonion;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null target means the bindings were cleared.
     */
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // The window must already hold the content view, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed: a missing id, or a view of another class, throws with
        // the given field description, so all twelve views must exist in the layout.
        target.homeSelectedImageView = Utils.findRequiredViewAsType(source, R.id.homeSelectedImageView, "field 'homeSelectedImageView'", ImageView.class);
        target.homeUnSelectedImageView = Utils.findRequiredViewAsType(source, R.id.homeUnSelectedImageView, "field 'homeUnSelectedImageView'", ImageView.class);
        target.orderSelectedImageView = Utils.findRequiredViewAsType(source, R.id.orderSelectedImageView, "field 'orderSelectedImageView'", ImageView.class);
        target.orderUnselectedImageView = Utils.findRequiredViewAsType(source, R.id.orderUnselectedImageView, "field 'orderUnselectedImageView'", ImageView.class);
        target.notificationSelectedImageView = Utils.findRequiredViewAsType(source, R.id.notificationSelectedImageView, "field 'notificationSelectedImageView'", ImageView.class);
        target.notificationUnselectedImageView = Utils.findRequiredViewAsType(source, R.id.notificationUnselectedImageView, "field 'notificationUnselectedImageView'", ImageView.class);
        target.profileSelectedImageView = Utils.findRequiredViewAsType(source, R.id.profileSelectedImageView, "field 'profileSelectedImageView'", ImageView.class);
        target.profileUnselectedImageView = Utils.findRequiredViewAsType(source, R.id.profileUnselectedImageView, "field 'profileUnselectedImageView'", ImageView.class);
        target.homeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homeRelativeLayout, "field 'homeRelativeLayout'", RelativeLayout.class);
        target.ordersRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ordersRelativeLayout, "field 'ordersRelativeLayout'", RelativeLayout.class);
        target.notificationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.notificationRelativeLayout, "field 'notificationRelativeLayout'", RelativeLayout.class);
        target.profileRelativeLayout = Utils.findRequiredViewAsType(source, R.id.profileRelativeLayout, "field 'profileRelativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps the activity in a local so its fields can be nulled after this binding's own
        // reference is dropped.
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeSelectedImageView = null;
        target.homeUnSelectedImageView = null;
        target.orderSelectedImageView = null;
        target.orderUnselectedImageView = null;
        target.notificationSelectedImageView = null;
        target.notificationUnselectedImageView = null;
        target.profileSelectedImageView = null;
        target.profileUnselectedImageView = null;
        target.homeRelativeLayout = null;
        target.ordersRelativeLayout = null;
        target.notificationRelativeLayout = null;
        target.profileRelativeLayout = null;
    }
}
