/*
 * Collects the task endpoints for any MvpView: revision-task detail and competition, public
 * revision upload, patrol-task detail and upload, details and history of the user's own revision
 * tasks, live track-point upload, and grid validation. Every method follows one pattern: it sets
 * the endpoint path on the caller's entity, builds a Gson Type for the expected response with an
 * anonymous TypeToken, and calls the inherited request method with the view reference, entity,
 * callback, Type and the constant tag. The response Type and the callback's generic argument must
 * be kept matching by hand.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.MyPatrolTaskEventUploadInEntity;
import com.jaldaren.kwei.entities.in.MyPopularRedoTaskDetailInEntity;
import com.jaldaren.kwei.entities.in.PopularRedoTaskDetailInEntity;
import com.jaldaren.kwei.entities.in.RealTimeTaskTrackPointUploadInEntity;
import com.jaldaren.kwei.entities.in.RedoTaskEventUploadInEntity;
import com.jaldaren.kwei.entities.in.TaskDetailInEntity;
import com.jaldaren.kwei.entities.in.TaskSnatchInEntity;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskHistoryDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 任务接口
 *
 */
public class TaskApi<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Shared tag for every request call in this class.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 查询修订任务详情（v1.3.0）
     */
    public void getCheckTaskDetail(final WeakReference<V> reference,
                                   PopularRedoTaskDetailInEntity inputEntity,
                                   ResultCallback<OutputDataObjectEntity<PopularRedoTaskDetailOutEntity>> resultCallback) {
        // Detail of a revision task, decoded into PopularRedoTaskDetailOutEntity;
        // getMyCheckTaskDetail below is the separate endpoint for tasks the user has taken.
        inputEntity.setMethod("task/checktaskdetail/v1.3.0");
        Type type = new TypeToken<OutputDataObjectEntity<PopularRedoTaskDetailOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 任务竞争_v1.2.0
     */
    public void snatchTask(final WeakReference<V> reference,
                                              TaskSnatchInEntity inputEntity,
                                              ResultCallback<OutputDataObjectEntity<TaskSnatchOutEntity>> resultCallback) {
        // Competing for a task uses the competition path and returns its result in
        // TaskSnatchOutEntity.
        inputEntity.setMethod("task/competition/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<TaskSnatchOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 修订事件上传（普通用户）_v1.2.0
     */
    public void publicCheckUpload(final WeakReference<V> reference,
                                  RedoTaskEventUploadInEntity inputEntity, ResultCallback<OutputEntity> resultCallback) {
        // Same input type as MyUploadApi.redoEventUpload but a different endpoint,
        // upload/publicCheckUpload; choosing the wrong method sends the entity to the other path.
        inputEntity.setMethod("upload/publicCheckUpload/v1.2.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 巡查任务详情（v1.3.0）
     */
    public void getPatrolTaskDetail(final WeakReference<V> reference,
                                InputEntity inputEntity, ResultCallback<OutputDataObjectEntity<PatrolTaskDetailOutEntity>> resultCallback) {
        // Takes a plain InputEntity, so the path alone selects patrol-task detail; compare
        // getMyPatrolTaskDetail in PatrolTaskApi, which uses mypatroltaskdetail.
        inputEntity.setMethod("task/patroltaskdetail/v1.3.0");
        Type type = new TypeToken<OutputDataObjectEntity<PatrolTaskDetailOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 巡查事件上传_v1.2.0
     */
    public void uploadPatrolTask(final WeakReference<V> reference,
                                                MyPatrolTaskEventUploadInEntity inputEntity,
                                                ResultCallback<OutputDataObjectEntity<UploadPatrolTaskRespEventEntity>> resultCallback) {
        // Patrol uploads return UploadPatrolTaskRespEventEntity inside the wrapper, unlike the
        // other uploads here, which expect a bare OutputEntity.
        inputEntity.setMethod("upload/patrolTaskUpload/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<UploadPatrolTaskRespEventEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 我的抢的多功能任务详情（v1.3.0）
     */
    public void getMyCheckTaskDetail(final WeakReference<V> reference,
                                                 MyPopularRedoTaskDetailInEntity inputEntity,
                                                 ResultCallback<OutputDataObjectEntity<MyPopularRedoTaskDetailOutEntity>> resultCallback) {
        // The mychecktaskdetail path is for tasks the user has taken; checktaskdetail above serves
        // the general case.
        inputEntity.setMethod("task/mychecktaskdetail/v1.3.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyPopularRedoTaskDetailOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 我的抢的任务多功能修订历史详情（v1.3.0）
     */
    public void getMyCheckTaskHistoryDetail(final WeakReference<V> reference,
                                                        TaskDetailInEntity inputEntity,
                                                        ResultCallback<OutputDataObjectEntity<MyPopularRedoTaskHistoryDetailOutEntity>> resultCallback) {
        // History detail takes a TaskDetailInEntity, not the MyPopularRedoTaskDetailInEntity of
        // the current-detail call.
        inputEntity.setMethod("task/mychecktaskhisdetail/v1.3.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyPopularRedoTaskHistoryDetailOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 巡查员实时轨迹点上传_v1.3.4
     */
    public void uploadTrackPoints(final WeakReference<V> reference,
                                                 RealTimeTaskTrackPointUploadInEntity inputEntity, ResultCallback<OutputEntity> resultCallback) {
        // Track points go to the trackpoints prefix, versioned later than the other uploads, and
        // return a bare OutputEntity.
        inputEntity.setMethod("trackpoints/trackpointsLog/v1.3.4");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 获取网格
     */

    public void getUploadGrid(final WeakReference<V> reference,
                                InputEntity inputEntity, ResultCallback<OutputDataObjectEntity<GetUploadGridOutEntity>> resultCallback) {
        // Grid validation uses an unversioned path and decodes into GetUploadGridOutEntity.
        inputEntity.setMethod("upload/validateGrid");
        Type type = new TypeToken<OutputDataObjectEntity<GetUploadGridOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }
}
