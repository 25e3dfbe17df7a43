/*
 * Binds the footer's progress bar and button to the holder's fields and releases them again. The
 * constructor looks up each view by id under the given source view, and unbind nulls both fields
 * and drops the holder, so a binding can be unbound only once.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class OneActivityListActivity$FooterViewHolder_ViewBinding implements Unbinder {
    private OneActivityListActivity.FooterViewHolder target;

    @UiThread
    public OneActivityListActivity$FooterViewHolder_ViewBinding(OneActivityListActivity.FooterViewHolder target, View source) {
        this.target = target;

        target.footerProgressBar = Utils.findRequiredViewAsType(source, R.id.drop_down_list_footer_progress_bar, "field 'footerProgressBar'", ProgressBar.class);
        target.footerButton = Utils.findRequiredViewAsType(source, R.id.drop_down_list_footer_button, "field 'footerButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneActivityListActivity.FooterViewHolder target = this.target;
        // A second unbind finds target already null and throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.footerProgressBar = null;
        target.footerButton = null;
    }
}
