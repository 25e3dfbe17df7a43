/*
 * Uploads four kinds of field reports, each to its own policeupload endpoint path through the
 * inherited request method. Every method writes its path into the caller's input entity, then
 * hands request the view reference, input, callback, a Gson TypeToken type and the class tag. All
 * four share one reply type, OutputDataObjectEntity<BasePoliceEventOutEntity>, so a single
 * callback type can handle any upload result. The methods differ only in their input entity class
 * and endpoint path, and the class adds no fields beyond the tag, so no call depends on another.
 */
package com.jaldaren.kwei.presenter.police;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.FireFightingEventUploadInEntity;
import com.jaldaren.kwei.entities.in.IllegalPersonEventUploadInEntity;
import com.jaldaren.kwei.entities.in.RentalHouseEventUploadInEntity;
import com.jaldaren.kwei.entities.in.SuspiciousPersonEventUploadInEntity;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;

import java.lang.ref.WeakReference;

/**
 * 警情事件上传控制器
 */
public class PoliceEventUploadPresenter<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Passed as the final argument of all four request calls; the shown code reads it nowhere
     * else.
     */
    private static final String TAG = "a";

    /**
     * 上传出租房信息
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void uploadResidentInfo(WeakReference<V> view, RentalHouseEventUploadInEntity input, ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>> callback) {
        // 设置方法
        input.setMethod("policeupload/residentInfoUpload/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 上传消防隐患信息
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void uploadFireHazard(WeakReference<V> view, FireFightingEventUploadInEntity input, ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>> callback) {
        // 设置方法
        input.setMethod("policeupload/fireHazardUpload/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 上传非法人口信息
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void uploadIllegalClue(WeakReference<V> view, IllegalPersonEventUploadInEntity input, ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>> callback) {
        // 设置方法
        input.setMethod("policeupload/illegalClueInfoUpload/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * 上传可疑人员信息
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void uploadSuspiciousClue(WeakReference<V> view, SuspiciousPersonEventUploadInEntity input, ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>> callback) {
        // 设置方法
        input.setMethod("policeupload/suspiciousClueInfoUpload/v1.3.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
        }.getType(), TAG);
    }
}
