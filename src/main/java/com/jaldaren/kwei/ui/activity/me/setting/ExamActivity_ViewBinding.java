/*
 * Binds ExamActivity's list, question text, progress label and correct-count label to the layout.
 * It sends clicks on next_one to onUnkonwClick and clicks on back to onBackClick. The two
 * clickable views are kept so unbind can remove their listeners, and unbind can run only once.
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

public class ExamActivity_ViewBinding implements Unbinder {

    private ExamActivity target;

    private View nextView;
    private View backView;

    @UiThread
    public ExamActivity_ViewBinding(ExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamActivity_ViewBinding(final ExamActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has the wrong type, so a layout
        // without one of these views fails as soon as the activity binds.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mQuestion'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.totle, "field 'mTvRight'", TextView.class);
        target.mTvCorrect = Utils.findRequiredViewAsType(source, R.id.correct, "field 'mTvCorrect'", TextView.class);
        View view;
        // Method
        view = Utils.findRequiredView(source, R.id.next_one, "method 'onUnkonwClick'");
        nextView = view;
        // The debounced listener ignores a click that follows another too closely. This adds to
        // the activity's isClick guard against skipping twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUnkonwClick();
            }
        });
        // Method
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw instead of clearing the views twice.
        this.target = null;

        target.mListView = null;
        target.mQuestion = null;
        target.mTvRight = null;
        target.mTvCorrect = null;

        // Detaching the listeners drops their references to the activity, so these views no longer
        // call into it.
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

}
