/*
 * Loads one task's history detail. loadTaskDetail validates a TaskDetailInEntity, calls
 * showMessage(null), and requests TaskApi.getMyCheckTaskHistoryDetail, passing the response data
 * to showTaskDetail. Empty and network results show common_net_error, and business errors show the
 * server message, all through showError.
 */
package com.jaldaren.kwei.event;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.TaskApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.TaskDetailInEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskHistoryDetailOutEntity;
import com.obnotix.yp.R;

public class TaskDetailPresenter extends BasePresenter<TaskDetailPresenter.TaskDetailView> {

    /**
     * The only method added to MvpView; error display uses the inherited showError.
     */
    public interface TaskDetailView extends MvpView {
        void showTaskDetail(MyPopularRedoTaskHistoryDetailOutEntity response);
    }

    public TaskDetailPresenter(TaskDetailView view) {
        set(view);
        repo = new TaskApi<>();
    }

    private TaskApi<TaskDetailView> repo;

    public void loadTaskDetail(String taskId){
        // As with the detail loads in RedoTaskPresenter, the second argument is fixed at "2".
        TaskDetailInEntity taskDetailInEntity = new TaskDetailInEntity(taskId,"2");
        if(!taskDetailInEntity.checkInput()){
            getView().showError(taskDetailInEntity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        repo.getMyCheckTaskHistoryDetail(getMvpViewRef(), taskDetailInEntity, new ResultCallback<OutputDataObjectEntity<MyPopularRedoTaskHistoryDetailOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<MyPopularRedoTaskHistoryDetailOutEntity> response) {
                getView().showTaskDetail(response.data);
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

}
