package com.jaldaren.kwei.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obnotix.yp.R;

/**
 * Tells a user who is not yet real-name verified that withdrawing needs verification first. Both
 * buttons dismiss the dialog and pass their view id to the listener: R.id.ok for "去认证",
 * R.id.cancel for "取消".
 */
public class WalletDialog extends Dialog {

	public WalletDialog(Context context, final DialogInterface.OnClickListener listener) {
		super(context, R.style.main_share_alert_dialog);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(WalletDialog.this, v.getId());
				}
			}
		};
		DialogContentBuilder builder = new DialogContentBuilder(context).title("实名认证");
		builder.message("提现需要先完成实名认证，是否现在去认证？");
		builder.button(R.id.cancel, "取消", false, clickListener);
		builder.button(R.id.ok, "去认证", true, clickListener);
		setContentView(builder.build());
	}
}
