/*
 * Asks the server for an update check by writing the checkupdate path into the caller's input and
 * passing it to the inherited request with a TypeToken for
 * OutputDataObjectEntity<UpgradeOutEntity>. Unlike the other presenters' calls, this one adds a
 * trailing false argument, choosing a different request overload.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.UpgradeOutEntity;

import java.lang.ref.WeakReference;

/**
 * 程序升级控制器
 *
 */
public class UpgradePresenter<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Handed to request as its tag argument; not read elsewhere.
     */
    private static final String TAG = "m";

    /**
     * checkUpdate: 检查更新
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void checkUpdate(WeakReference<V> view, InputEntity input, ResultCallback<OutputDataObjectEntity<UpgradeOutEntity>> callback) {

        // 设置方法
        input.setMethod("appinit/checkupdate/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<UpgradeOutEntity>>() {
        }.getType(), TAG, false);
    }
}
