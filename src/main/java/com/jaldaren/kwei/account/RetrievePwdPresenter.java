/*
 * Wraps two two-step password-recovery flows, one starting from a phone number and one from an ID
 * card, plus a captcha image fetch. Each step accepts only its own input entity type, while every
 * recovery step parses the same wrapped LoginOutEntity result. No state is kept between calls, so
 * the step order is left to the caller. Each method stamps its path on req and forwards it to the
 * inherited request method.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.FindPwdByIDCardStep1CheckNameInEntity;
import com.jaldaren.kwei.entities.in.FindPwdByIDCardStep2InEntity;
import com.jaldaren.kwei.entities.in.FindPwdByMobileStep1InEntity;
import com.jaldaren.kwei.entities.in.FindPwdByMobileStep2CheckIDCardInEntity;
import com.jaldaren.kwei.entities.out.CaptchaOutEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @description: 找回密码
 */
public class RetrievePwdPresenter<V extends MvpView> extends ApiPresenter<V> {
    private static final String requestTag = "";

    /**
     * @Description: 手机找回密码的第一步
     */
    public void retrievePwdByPhoneStep1(WeakReference<V> weakReference, FindPwdByMobileStep1InEntity req,
                                        ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        // All four recovery steps parse into LoginOutEntity, so one callback type can be reused
        // across both flows.
        req.setMethod("login/retrievePasswordByPhone/step1/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 手机找回密码的第二步：验证身份证号（第二步）
     */
    public void retrievePwdByPhoneStep2(WeakReference<V> weakReference, FindPwdByMobileStep2CheckIDCardInEntity req,
                                        ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        // Step two of the phone flow checks an ID card number, using a dedicated input type.
        req.setMethod("login/retrievePasswordByPhone/step2/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 身份证找回密码的第一步：验证姓名
     */
    public void retrievePwdByIdCardStep1(WeakReference<V> weakReference, FindPwdByIDCardStep1CheckNameInEntity req,
                                         ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        // The ID-card flow begins by checking a name, as its input type shows.
        req.setMethod("login/retrievePasswordByIdCard/step1/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 身份证找回密码的第二步
     */
    public void retrievePwdByIdCardStep2(WeakReference<V> weakReference, FindPwdByIDCardStep2InEntity req,
                                         ResultCallback<OutputDataObjectEntity<LoginOutEntity>> callback) {
        // Step two of the ID-card flow; it takes its own input type and the same result type as
        // the other steps.
        req.setMethod("login/retrievePasswordByIdCard/step2/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<LoginOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取验证码图片.
     */
    public void getCaptchaImage(WeakReference<V> weakReference, InputEntity req,
                                ResultCallback<OutputDataObjectEntity<CaptchaOutEntity>> callback) {
        req.setMethod("captcha/image/v1.2.0");
        // The captcha call takes a plain InputEntity and parses a wrapped CaptchaOutEntity; it is
        // independent of the recovery steps in this class.
        Type type = new TypeToken<OutputDataObjectEntity<CaptchaOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
