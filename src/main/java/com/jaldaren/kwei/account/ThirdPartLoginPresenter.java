/*
 * Sends two third-party login requests, open registration with login and nickname verification,
 * through the inherited request method. Each method writes a versioned endpoint path into the
 * caller's input entity, then hands request the view reference, that input, the callback, a Gson
 * TypeToken type and the class tag. The anonymous TypeToken subclass keeps the full generic type,
 * such as OutputDataObjectEntity<ThirdLoginProcessOutEntity>, which erasure would otherwise drop,
 * and it matches the callback's generic type.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.ThirdLoginProcessInEntity;
import com.jaldaren.kwei.entities.in.ThirdVerifyNickNameInEntity;
import com.jaldaren.kwei.entities.out.ThirdLoginProcessOutEntity;

import java.lang.ref.WeakReference;

public class ThirdPartLoginPresenter<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Passed unchanged as the last argument of both request calls; nothing else here reads it.
     */
    private static final String TAG = "l";

    /**
     * openRegisterAndLogin: 第三方开放注册与登录
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void openRegisterAndLogin(WeakReference<V> view, ThirdLoginProcessInEntity input, ResultCallback<OutputDataObjectEntity<ThirdLoginProcessOutEntity>> callback) {

        // 设置方法
        input.setMethod("thirdPart/openRegisterAndLogin/v1.3.3");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<ThirdLoginProcessOutEntity>>() {
        }.getType(), TAG);
    }


    /**
     * verifyNickname: 第三方登录,校验昵称
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void verifyNickname(WeakReference<V> view, ThirdVerifyNickNameInEntity input, ResultCallback<OutputDataObjectEntity<BaseEntity>> callback) {

        // 设置方法
        input.setMethod("thirdPart/verifyNickname/v1.3.3");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BaseEntity>>() {
        }.getType(), TAG);
    }
}
