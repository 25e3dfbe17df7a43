/*
 * Binds MyMsgActivity's pull-to-refresh frame and message list to its fields by view id, and
 * clears them again on unbind. A second unbind throws.
 */
package com.jaldaren.kwei.ui.activity.me.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyMsgActivity_ViewBinding implements Unbinder {
    private MyMsgActivity target;

    @UiThread
    public MyMsgActivity_ViewBinding(MyMsgActivity target) {
        // With no source view given, the activity window's decor view is searched, so both ids
        // must exist in the activity's layout or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMsgActivity_ViewBinding(MyMsgActivity target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        target.mRclList = Utils.findRequiredViewAsType(source, R.id.mRclList, "field 'mRclList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMsgActivity target = this.target;
        // target is nulled on the first unbind, so calling it again is reported as an error
        // instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPtrFrame = null;
        target.mRclList = null;
    }
}
