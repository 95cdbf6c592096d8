/*
 * Looks up each of the nine views FaqAnswersActivity uses by id under a root view and assigns them
 * to its fields, and nulls those fields on unbind; unbind may run only once, as the stored target
 * reference is cleared on the first call.
 */
package com.fenreto.zonion.ProfileActivities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenreto.zonion.R;

public class FaqAnswersActivity_ViewBinding implements Unbinder {
  private FaqAnswersActivity target;

  @UiThread
  public FaqAnswersActivity_ViewBinding(FaqAnswersActivity target) {
    // Defaults the root to the activity's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqAnswersActivity_ViewBinding(FaqAnswersActivity target, View source) {
    this.target = target;

    // Throws when an id is absent under source or the found view is not the requested class; the
    // quoted field name appears in the error.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.categoryTitleTextView = Utils.findRequiredViewAsType(source, R.id.categoryTitleTextView, "field 'categoryTitleTextView'", TextView.class);
    target.headingLayout = Utils.findRequiredViewAsType(source, R.id.headingLayout, "field 'headingLayout'", RelativeLayout.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.questionTextView, "field 'questionTextView'", TextView.class);
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answerTextView, "field 'answerTextView'", TextView.class);
    target.textViewHelpful = Utils.findRequiredViewAsType(source, R.id.textViewHelpful, "field 'textViewHelpful'", TextView.class);
    target.yesButton = Utils.findRequiredViewAsType(source, R.id.yesButton, "field 'yesButton'", Button.class);
    target.noButton = Utils.findRequiredViewAsType(source, R.id.noButton, "field 'noButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqAnswersActivity target = this.target;
    // Target was nulled by an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.backImageView = null;
    target.backButton = null;
    target.categoryTitleTextView = null;
    target.headingLayout = null;
    target.questionTextView = null;
    target.answerTextView = null;
    target.textViewHelpful = null;
    target.yesButton = null;
    target.noButton = null;
  }
}
