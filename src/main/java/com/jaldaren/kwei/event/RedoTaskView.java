/*
 * View contract for RedoTaskPresenter, with one show method for each presenter result.
 * RedoTaskPresenter also calls showError, showMessage and showNotice, which come from the extended
 * interfaces rather than this one.
 */
package com.jaldaren.kwei.event;

import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.jaldaren.kwei.presenter.UploadPresenter;

public interface RedoTaskView extends UploadPresenter.UploadView {

    void showUploadGrid(GetUploadGridOutEntity data);

    void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity response);
    void showPatrolTaskDetail(PatrolTaskDetailOutEntity response);
    void showPopularRedoTask(PopularRedoTaskDetailOutEntity response);
    void showTaskSnatch(TaskSnatchOutEntity response);
    void showPatrolUploadResult(UploadPatrolTaskRespEventEntity response);
    /**
     * Gets the code, the message and the response data together when a snatch ends in a business
     * error.
     */
    void showTaskSnatchWithMessage(String code,String message, TaskSnatchOutEntity data);

    /**
     * Only loadRedoTaskDetail calls this, for failures after its request.
     */
    void showRedoTaskDetailError(String message);

    void showRedoUploadSuccess(String retmessage);
}
