package com.jaldaren.kwei.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

/**
 * Offers the new version found by UpgradePresenter, which stores its download address and release
 * notes in AppPreferences before calling onUpgradeAvailable. "立即更新" opens the download address.
 * The optional update can be put off; the forced one cannot be closed, and leaving it in any way
 * ends the calling screen, so the old version cannot be used further.
 */
public class AppUpdater {
	private static final String TITLE = "发现新版本";
	private static final String DEFAULT_MESSAGE = "有新版本可以更新，是否立即更新？";

	private final Activity activity;
	private final AppPreferences appPrefs;

	public AppUpdater(Activity activity) {
		this.activity = activity;
		this.appPrefs = AppPreferences.getInstance();
	}

	public void showUpdateDialog() {
		Dialog dialog = AppDialogs.showTitledTwoButtonDialog(activity, TITLE, getMessage(), "以后再说", "立即更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == R.id.right) {
							openDownload();
						}
					}
				});
		show(dialog);
	}

	public void showForceUpdateDialog() {
		Dialog dialog = AppDialogs.showTitledTwoButtonDialog(activity, TITLE, getMessage(), null, "立即更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == R.id.right) {
							openDownload();
						}
						activity.finish();
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		show(dialog);
	}

	private String getMessage() {
		String message = appPrefs.getNewVersionMsg();
		return TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
	}

	private void show(Dialog dialog) {
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	private void openDownload() {
		String url = appPrefs.getNewVersionUrl();
		if (TextUtils.isEmpty(url)) {
			ThrottledToastUtil.showLongToast(activity, "下载地址无效，请稍后重试");
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			ThrottledToastUtil.showLongToast(activity, "未找到可以打开下载地址的应用");
		}
	}
}
