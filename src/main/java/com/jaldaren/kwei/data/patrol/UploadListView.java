package com.jaldaren.kwei.data.patrol;

import com.jaldaren.kwei.entities.out.MyUploadListOutEntity;
import com.jaldaren.kwei.presenter.UploadPresenter.UploadView;

/**
 * List failures are reported through showUploadListError and redo failures through showRedoError.
 */
public interface UploadListView extends UploadView {

	void showUploadList(MyUploadListOutEntity result);

	void showRedoSuccess(String message);

	void showRedoError(String message);

	void showUploadListError(String message);

}
