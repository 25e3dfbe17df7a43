package com.jaldaren.kwei.data.patrol;

import com.jaldaren.kwei.presenter.UploadPresenter.UploadView;

/**
 * Adds redo success, upload error and message callbacks to UploadView.
 */
public interface UploadRedoView extends UploadView {
	void showSmsCodeError(String message);

	void showUploadError(String message);

	void showRedoSuccess(String message);
}
