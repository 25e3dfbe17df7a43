package com.jaldaren.kwei.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The confirmation asked before an upload is finished: the two-button dialog of
 * {@link AppDialogs}, with its title only when one is given. As there, the listener gets R.id.left
 * or R.id.right, and the caller shows the dialog.
 */
public class FinishDialogFactory {

	public static Dialog create(Context context, String title, String content, String left, String right,
								DialogInterface.OnClickListener listener) {
		if (title == null) {
			return AppDialogs.showContentTwoButtonDialog(context, content, left, right, listener);
		}
		return AppDialogs.showTitledTwoButtonDialog(context, title, content, left, right, listener);
	}
}
