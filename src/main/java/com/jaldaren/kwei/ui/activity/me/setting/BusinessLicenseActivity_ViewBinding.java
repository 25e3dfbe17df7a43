/*
 * Binds BusinessLicenseActivity's photo field to the iv_photo view of its layout and releases it
 * on unbind. The lookup throws if the layout has no such view or that view is not an ImageView.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class BusinessLicenseActivity_ViewBinding implements Unbinder {

    private BusinessLicenseActivity target;

    @UiThread
    public BusinessLicenseActivity_ViewBinding(BusinessLicenseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessLicenseActivity_ViewBinding(BusinessLicenseActivity target, View source) {
        this.target = target;

        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessLicenseActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPhoto = null;
    }

}
