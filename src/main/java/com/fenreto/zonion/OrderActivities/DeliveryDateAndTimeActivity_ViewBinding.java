/*
 * Connects DeliveryDateAndTimeActivity's @BindView fields to the views of its layout and clears
 * them again. The constructor finds each id under the root view, checks its type and stores it in
 * the activity's field; unbind nulls the same eight fields and throws if it has already run.
 * progressBar is not handled here; the activity looks it up itself.
 */
package com.fenreto.zonion.OrderActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenreto.zonion.R;

public class DeliveryDateAndTimeActivity_ViewBinding implements Unbinder {
    private DeliveryDateAndTimeActivity target;

    @UiThread
    public DeliveryDateAndTimeActivity_ViewBinding(DeliveryDateAndTimeActivity target) {
        // Defaults the root to the window's decor view, so the content view must already be set,
        // as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliveryDateAndTimeActivity_ViewBinding(DeliveryDateAndTimeActivity target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
        target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
        // The field is a plain View, so no type check is made, only the presence of the id.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.topQuestionsTextView = Utils.findRequiredViewAsType(source, R.id.topQuestionsTextView, "field 'topQuestionsTextView'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tabRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tabRelativeLayout, "field 'tabRelativeLayout'", RelativeLayout.class);
        // The layout id pager feeds the field named viewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryDateAndTimeActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.backImageView = null;
        target.backRelativeLayout = null;
        target.view = null;
        target.topQuestionsTextView = null;
        target.tabLayout = null;
        target.tabRelativeLayout = null;
        target.viewPager = null;
    }
}
