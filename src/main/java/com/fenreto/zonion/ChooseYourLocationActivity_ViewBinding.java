/*
 * Binds the views of ChooseYourLocationActivity's layout into the activity's fields, and nulls
 * them again on unbind. The two-argument constructor looks up each view by id under a source view
 * and casts it to the field's type. The one-argument constructor passes the window's decor view as
 * that source. unbind may run only once after binding: it drops the target reference first, so a
 * second call throws IllegalStateException.
 */
package com.fenreto.zonion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class ChooseYourLocationActivity_ViewBinding implements Unbinder {
    private ChooseYourLocationActivity target;

    @UiThread
    public ChooseYourLocationActivity_ViewBinding(ChooseYourLocationActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseYourLocationActivity_ViewBinding(ChooseYourLocationActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, makes Utils throw
        // with the given field description, so the layout must contain all 17 ids.
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
        target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
        target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
        // This field alone is bound as a plain View, with no cast.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.searchIconImageView = Utils.findRequiredViewAsType(source, R.id.searchIconImageView, "field 'searchIconImageView'", ImageView.class);
        target.searchAreaEditText = Utils.findRequiredViewAsType(source, R.id.searchAreaEditText, "field 'searchAreaEditText'", EditText.class);
        target.searchLocationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.searchLocationRelativeLayout, "field 'searchLocationRelativeLayout'", RelativeLayout.class);
        target.currentLocationImageView = Utils.findRequiredViewAsType(source, R.id.currentLocationImageView, "field 'currentLocationImageView'", ImageView.class);
        target.currentLocationTextView = Utils.findRequiredViewAsType(source, R.id.currentLocationTextView, "field 'currentLocationTextView'", TextView.class);
        target.useGpsTextView = Utils.findRequiredViewAsType(source, R.id.useGpsTextView, "field 'useGpsTextView'", TextView.class);
        target.currentLocationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.currentLocationRelativeLayout, "field 'currentLocationRelativeLayout'", RelativeLayout.class);
        target.areaRecyclerView = Utils.findRequiredViewAsType(source, R.id.areaRecyclerView, "field 'areaRecyclerView'", RecyclerView.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
        target.welcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcomeTextView, "field 'welcomeTextView'", TextView.class);
        target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", CardView.class);
        target.areasTextView = Utils.findRequiredViewAsType(source, R.id.areasTextView, "field 'areasTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before nulling the field, so its view fields can still be
        // cleared after this binding has forgotten the activity.
        ChooseYourLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImageView = null;
        target.backRelativeLayout = null;
        target.headerRelativeLayout = null;
        target.view = null;
        target.searchIconImageView = null;
        target.searchAreaEditText = null;
        target.searchLocationRelativeLayout = null;
        target.currentLocationImageView = null;
        target.currentLocationTextView = null;
        target.useGpsTextView = null;
        target.currentLocationRelativeLayout = null;
        target.areaRecyclerView = null;
        target.iconImageView = null;
        target.welcomeTextView = null;
        target.noDataCardView = null;
        target.areasTextView = null;
        target.titleTextView = null;
    }
}
