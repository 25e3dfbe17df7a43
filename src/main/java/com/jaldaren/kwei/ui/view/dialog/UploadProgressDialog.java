package com.jaldaren.kwei.ui.view.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.obnotix.yp.R;

/**
 * Progress dialog of the upload screens. Showing it (show, showProgress, startProgress or
 * showDialog, all alike) starts a bar that creeps towards 90% while the request runs;
 * {@link #onUploadSuccess(ObjectCallback)} fills it and reports success,
 * {@link #onUploadFailure(String, ObjectCallback)} reports the error. Either result stays on screen
 * for {@link #RESULT_DISPLAY_MS} ms, then the dialog closes and the callback runs with null.
 * The action word (default "上传", for example "签到") appears in its texts.
 */
public class UploadProgressDialog extends Dialog {
	private static final long RESULT_DISPLAY_MS = 1500;
	private static final int MAX = 100;

	private final String action;
	private final ProgressBar progressBar;
	private final TextView messageView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ValueAnimator progressAnimator;

	public UploadProgressDialog(Context context) {
		this(context, "上传");
	}

	public UploadProgressDialog(Context context, String action) {
		super(context, R.style.main_share_alert_dialog);
		this.action = action;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		DialogContentBuilder builder = new DialogContentBuilder(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(MAX);
		builder.view(progressBar);
		messageView = builder.message("");
		setContentView(builder.build());
	}

	/** Shows the dialog in its progress state. */
	@Override
	public void show() {
		handler.removeCallbacksAndMessages(null);
		messageView.setText("正在" + action + "，请稍候...");
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		cancelAnimation();
		progressAnimator = ValueAnimator.ofInt(0, MAX * 9 / 10);
		progressAnimator.setDuration(8000);
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progressBar.setProgress((Integer) animation.getAnimatedValue());
			}
		});
		progressAnimator.start();
		super.show();
	}

	public void showProgress() {
		show();
	}

	public void startProgress() {
		show();
	}

	public void showDialog() {
		show();
	}

	public void onUploadSuccess(ObjectCallback callback) {
		finish(action + "成功", true, callback);
	}

	/** Success of a clue about a suspicious person, which goes to the police. */
	public void onUploadSuspiciousSuccess(ObjectCallback callback) {
		finish("线索提交成功，感谢您的协助", true, callback);
	}

	public void onUploadFailure(String message, ObjectCallback callback) {
		finish(message != null && message.length() > 0 ? message : action + "失败", false, callback);
	}

	private void finish(String message, boolean success, final ObjectCallback callback) {
		cancelAnimation();
		if (success) {
			progressBar.setProgress(MAX);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		messageView.setText(message);
		if (!isShowing()) {
			super.show();
		}
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowing()) {
					dismiss();
				}
				if (callback != null) {
					callback.onResult(null);
				}
			}
		}, RESULT_DISPLAY_MS);
	}

	private void cancelAnimation() {
		if (progressAnimator != null) {
			progressAnimator.cancel();
			progressAnimator = null;
		}
	}

	@Override
	public void dismiss() {
		cancelAnimation();
		super.dismiss();
	}
}
