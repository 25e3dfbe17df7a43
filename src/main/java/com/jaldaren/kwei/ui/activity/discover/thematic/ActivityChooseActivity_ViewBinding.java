/*
 * Binds an ActivityChooseActivity to its views: the list view and edit text are looked up in a
 * source view and stored on the target, and the left and right title-bar views get debouncing
 * click listeners that call resetChoose and finishChoose. The one-argument constructor uses the
 * window's decor view as the source. unbind clears the target's fields and both listeners, and
 * works only once; a second call throws IllegalStateException.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class ActivityChooseActivity_ViewBinding implements Unbinder {
    private ActivityChooseActivity target;

    /**
     * Kept so unbind can remove the click listener later; the target holds no field for this view.
     */
    private View titleBarLeftView;

    private View titleBarRightView;

    @UiThread
    public ActivityChooseActivity_ViewBinding(ActivityChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityChooseActivity_ViewBinding(final ActivityChooseActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is missing or has the wrong type, and the
        // quoted text names the field in that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.choose_list_view, "field 'mListView'", ListView.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.etId, "field 'etId'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_title_bar_left, "method 'resetChoose'");
        titleBarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.resetChoose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "method 'finishChoose'");
        titleBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.finishChoose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes the null check act as a once-only guard.
        ActivityChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.etId = null;

        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
        titleBarRightView.setOnClickListener(null);
        titleBarRightView = null;
    }
}
