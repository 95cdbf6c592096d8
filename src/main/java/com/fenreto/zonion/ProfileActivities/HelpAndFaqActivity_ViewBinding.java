/*
 * Wires the twenty view fields of HelpAndFaqActivity to views found by id under a root view, then
 * nulls them on unbind. The two-argument constructor does all the lookups; the one-argument form
 * supplies the window's decor view as the root. Unbind clears the stored activity first, so the
 * binding can be released only once.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.zonion.R;

public class HelpAndFaqActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private HelpAndFaqActivity target;

  @UiThread
  public HelpAndFaqActivity_ViewBinding(HelpAndFaqActivity target) {
    // Uses the decor view as root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndFaqActivity_ViewBinding(HelpAndFaqActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view is not the requested
    // class; the quoted text names the field in that error.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.supportTextView = Utils.findRequiredViewAsType(source, R.id.supportTextView, "field 'supportTextView'", TextView.class);
    target.headingLayout = Utils.findRequiredViewAsType(source, R.id.headingLayout, "field 'headingLayout'", RelativeLayout.class);
    // The field is a plain View, so the untyped lookup is used and no class check is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.topQuestionsTextView = Utils.findRequiredViewAsType(source, R.id.topQuestionsTextView, "field 'topQuestionsTextView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tabRelativeLayout, "field 'tabRelativeLayout'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The field name differs from the layout id pull_to_refresh; the error message quotes the
    // field name.
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullRefreshLayout.class);
    target.noRecordImageView = Utils.findRequiredViewAsType(source, R.id.noRecordImageView, "field 'noRecordImageView'", ImageView.class);
    target.noRecordTextView = Utils.findRequiredViewAsType(source, R.id.noRecordTextView, "field 'noRecordTextView'", TextView.class);
    target.notifiedTextView = Utils.findRequiredViewAsType(source, R.id.notifiedTextView, "field 'notifiedTextView'", TextView.class);
    target.okayButton = Utils.findRequiredViewAsType(source, R.id.okayButton, "field 'okayButton'", TextView.class);
    target.noDataCardView = Utils.findRequiredViewAsType(source, R.id.noDataCardView, "field 'noDataCardView'", RelativeLayout.class);
    target.noConnectionImageView = Utils.findRequiredViewAsType(source, R.id.noConnectionImageView, "field 'noConnectionImageView'", ImageView.class);
    target.noNetworkTextView = Utils.findRequiredViewAsType(source, R.id.noNetworkTextView, "field 'noNetworkTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", TextView.class);
    target.noConnectionCardView = Utils.findRequiredViewAsType(source, R.id.noConnectionCardView, "field 'noConnectionCardView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFaqActivity target = this.target;
    // A null target means unbind already ran; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.backButton = null;
    target.titleTextView = null;
    target.supportTextView = null;
    target.headingLayout = null;
    target.view = null;
    target.topQuestionsTextView = null;
    target.tabLayout = null;
    target.tabRelativeLayout = null;
    target.viewpager = null;
    target.pullToRefresh = null;
    target.noRecordImageView = null;
    target.noRecordTextView = null;
    target.notifiedTextView = null;
    target.okayButton = null;
    target.noDataCardView = null;
    target.noConnectionImageView = null;
    target.noNetworkTextView = null;
    target.contentTextView = null;
    target.refreshButton = null;
    target.noConnectionCardView = null;
  }
}
