/*
 * Upload view for activity uploads, with separate error and success message callbacks.
 */
package com.jaldaren.kwei.activity;

import com.jaldaren.kwei.presenter.UploadPresenter.UploadView;

public interface ActivityUploadView extends UploadView {
    void showErrorMessage(String msg);
    void showSuccessMessage(String msg);
}
