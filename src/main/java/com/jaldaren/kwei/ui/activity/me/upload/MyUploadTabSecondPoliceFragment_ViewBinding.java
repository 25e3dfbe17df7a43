/*
 * Wires the fragment's layout to its fields: it looks up the pull frame, list and empty view by id
 * and routes clicks on the take button to onTake through a debouncing listener. unbind clears the
 * fields and the listener.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyUploadTabSecondPoliceFragment_ViewBinding implements Unbinder{
    private MyUploadTabSecondPoliceFragment target;

    private View takeView;

    @UiThread
    public MyUploadTabSecondPoliceFragment_ViewBinding(final MyUploadTabSecondPoliceFragment target, View view) {
        this.target = target;
        this.target.mPtrFrame = Utils.findRequiredViewAsType(view, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        this.target.mListView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'mListView'", DropDownListView.class);
        this.target.mEmpty = Utils.findRequiredView(view,R.id.empty,"field 'mEmpty'");
        this.takeView = Utils.findRequiredView(view, R.id.take, "method 'onTake'");
        this.takeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTake();
            }
        });
    }

    /**
     * The target is nulled first, so a second call finds it null and throws IllegalStateException;
     * the take button loses its listener before its reference is dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyUploadTabSecondPoliceFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }else{
            this.target = null;
            target.mPtrFrame = null;
            target.mListView = null;
            target.mEmpty = null;
            this.takeView.setOnClickListener(null);
            this.takeView = null;
        }
    }
}
