/*
 * Connects MapsAddressActivity to its layout for ButterKnife. The constructor finds thirty-two
 * views by id inside a given view tree and writes each one into the like-named activity field, and
 * unbind sets the same thirty-two fields back to null. The lookups cover many view types,
 * including an AutoCompleteTextView, EditTexts paired with TextInputLayouts, a Switch, a
 * ScrollView, a FrameLayout and a Button. The one-argument constructor searches the window's decor
 * view, so the activity's content view has to be set before it runs.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.fenreto.zonion.R;

public class MapsAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to reject a second
   * call.
   */
  private MapsAddressActivity target;

  @UiThread
  public MapsAddressActivity_ViewBinding(MapsAddressActivity target) {
    // Uses the decor view as the search root, which only contains these ids once the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapsAddressActivity_ViewBinding(MapsAddressActivity target, View source) {
    // Every target field must be non-private, since this class in the same package assigns them
    // directly.
    this.target = target;

    // An id absent from the tree, or a view that is not an instance of the named class, stops
    // binding with an exception whose message uses the quoted field description; fields bound
    // before that point stay set.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.headerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'", RelativeLayout.class);
    // view is declared as a plain View, so only its presence is checked.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mapMarkerImageView = Utils.findRequiredViewAsType(source, R.id.mapMarkerImageView, "field 'mapMarkerImageView'", ImageView.class);
    // The layout id ic_magnify maps to the camel-case field icMagnify, and the quoted description
    // names the field rather than the id.
    target.icMagnify = Utils.findRequiredViewAsType(source, R.id.ic_magnify, "field 'icMagnify'", ImageView.class);
    // Cast to AutoCompleteTextView, so the view with id input_search must be that class or a
    // subclass of it.
    target.inputSearch = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'inputSearch'", AutoCompleteTextView.class);
    target.relLayout1 = Utils.findRequiredViewAsType(source, R.id.relLayout1, "field 'relLayout1'", RelativeLayout.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", FrameLayout.class);
    target.homeTextView = Utils.findRequiredViewAsType(source, R.id.homeTextView, "field 'homeTextView'", TextView.class);
    target.homeTagRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homeTagRelativeLayout, "field 'homeTagRelativeLayout'", RelativeLayout.class);
    target.workTextView = Utils.findRequiredViewAsType(source, R.id.workTextView, "field 'workTextView'", TextView.class);
    target.workTagRelativeLayout = Utils.findRequiredViewAsType(source, R.id.workTagRelativeLayout, "field 'workTagRelativeLayout'", RelativeLayout.class);
    target.otherTextView = Utils.findRequiredViewAsType(source, R.id.otherTextView, "field 'otherTextView'", TextView.class);
    target.otherTagRelativeLayout = Utils.findRequiredViewAsType(source, R.id.otherTagRelativeLayout, "field 'otherTagRelativeLayout'", RelativeLayout.class);
    target.fullNameEditText = Utils.findRequiredViewAsType(source, R.id.fullNameEditText, "field 'fullNameEditText'", EditText.class);
    // TextInputLayout comes from the Material Components library, so the layout must use that
    // class for each of these wrappers.
    target.fullNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.fullNameTextInputLayout, "field 'fullNameTextInputLayout'", TextInputLayout.class);
    target.addressOneEditText = Utils.findRequiredViewAsType(source, R.id.addressOneEditText, "field 'addressOneEditText'", EditText.class);
    target.addressOneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.addressOneTextInputLayout, "field 'addressOneTextInputLayout'", TextInputLayout.class);
    target.addressTwoEditText = Utils.findRequiredViewAsType(source, R.id.addressTwoEditText, "field 'addressTwoEditText'", EditText.class);
    target.addressTwoTextInputLayout = Utils.findRequiredViewAsType(source, R.id.addressTwoTextInputLayout, "field 'addressTwoTextInputLayout'", TextInputLayout.class);
    target.pincodeEditText = Utils.findRequiredViewAsType(source, R.id.pincodeEditText, "field 'pincodeEditText'", EditText.class);
    target.pincodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.pincodeTextInputLayout, "field 'pincodeTextInputLayout'", TextInputLayout.class);
    target.MobileEditText = Utils.findRequiredViewAsType(source, R.id.MobileEditText, "field 'MobileEditText'", EditText.class);
    target.mobileTextInputLayout = Utils.findRequiredViewAsType(source, R.id.mobileTextInputLayout, "field 'mobileTextInputLayout'", TextInputLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", Switch.class);
    target.LinearTwo = Utils.findRequiredViewAsType(source, R.id.LinearTwo, "field 'LinearTwo'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The view with id addAddressTextView is typed here as a Button, so the layout must declare a
    // Button or a subclass for it.
    target.addAddressTextView = Utils.findRequiredViewAsType(source, R.id.addAddressTextView, "field 'addAddressTextView'", Button.class);
    target.relativeLayoutButton = Utils.findRequiredViewAsType(source, R.id.relativeLayoutButton, "field 'relativeLayoutButton'", RelativeLayout.class);
    // map is taken as a RelativeLayout, distinct from the FrameLayout stored in mapLayout.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsAddressActivity target = this.target;
    // A second unbind throws, detected through the already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, so adding a binding above means adding
    // its matching null assignment here.
    target.backImageView = null;
    target.backRelativeLayout = null;
    target.titleTextView = null;
    target.headerRelativeLayout = null;
    target.view = null;
    target.mapMarkerImageView = null;
    target.icMagnify = null;
    target.inputSearch = null;
    target.relLayout1 = null;
    target.mapLayout = null;
    target.homeTextView = null;
    target.homeTagRelativeLayout = null;
    target.workTextView = null;
    target.workTagRelativeLayout = null;
    target.otherTextView = null;
    target.otherTagRelativeLayout = null;
    target.fullNameEditText = null;
    target.fullNameTextInputLayout = null;
    target.addressOneEditText = null;
    target.addressOneTextInputLayout = null;
    target.addressTwoEditText = null;
    target.addressTwoTextInputLayout = null;
    target.pincodeEditText = null;
    target.pincodeTextInputLayout = null;
    target.MobileEditText = null;
    target.mobileTextInputLayout = null;
    target.switchButton = null;
    target.LinearTwo = null;
    target.scrollView = null;
    target.addAddressTextView = null;
    target.relativeLayoutButton = null;
    target.map = null;
  }
}
