/*
 * Drives a patrol task screen: loading a task's detail and claiming (snatching) the task, both
 * through the patrol task model. Each method builds its input entity and resets the view's message
 * with showMessage(null). It then starts the request with a callback that maps the outcome onto
 * PatrolTaskView. Both requests share one model, and the two calls need no particular order.
 */
package com.jaldaren.kwei.police.report;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.PolicePatrolTaskDetailInEntity;
import com.jaldaren.kwei.entities.in.PoliceTaskSnatchInEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PoliceTaskSnatchOutEntity;
import com.jaldaren.kwei.presenter.police.PolicePatrolTaskPresenter;
import com.obnotix.yp.R;

public class PatrolTaskPresenter extends BasePresenter<PatrolTaskPresenter.PatrolTaskView> {
    /**
     * Both getTaskInfo and acceptTask go through this one model, each with its own callback type.
     */
    private PolicePatrolTaskPresenter<PatrolTaskView> model;

    public PatrolTaskPresenter(PatrolTaskView patrolTaskView) {
        this.set(patrolTaskView);
        model = new PolicePatrolTaskPresenter<PatrolTaskView>();
    }

    public void loadTaskDetail(String taskId){
        PolicePatrolTaskDetailInEntity inEntity = new PolicePatrolTaskDetailInEntity(taskId);
        // The view's message is reset with null before the request is sent, so this always happens
        // ahead of any callback.
        this.get().showMessage(null);
        model.getTaskInfo(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<PolicePatrolTaskDetailOutEntity>>() {
            // An empty reply and a network failure both show the common network-error text through
            // showError.
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            // result.data goes to the view without a check, so showTaskDetail may receive null
            // when the reply has no data.
            @Override
            public void onSuccess(OutputDataObjectEntity<PolicePatrolTaskDetailOutEntity> result) {
                get().showTaskDetail(result.data);
            }

            @Override
            public void onBusinessError(String errorId, String errorMessage) {
                get().showError(errorMessage);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Claiming sends the user's position (latitude, longitude), while loading the detail needs only
     * the task id.
     */
    public void snatchTask(String taskId, String lat, String lng){
        PoliceTaskSnatchInEntity inEntity = new PoliceTaskSnatchInEntity(taskId, lat, lng);
        this.get().showMessage(null);
        // The claim is sent through acceptTask with the task id and the lat/lng strings packed
        // into the snatch entity.
        model.acceptTask(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<PoliceTaskSnatchOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            // As with the detail load, result.data is passed on unchecked.
            @Override
            public void onSuccess(OutputDataObjectEntity<PoliceTaskSnatchOutEntity> result) {
                get().showSnatchResult(result.data);
            }

            // A failed claim, unlike a failed detail load, passes both errorId and the message to
            // showSnatchError, so the view can branch on the id.
            @Override
            public void onBusinessError(String errorId, String errorMessage) {
                get().showSnatchError(errorId, errorMessage);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * showError and showMessage come from MvpView or its parents; this interface adds only the
     * detail and claim results.
     */
    public interface PatrolTaskView extends MvpView {
        void showTaskDetail(PolicePatrolTaskDetailOutEntity outEntity);
        void showSnatchResult(PoliceTaskSnatchOutEntity result);
        void showSnatchError(String errorId, String errorMessage);
    }
}
