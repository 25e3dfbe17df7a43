/*
 * Connects ExchangeFragment's three view fields to views found under a given root, and clears them
 * again. The constructor looks up each view by id, and unbind nulls the fields and can succeed
 * only once per binding.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ExchangeFragment_ViewBinding implements Unbinder {
    private ExchangeFragment target;

    @UiThread
    public ExchangeFragment_ViewBinding(ExchangeFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view, or a view of the wrong class for the two
        // typed fields, raises an error that names the field.
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
        target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeFragment target = this.target;
        // A second unbind throws, because the first one already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.mListView = null;
        target.mEmpty = null;
    }
}
