/*
 * Wires StudyActivity's views and clicks. The constructor finds each required view, stores the
 * three text views and two navigation buttons into the activity's fields, and attaches debouncing
 * click listeners. Both navigation buttons call the same onSelectClick with the clicked view,
 * which then switches on its id, while the back view calls onBackClick. unbind reverses the wiring
 * and works only once.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class StudyActivity_ViewBinding implements Unbinder {
  private StudyActivity target;

  private View viewPreviousOne;

  private View viewNextOne;

  private View viewBack;

  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyActivity_ViewBinding(final StudyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // a layout change fails at bind time rather than later.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mQuestion'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.totle, "field 'mTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.previous_one, "field 'mBtnPreviousOne' and method 'onSelectClick'");
    target.mBtnPreviousOne = Utils.castView(view, R.id.previous_one, "field 'mBtnPreviousOne'", TextView.class);
    viewPreviousOne = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap moves only one question.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_one, "field 'mBtnNextOne' and method 'onSelectClick'");
    target.mBtnNextOne = Utils.castView(view, R.id.next_one, "field 'mBtnNextOne'", TextView.class);
    viewNextOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick(v);
      }
    });
    // The back view is only given a listener; it is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a second unbind hits the exception above.
    this.target = null;

    target.mListView = null;
    target.mQuestion = null;
    target.mTvRight = null;
    target.mBtnPreviousOne = null;
    target.mBtnNextOne = null;

    // Removing listeners drops the references the anonymous listeners keep to the activity.
    viewPreviousOne.setOnClickListener(null);
    viewPreviousOne = null;
    viewNextOne.setOnClickListener(null);
    viewNextOne = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
