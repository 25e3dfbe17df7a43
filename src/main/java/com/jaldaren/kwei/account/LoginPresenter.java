/*
 * Issues login-related calls: account login, third-party login and logout. The two login methods
 * parse the same LoginOutEntity payload, so one view callback type can serve both, while logout
 * expects only a bare OutputEntity with no wrapped data. Each method sets its path on the request
 * before forwarding it to the inherited request method.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.LoginAuthInEntity;
import com.jaldaren.kwei.entities.in.LoginInEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 登录
 */
public class LoginPresenter<V extends MvpView> extends ApiPresenter<V> {
    private final static String requestTag = "";

    /**
     * @Description: 登录接口.
     */
    public void login(WeakReference<V> weakReference, LoginInEntity req,
                      ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        req.setMethod("login/login/v1.2.0");
        // Gson needs this token to rebuild the generic wrapper and its LoginOutEntity payload; a
        // plain class literal would lose the type argument.
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 第三方登录接口.
     */
    public void openLogin(WeakReference<V> weakReference, LoginAuthInEntity req,
                          ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        // Third-party login differs from login only in its input type and path; the result type is
        // the same.
        req.setMethod("login/openlogin/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 退出登录接口.
     */
    public void logout(WeakReference<V> weakReference, InputEntity req,
                       ResultCallback<OutputEntity> callback) {
        req.setMethod("login/loginout/v1.2.0");
        // OutputEntity is not generic, so this token resolves to its plain class.
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

}
