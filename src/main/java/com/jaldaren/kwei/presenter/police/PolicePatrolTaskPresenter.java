/*
 * Wraps the patrol task calls: fetching task detail, accepting, starting, signing in at a
 * position, ending and querying progress, each posted to a patrolTask endpoint through the
 * inherited request. Every method writes its path into the input entity, then hands request the
 * view reference, input, callback, a Gson TypeToken type and the class tag. getTaskInfo,
 * performTask and signInPosition accept a plain InputEntity, while acceptTask, endTask and
 * queryTaskProgress take dedicated input classes. performTask and endTask both expect
 * OutputDataObjectEntity<BaseEntity>. The class adds no fields beyond the tag, so these methods
 * themselves impose no call order.
 */
package com.jaldaren.kwei.presenter.police;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.EndPolicePatrolTaskInEntity;
import com.jaldaren.kwei.entities.in.PoliceTaskSnatchInEntity;
import com.jaldaren.kwei.entities.in.QueryMyPolicePatrolTaskProgressInEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskPointOutEntity;
import com.jaldaren.kwei.entities.out.PoliceTaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.QueryMyPolicePatrolTaskProgressOutEntity;

import java.lang.ref.WeakReference;

/**
 * 巡警外勤任务控制器
 */
public class PolicePatrolTaskPresenter<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Passed as the final argument of all six request calls in this class; the shown code reads it
     * nowhere else.
     */
    private static final String TAG = "b";

    /**
     * 获取巡警外勤任务详情
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void getTaskInfo(WeakReference<V> view, InputEntity input, ResultCallback<OutputDataObjectEntity<PolicePatrolTaskDetailOutEntity>> callback) {
        // 设置方法
        input.setMethod("patrolTask/getTaskInfo/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<PolicePatrolTaskDetailOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 巡警接受任务
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void acceptTask(WeakReference<V> view, PoliceTaskSnatchInEntity input, ResultCallback<OutputDataObjectEntity<PoliceTaskSnatchOutEntity>> callback) {
        // 设置方法
        input.setMethod("patrolTask/acceptTask/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<PoliceTaskSnatchOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 巡警开始执行巡警外勤任务
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void performTask(WeakReference<V> view, InputEntity input, ResultCallback<OutputDataObjectEntity<BaseEntity>> callback) {
        // 设置方法
        input.setMethod("patrolTask/performTask/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BaseEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 签到
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void signInPosition(WeakReference<V> view, InputEntity input, ResultCallback<OutputDataObjectEntity<PolicePatrolTaskPointOutEntity>> callback) {
        // 设置方法
        input.setMethod("patrolTask/signInPosition/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<PolicePatrolTaskPointOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 结束任务
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void endTask(WeakReference<V> view, EndPolicePatrolTaskInEntity input, ResultCallback<OutputDataObjectEntity<BaseEntity>> callback) {
        // 设置方法
        input.setMethod("patrolTask/endTask/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BaseEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 查询任务进度
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void queryTaskProgress(WeakReference<V> view, QueryMyPolicePatrolTaskProgressInEntity input, ResultCallback<OutputDataObjectEntity<QueryMyPolicePatrolTaskProgressOutEntity>> callback) {
        // 设置方法
        input.setMethod("patrolTask/queryTaskProgress/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<QueryMyPolicePatrolTaskProgressOutEntity>>() {
        }.getType(), TAG);
    }
}
