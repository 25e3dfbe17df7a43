/*
 * Handles one patrol task: reading and clearing its locally cached events through TaskDao, loading
 * its detail, and submitting it as done through PatrolTaskApi. Both network calls validate their
 * input first and show only the first error without sending. The detail load reports failures
 * through load-specific callbacks and keeps the business error code, while the submit uses plain
 * showError and, on success, shows the response message and records an analytics event.
 */
package com.jaldaren.kwei.data.patrol;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.PatrolTaskApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.in.MyPatrolTaskInEntity;
import com.jaldaren.kwei.entities.in.PatrolTaskDoneInEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPatrolTaskDetailOutEntity;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PatrolTaskPresenter extends BasePresenter<PatrolTaskPresenter.PatrolTaskView> {
    private PatrolTaskApi<PatrolTaskView> repository;
    private TaskDao cache;

    public PatrolTaskPresenter(PatrolTaskView view) {
        set(view);
        repository = new PatrolTaskApi<>();
        cache = new TaskDao();
    }

    /**
     * Reads the cache synchronously; no request is sent.
     */
    public ArrayList<BaseEventOutEntity> getCachedEvents(String taskId) {
        return cache.getPatrolTasks(taskId);
    }

    /**
     * Uses the same TaskDao.deleteTaskByTaskId call as PolicePatrolPresenter.deleteCachedClues.
     */
    public void deleteCachedEvents(String taskId) {
        cache.deleteTaskByTaskId(taskId);
    }

    /**
     * 加载巡查任务详情
     * @param taskId 任务id
     * @param replyId 用户反馈记录id
     */
    public void loadPatrolTask(String taskId, String replyId) {
        MyPatrolTaskInEntity input = new MyPatrolTaskInEntity(taskId, replyId);
        if (!input.checkInput()) {
            get().showError(input.getErrors().get(0));
            return;
        }
        get().showMessage(null);
        // showMessage(null) runs only after validation passes; empty and network outcomes go to
        // showLoadError rather than showError.
        repository.getMyPatrolTaskDetail(getReference(), input, new ResultCallback<OutputDataObjectEntity<MyPatrolTaskDetailOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showLoadError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<MyPatrolTaskDetailOutEntity> data) {
                get().showPatrolTask(data.data);
            }

            // Unlike the other handlers, this one passes the code through with the message.
            @Override
            public void onBusinessError(String code, String errMsg) {
                get().showErrorWithCode(code, errMsg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showLoadError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void submitPatrolTaskDone(String taskId) {
        final PatrolTaskDoneInEntity input = new PatrolTaskDoneInEntity(taskId);
        if (!input.checkInput()) {
            get().showError(input.getErrors().get(0));
            return;
        }
        get().showMessage(null);
        repository.finishPatrolEvent(getReference(), input, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            // On success the view gets the output's getErrorMsg() text, then the analytics event
            // is recorded; failures record nothing.
            @Override
            public void onSuccess(OutputEntity data) {

                get().showSubmitResult(data.getErrorMsg());

                MobclickAgent.onEvent(get().getContext(), "prowl_upload_06");

            }

            @Override
            public void onBusinessError(String code, String errMsg) {
                get().showError(errMsg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * showError, showMessage and getContext used above come from MvpView.
     */
    public interface PatrolTaskView extends MvpView {
        void showPatrolTask(MyPatrolTaskDetailOutEntity patrolTaskDetail);

        void showErrorWithCode(String code, String errMsg);

        void showLoadError(String error);

        void showSubmitResult(String resultMsg);
    }
}
