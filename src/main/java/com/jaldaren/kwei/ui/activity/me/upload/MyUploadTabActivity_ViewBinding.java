/*
 * Binds the upload tab screen's divider and type label, and routes clicks on the label and on the
 * back view to the activity's popup and finish handlers. Unbind reverses this and may run once.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyUploadTabActivity_ViewBinding implements Unbinder {
	private MyUploadTabActivity target;

	/**
	 * Kept only so unbind can detach their click listeners.
	 */
	private View typeView;
	private View backView;

	@UiThread
	public MyUploadTabActivity_ViewBinding(MyUploadTabActivity target) {
		// Searches the window's decor view, so the layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyUploadTabActivity_ViewBinding(final MyUploadTabActivity target, View source) {
		this.target = target;

		View view;
		target.ivDivider = Utils.findRequiredView(source, R.id.ivDivider, "field 'ivDivider'");
		// The label is both a field and a click source, so it is found untyped and then cast to
		// TextView.
		view = Utils.findRequiredView(source, R.id.tvMyUploadType, "field 'tvMyUploadType' and method 'showMyUploadTypePopup'");
		target.tvMyUploadType = Utils.castView(view, R.id.tvMyUploadType, "field 'tvMyUploadType'", TextView.class);
		this.typeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.showMyUploadTypePopup();
			}
		});
		view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
		this.backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBack();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyUploadTabActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		else {
			// Cleared first, so a second unbind throws.
			this.target = null;
			target.ivDivider = null;
			target.tvMyUploadType = null;
			this.typeView.setOnClickListener(null);
			this.typeView = null;
			this.backView.setOnClickListener(null);
			this.backView = null;
		}
	}
}
