/*
 * Connects the comment screen's layout views to its fields, and sends taps on the bottom input to
 * btnonClick. The constructor fills the four view fields and the click handler, and unbind later
 * clears them all.
 */
package com.jaldaren.kwei.ui.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommentDetailsActivity_ViewBinding implements Unbinder {
    private CommentDetailsActivity target;

    private View bottomInput;

    @UiThread
    public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target) {
        // Uses the activity's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetailsActivity_ViewBinding(final CommentDetailsActivity target, View source) {
        this.target = target;

        target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");

        target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", DropDownListView.class);

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);

        bottomInput = Utils.findRequiredView(source, R.id.bottomInput, "method 'btnonClick'");
        // A debouncing listener ignores rapid repeated taps, so a double tap does not open the
        // compose screen twice.
        bottomInput.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnonClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        CommentDetailsActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the views. refreshDelayed checks mPtrFrame for null because
        // of this step.
        target.vStatusBar = null;

        target.empty = null;
        target.listview = null;
        target.mPtrFrame = null;

        bottomInput.setOnClickListener(null);
        bottomInput = null;


    }
}
