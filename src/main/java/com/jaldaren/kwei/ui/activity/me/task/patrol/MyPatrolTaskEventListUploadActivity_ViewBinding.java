/*
 * Wires the patrol activity's views for ButterKnife. The constructor looks up each required view
 * in the given root, casts it, and stores it in the activity's fields. The add_event click is
 * routed through a debouncing listener to onClickAddEvent. unbind nulls those fields and detaches
 * the listener; calling it a second time throws.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class MyPatrolTaskEventListUploadActivity_ViewBinding implements Unbinder {
	private MyPatrolTaskEventListUploadActivity target;

	/**
	 * Kept so unbind can detach the click listener.
	 */
	private View addEventView;

	@UiThread
	public MyPatrolTaskEventListUploadActivity_ViewBinding(MyPatrolTaskEventListUploadActivity target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyPatrolTaskEventListUploadActivity_ViewBinding(final MyPatrolTaskEventListUploadActivity target, View source) {
		this.target = target;

		target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
		target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
		target.mTvTips = Utils.findRequiredViewAsType(source, R.id.gsptips, "field 'mTvTips'", TextView.class);
		target.mLayOper = Utils.findRequiredView(source, R.id.oper, "field 'mLayOper'");
		// A single lookup serves both the mBtnCheck field and the click binding.
		addEventView = Utils.findRequiredView(source, R.id.add_event, "field 'mBtnCheck' and method 'onClickAddEvent'");
		target.mBtnCheck = Utils.castView(addEventView, R.id.add_event, "field 'mBtnCheck'", Button.class);
		addEventView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickAddEvent();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyPatrolTaskEventListUploadActivity target = this.target;
		// target is cleared below, so a repeated unbind is reported with an IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
		target.mCountdownView = null;
		target.mTvTips = null;
		target.mLayOper = null;
		target.mBtnCheck = null;

		addEventView.setOnClickListener(null);
		addEventView = null;
	}
}
