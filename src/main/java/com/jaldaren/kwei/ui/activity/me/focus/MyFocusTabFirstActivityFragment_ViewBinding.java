/*
 * Binds the single badge TextView dsl_c of MyFocusTabFirstActivityFragment, found under the
 * fragment's root view, and clears it in unbind.
 */
package com.jaldaren.kwei.ui.activity.me.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyFocusTabFirstActivityFragment_ViewBinding implements Unbinder {
    private MyFocusTabFirstActivityFragment target;

    @UiThread
    public MyFocusTabFirstActivityFragment_ViewBinding(MyFocusTabFirstActivityFragment target, View source) {
        this.target = target;

        target.mTvWacc = Utils.findRequiredViewAsType(source, R.id.dsl_c, "field 'mTvWacc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        MyFocusTabFirstActivityFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvWacc = null;
    }
}
