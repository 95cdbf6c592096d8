/*
 * Wires the views of a SearchActivity's layout onto that activity's fields and later releases
 * them. The one-argument constructor takes the window's decor view as the search root and passes
 * it to the two-argument one. That constructor finds each id under the root, checks the view's
 * type and stores it in the matching field. unbind nulls all those fields and the held target, and
 * a second call throws, so each binding is released exactly once.
 */
package com.fenreto.zonion.StoreActivities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it stays set until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set when this runs or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field text if the id is absent under
    // source or the view is not of the given class, so a layout change that drops or retypes one
    // of these views breaks binding here rather than later at use.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backRelativeLayout = Utils.findRequiredViewAsType(source, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    target.laundryTitleImageView = Utils.findRequiredViewAsType(source, R.id.laundryTitleImageView, "field 'laundryTitleImageView'", TextView.class);
    target.headingLayout = Utils.findRequiredViewAsType(source, R.id.headingLayout, "field 'headingLayout'", RelativeLayout.class);
    // This field is bound as a plain View, so no type check is made for it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.searchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout'", RelativeLayout.class);
    // searchRelaiveLayout is its own id and field, distinct from searchRelativeLayout on the line
    // above; both must exist in the layout or binding fails.
    target.searchRelaiveLayout = Utils.findRequiredViewAsType(source, R.id.searchRelaiveLayout, "field 'searchRelaiveLayout'", RelativeLayout.class);
    target.noRecordImageView = Utils.findRequiredViewAsType(source, R.id.noRecordImageView, "field 'noRecordImageView'", ImageView.class);
    target.noRecordTextView = Utils.findRequiredViewAsType(source, R.id.noRecordTextView, "field 'noRecordTextView'", TextView.class);
    target.notifiedTextView = Utils.findRequiredViewAsType(source, R.id.notifiedTextView, "field 'notifiedTextView'", TextView.class);
    target.changeButton = Utils.findRequiredViewAsType(source, R.id.changeButton, "field 'changeButton'", TextView.class);
    target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
    target.noConnectionImageView = Utils.findRequiredViewAsType(source, R.id.noConnectionImageView, "field 'noConnectionImageView'", ImageView.class);
    target.noNetworkTextView = Utils.findRequiredViewAsType(source, R.id.noNetworkTextView, "field 'noNetworkTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", TextView.class);
    target.noConnectionCardView = Utils.findRequiredViewAsType(source, R.id.noConnectionCardView, "field 'noConnectionCardView'", RelativeLayout.class);
    target.searchedRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.searchedRecyclerViewList, "field 'searchedRecyclerViewList'", RecyclerView.class);
    // The layout id uses underscores while the field is camel case, so renaming either side means
    // this line must change too.
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullRefreshLayout.class);
    target.listRelativeLayout = Utils.findRequiredViewAsType(source, R.id.listRelativeLayout, "field 'listRelativeLayout'", RelativeLayout.class);
    target.totalItemsTextView = Utils.findRequiredViewAsType(source, R.id.totalItemsTextView, "field 'totalItemsTextView'", TextView.class);
    target.footerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.footerRelativeLayout, "field 'footerRelativeLayout'", RelativeLayout.class);
    target.bottomBarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bottomBarRelativeLayout, "field 'bottomBarRelativeLayout'", RelativeLayout.class);
    target.itemTextView = Utils.findRequiredViewAsType(source, R.id.itemTextView, "field 'itemTextView'", TextView.class);
    target.nextImageView = Utils.findRequiredViewAsType(source, R.id.nextImageView, "field 'nextImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Reading and checking the field before clearing it makes a repeated unbind fail loudly
    // instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; any code that
    // touches one of these fields after unbind sees null.
    target.backImageView = null;
    target.backRelativeLayout = null;
    target.laundryTitleImageView = null;
    target.headingLayout = null;
    target.view = null;
    target.searchEditText = null;
    target.searchRelativeLayout = null;
    target.searchRelaiveLayout = null;
    target.noRecordImageView = null;
    target.noRecordTextView = null;
    target.notifiedTextView = null;
    target.changeButton = null;
    target.noDataCardView = null;
    target.noConnectionImageView = null;
    target.noNetworkTextView = null;
    target.contentTextView = null;
    target.refreshButton = null;
    target.noConnectionCardView = null;
    target.searchedRecyclerViewList = null;
    target.pullToRefresh = null;
    target.listRelativeLayout = null;
    target.totalItemsTextView = null;
    target.footerRelativeLayout = null;
    target.bottomBarRelativeLayout = null;
    target.itemTextView = null;
    target.nextImageView = null;
    target.progressBar = null;
  }
}
