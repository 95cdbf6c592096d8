/*
 * Binds the one container frame of GrocerySingleStoreActivity by id within a root view, the
 * window's decor view by default, and clears it on unbind; a second unbind throws.
 */
package com.fenreto.zonion.StoreActivities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class GrocerySingleStoreActivity_ViewBinding implements Unbinder {
  private GrocerySingleStoreActivity target;

  @UiThread
  public GrocerySingleStoreActivity_ViewBinding(GrocerySingleStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrocerySingleStoreActivity_ViewBinding(GrocerySingleStoreActivity target, View source) {
    this.target = target;

    // Throws if the layout has no containerFrame or if that view is not a FrameLayout.
    target.containerFrame = Utils.findRequiredViewAsType(source, R.id.containerFrame, "field 'containerFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrocerySingleStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer refers to the activity after unbind.
    this.target = null;

    target.containerFrame = null;
  }
}
