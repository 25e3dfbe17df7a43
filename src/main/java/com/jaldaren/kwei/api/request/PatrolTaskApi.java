/*
 * Two patrol-task calls for any MvpView: one fetches the detail of one of the user's own patrol
 * tasks, and one ends a patrol event. Each sets its path on the entity, builds a Gson Type and
 * calls the inherited request method with the constant tag.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.MyPatrolTaskInEntity;
import com.jaldaren.kwei.entities.in.PatrolTaskDoneInEntity;
import com.jaldaren.kwei.entities.out.MyPatrolTaskDetailOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class PatrolTaskApi<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Shared tag for both request calls.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 我的巡查任务详情（v1.3.0）
     */
    public void getMyPatrolTaskDetail(final WeakReference<V> reference,
                                      MyPatrolTaskInEntity inputEntity,
                                      ResultCallback<OutputDataObjectEntity<MyPatrolTaskDetailOutEntity>> resultCallback) {
        // The detail decodes into MyPatrolTaskDetailOutEntity, wrapped in OutputDataObjectEntity.
        inputEntity.setMethod("task/mypatroltaskdetail/v1.3.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyPatrolTaskDetailOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 巡查事件结束v1.2.0
     */
    public void finishPatrolEvent(final WeakReference<V> reference,
                                  PatrolTaskDoneInEntity inputEntity, ResultCallback<OutputEntity> resultCallback) {
        // Ending an event uses the patrol prefix, not task, and returns a bare OutputEntity.
        inputEntity.setMethod("patrol/eventOver/v1.2.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }
}
