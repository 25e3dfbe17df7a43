/*
 * Registers users either by phone number or by binding a phone to a third-party login. Both
 * methods take a RegisterTelInEntity, set their own path on it and forward it to the inherited
 * request method. Both parse the reply into a wrapped LoginOutEntity, the same payload the login
 * calls use.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.RegisterTelInEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 注册
 */
public class RegisterPresenter<V extends MvpView> extends ApiPresenter<V> {
    private final static String requestTag = "";

    /**
     * @Description: 第三方登录绑定手机号.
     */
    public void registerThirdParty(WeakReference<V> weakReference, RegisterTelInEntity req,
                                   ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        // Third-party binding and phone registration differ only in path; the input and result
        // types match.
        req.setMethod("user/thirdRegister/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 注册接口.
     */
    public void registerByTel(WeakReference<V> weakReference, RegisterTelInEntity req,
                              ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        req.setMethod("user/telRegister/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
