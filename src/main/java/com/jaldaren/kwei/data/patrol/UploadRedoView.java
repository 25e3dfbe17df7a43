package com.jaldaren.kwei.data.patrol;

import com.jaldaren.kwei.presenter.UploadPresenter.UploadView;

/**
 * Adds SMS code error, SMS code sent and redo success callbacks to UploadView.
 */
public interface UploadRedoView extends UploadView {
	void showSmsCodeError(String message);

	void showSmsCodeSent(String message);

	void showRedoSuccess(String message);
}
