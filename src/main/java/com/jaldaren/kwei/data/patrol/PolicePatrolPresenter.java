/*
 * Drives a police patrol task screen: cached clues through TaskDao, and five requests through a
 * PolicePatrolTaskPresenter helper covering task detail, point sign-in, progress, an opened notice
 * and ending the task. No method checks its input before sending, so entities go out as built.
 * Four of the requests report to the view, mapping empty responses and network failures to the
 * common network error text and business errors to the server message; the opened notice has empty
 * handlers. Success of endPatrolTask is signalled by onUpToDate rather than by data.
 */
package com.jaldaren.kwei.data.patrol;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.presenter.police.PolicePatrolTaskPresenter;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.in.EndPolicePatrolTaskInEntity;
import com.jaldaren.kwei.entities.in.PolicePatrolTaskDetailInEntity;
import com.jaldaren.kwei.entities.in.PolicePatrolTaskPointDetailInEntity;
import com.jaldaren.kwei.entities.in.QueryMyPolicePatrolTaskProgressInEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskPointOutEntity;
import com.jaldaren.kwei.entities.out.QueryMyPolicePatrolTaskProgressOutEntity;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicePatrolPresenter extends BasePresenter<PolicePatrolPresenter.PolicePatrolView> {
    /**
     * Sends all five requests; created once in the constructor alongside the cache.
     */
    private PolicePatrolTaskPresenter<PolicePatrolView> repository;
    private TaskDao cache;

    public PolicePatrolPresenter(PolicePatrolView view) {
        set(view);
        repository = new PolicePatrolTaskPresenter<>();
        cache = new TaskDao();
    }

    /**
     * Synchronous cache read keyed by task id; no request is made.
     */
    public ArrayList<MyPoliceClueEventDetailOutEntity> getCachedClues(String taskId) {
        return cache.getPoliceTasksByTaskId(taskId);
    }

    /**
     * Same TaskDao.deleteTaskByTaskId call that PatrolTaskPresenter.deleteCachedEvents uses.
     */
    public void deleteCachedClues(String taskId) {
        cache.deleteTaskByTaskId(taskId);
    }

    /**
     * showMessage(null) is called before the request; the detail payload goes to the view
     * unchanged.
     */
    public void loadPolicePatrolTaskDetail(String taskId) {
        PolicePatrolTaskDetailInEntity in = new PolicePatrolTaskDetailInEntity(taskId);
        get().showMessage(null);
        repository.getTaskInfo(getReference(), in, new ResultCallback<OutputDataObjectEntity<PolicePatrolTaskDetailOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<PolicePatrolTaskDetailOutEntity> data) {
                get().showPolicePatrolTask(data.data);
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

    public void submitPatrolPoint(String taskId, int patrolPointId, String time, String location, ArrayList<String> imageUrls, String lat,
                                  String lng, String mlat,String mlng) {
        // All arguments go into the sign-in request as given. patrolPointId is an int, and imageUrls
        // is a list of image paths.
        PolicePatrolTaskPointDetailInEntity in = new PolicePatrolTaskPointDetailInEntity(taskId, patrolPointId, time, location, imageUrls, lat,
                lng, mlat,mlng);
        get().showNotice(null);
        // Sign-in is preceded by showNotice(null) rather than showMessage; on success only the
        // patrolPoints list of the response reaches the view.
        repository.signInPosition(getReference(), in, new ResultCallback<OutputDataObjectEntity<PolicePatrolTaskPointOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<PolicePatrolTaskPointOutEntity> data) {
                get().showPatrolPoints(data.data.patrolPoints);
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
     * No message is shown before this query; the coordinates travel with the task id.
     */
    public void loadTaskProgress(String taskId, String latitude, String longitude) {
        QueryMyPolicePatrolTaskProgressInEntity in = new QueryMyPolicePatrolTaskProgressInEntity(taskId, latitude, longitude);
        repository.queryTaskProgress(getReference(), in, new ResultCallback<OutputDataObjectEntity<QueryMyPolicePatrolTaskProgressOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<QueryMyPolicePatrolTaskProgressOutEntity> data) {
                get().showTaskProgress(data.data);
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
     * The request carries only taskId and every callback is empty, so the view hears nothing about
     * the outcome, success or failure.
     */
    public void notifyTaskOpened(String taskId) {
        // taskId is captured by the anonymous class, so it must stay effectively final;
        // getMyParams builds a new map on each call.
        InputEntity inputEntity = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                Map<String, String> params = new HashMap<>();
                params.put("taskId", taskId);
                return params;
            }
        };
        repository.performTask(getReference(), inputEntity, new ResultCallback<OutputDataObjectEntity<BaseEntity>>() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onSuccess(OutputDataObjectEntity<BaseEntity> data) {

            }

            @Override
            public void onBusinessError(String code, String errMsg) {

            }

            @Override
            public void onNetworkError(VolleyError error) {

            }
        });
    }

    public void endPatrolTask(String taskId, String latitude, String longitude){
        EndPolicePatrolTaskInEntity in = new EndPolicePatrolTaskInEntity(taskId,latitude,longitude);
        get().showMessage(null);
        repository.endTask(getReference(), in, new ResultCallback<OutputDataObjectEntity<BaseEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            // The BaseEntity payload is ignored; success is reported only through onUpToDate.
            @Override
            public void onSuccess(OutputDataObjectEntity<BaseEntity> data) {
                get().onUpToDate();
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
     * showError, showMessage, showNotice and getContext used above come from
     * UploadPresenter.UploadView or its parents.
     */
    public interface PolicePatrolView extends UploadPresenter.UploadView {
        void onUpToDate();

        void showPolicePatrolTask(PolicePatrolTaskDetailOutEntity polieTaskDetail);

        /**
         * 显示进度
         *
         * @param data 进度数据
         */
        void showTaskProgress(QueryMyPolicePatrolTaskProgressOutEntity data);

        /**
         * Receives the patrolPoints list from a sign-in response, typed with
         * PolicePatrolTaskDetailOutEntity's nested PatrolPoints.
         */
        void showPatrolPoints(List<PolicePatrolTaskDetailOutEntity.PatrolPoints> polieTaskDetail);


    }
}
