/*
 * Ties the activity's list view to the layout and routes clicks on the left and right title-bar
 * text views to resetChoose and finishChoose. Those clicks go through debouncing listeners. The
 * two clicked views are kept so that unbind can detach their listeners and drop every reference.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class DiscoveryChooseActivity_ViewBinding implements Unbinder {
    private DiscoveryChooseActivity target;

    private View resetView;
    private View finishView;

    @UiThread
    public DiscoveryChooseActivity_ViewBinding(DiscoveryChooseActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoveryChooseActivity_ViewBinding(final DiscoveryChooseActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id. The quoted text names the missing binding
        // in the error message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.choose_list_view, "field 'mListView'", ListView.class);
        this.resetView = Utils.findRequiredView(source, R.id.tv_title_bar_left, "method 'resetChoose'");
        this.resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetChoose();
            }
        });
        this.finishView = Utils.findRequiredView(source, R.id.tv_title_bar_right, "method 'finishChoose'");
        this.finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishChoose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryChooseActivity target = this.target;
        // A second call to unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mListView = null;
        this.resetView.setOnClickListener(null);
        this.resetView = null;
        this.finishView.setOnClickListener(null);
        this.finishView = null;
    }
}
