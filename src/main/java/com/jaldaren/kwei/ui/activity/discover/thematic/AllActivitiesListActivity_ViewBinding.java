/*
 * Binds the refresh frame, list and empty view of an AllActivitiesListActivity and forwards list
 * item clicks to its onItemClick(position), discarding the parent, view and id arguments. unbind()
 * nulls the three fields, detaches the item listener and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AllActivitiesListActivity_ViewBinding implements Unbinder {
    private AllActivitiesListActivity target;
    private View listView;

    @UiThread
    public AllActivitiesListActivity_ViewBinding(AllActivitiesListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllActivitiesListActivity_ViewBinding(final AllActivitiesListActivity target, View source) {
        this.target = target;

        View view;
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", DropDownListView.class);
        // Kept so unbind() can clear the item listener after the target's mListView field is
        // nulled.
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is forwarded; onItemClick uses it to fetch the item from the
                // adapter.
                target.onItemClick(position);
            }
        });
        target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AllActivitiesListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.mListView = null;
        target.mEmpty = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        // Released after its listener is removed, which ends the listener's hold on the activity.
        listView = null;
    }
}
