/*
 * View contract for report submission: it adds the upload result and an error message to the
 * upload view.
 */
package com.jaldaren.kwei.police.report;

import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.presenter.UploadPresenter;

public interface ReportView extends UploadPresenter.UploadView {
    void showResult(BasePoliceEventOutEntity result);
    void showUploadError(String msg);
}
