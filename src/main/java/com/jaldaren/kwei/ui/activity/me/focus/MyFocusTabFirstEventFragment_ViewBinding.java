/*
 * Binds the two badge TextViews, dsl_c and ysl_c, of MyFocusTabFirstEventFragment from its root
 * view. The constructor throws if either is missing or is not a TextView.
 */
package com.jaldaren.kwei.ui.activity.me.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyFocusTabFirstEventFragment_ViewBinding implements Unbinder {
    private MyFocusTabFirstEventFragment target;

    @UiThread
    public MyFocusTabFirstEventFragment_ViewBinding(MyFocusTabFirstEventFragment target, View source) {
        this.target = target;

        target.mTvWacc = Utils.findRequiredViewAsType(source, R.id.dsl_c, "field 'mTvWacc'", TextView.class);
        target.mTvAcc = Utils.findRequiredViewAsType(source, R.id.ysl_c, "field 'mTvAcc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws before either badge
        // field is touched.
        MyFocusTabFirstEventFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvWacc = null;
        target.mTvAcc = null;
    }
}
