/*
 * Binds the four badge text views of the event-category tab fragment by id, failing during
 * construction if one is missing or is not a TextView, and nulls them on unbind.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyUploadTabFirstEventFragment_ViewBinding implements Unbinder {
	private MyUploadTabFirstEventFragment target;

	@UiThread
	public MyUploadTabFirstEventFragment_ViewBinding(MyUploadTabFirstEventFragment target, View source) {
		this.target = target;

		// Only fields are bound here; the fragment attaches its own tab click listeners, so unbind
		// has no listeners to remove.
		target.mTvDscc = Utils.findRequiredViewAsType(source, R.id.dsc_c, "field 'mTvDscc'", TextView.class);
		target.mTvDslc = Utils.findRequiredViewAsType(source, R.id.dsl_c, "field 'mTvDslc'", TextView.class);
		target.mTvDhsc = Utils.findRequiredViewAsType(source, R.id.dhs_c, "field 'mTvDhsc'", TextView.class);
		target.mTvYslc = Utils.findRequiredViewAsType(source, R.id.ysl_c, "field 'mTvYslc'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyUploadTabFirstEventFragment target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		else {
			// Cleared first, so a second unbind throws instead of running again.
			this.target = null;
			target.mTvDscc = null;
			target.mTvDslc = null;
			target.mTvDhsc = null;
			target.mTvYslc = null;
		}
	}
}
