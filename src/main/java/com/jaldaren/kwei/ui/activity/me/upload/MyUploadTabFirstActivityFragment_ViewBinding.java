/*
 * Binds the two badge text views of the activity-category tab fragment by id and nulls them on
 * unbind. A missing or mistyped view fails during construction, and a second unbind throws.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyUploadTabFirstActivityFragment_ViewBinding implements Unbinder {
	private MyUploadTabFirstActivityFragment target;

	@UiThread
	public MyUploadTabFirstActivityFragment_ViewBinding(MyUploadTabFirstActivityFragment target, View source) {
		this.target = target;

		target.mTvDscc = Utils.findRequiredViewAsType(source, R.id.dsc_c, "field 'mTvDscc'", TextView.class);
		target.mTvDslc = Utils.findRequiredViewAsType(source, R.id.dsl_c, "field 'mTvDslc'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyUploadTabFirstActivityFragment target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		else {
			// Cleared first, so a repeated unbind is detected.
			this.target = null;
			target.mTvDscc = null;
			target.mTvDslc = null;
		}
	}
}
