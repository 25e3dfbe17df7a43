package com.jaldaren.kwei.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.obnotix.yp.R;

/**
 * Shown when the last question of the study material has been read. Its button (or Back) closes
 * the dialog and the study screen.
 */
public class WikiDoneDialog extends Dialog {

	public WikiDoneDialog(final Activity activity) {
		super(activity, R.style.main_share_alert_dialog);
		DialogContentBuilder builder = new DialogContentBuilder(activity).title("学习完成");
		builder.message("恭喜你，已经学完了全部题目！");
		builder.button(R.id.ok, "完成", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(builder.build());
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface dialog) {
				activity.finish();
			}
		});
	}
}
