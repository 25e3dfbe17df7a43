/*
 * Builds its row in code: a 20dp spinner with half that as right margin, then grey 13sp text. The
 * frame drives it through the handler callbacks. Reset and prepare show the pull text with the
 * spinner hidden, refresh begin shows the spinner, and completion hides it again. Position changes
 * switch between the pull and release texts as the drag crosses the refresh offset.
 */
package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the app's lists: a spinner and a line of text that follows the pull
 * (pull down, release, refreshing, done). Callers add it as the PtrFrameLayout's header view and as
 * its PtrUIHandler.
 */
public class CGBHeader extends LinearLayout implements PtrUIHandler {
	private static final String TEXT_PULL = "下拉刷新";
	private static final String TEXT_RELEASE = "松开刷新";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_COMPLETE = "刷新完成";

	private ProgressBar progressBar;
	private TextView titleView;

	public CGBHeader(Context context) {
		this(context, null);
	}

	public CGBHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		LayoutParams barParams = new LayoutParams(size, size);
		barParams.rightMargin = size / 2;
		addView(progressBar, barParams);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		titleView.setTextColor(0xFF999999);
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Puts the view in its idle state before any callback arrives; the frame argument is not
		// used here, so null is passed.
		onUIReset(null);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		progressBar.setVisibility(View.INVISIBLE);
		titleView.setText(TEXT_PULL);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		progressBar.setVisibility(View.INVISIBLE);
		titleView.setText(TEXT_PULL);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		progressBar.setVisibility(View.VISIBLE);
		titleView.setText(TEXT_REFRESHING);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		progressBar.setVisibility(View.INVISIBLE);
		titleView.setText(TEXT_COMPLETE);
	}

	/**
	 * While the finger is down, the text tells whether letting go now starts a refresh.
	 */
	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		// Acts only while the finger is down and the frame is still preparing; after release the
		// refresh callbacks own the text.
		if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
			return;
		}
		int offsetToRefresh = frame.getOffsetToRefresh();
		int currentPos = ptrIndicator.getCurrentPosY();
		int lastPos = ptrIndicator.getLastPosY();
		// Text changes only when a move crosses the offset. With offset 120, last 130 and current
		// 110 go back to the pull text, and last 100 and current 125 show the release text. Moves
		// that stay on one side leave the text alone.
		if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
			titleView.setText(TEXT_PULL);
		} else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
			titleView.setText(TEXT_RELEASE);
		}
	}
}
