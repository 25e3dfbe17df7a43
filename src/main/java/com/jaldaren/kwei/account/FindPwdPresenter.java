/*
 * Wraps three password-reset calls named as steps one to three: a phone step, an ID-card check and
 * the password update. All take the same FindPwdInEntity type, stamp a method path on it and
 * forward it through the inherited request call. The class keeps no state between calls, so any
 * required step order rests on the caller and the server.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.FindPwdInEntity;
import com.jaldaren.kwei.entities.out.FindPwdByPhoneOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 找回密码
 */
public class FindPwdPresenter<V extends MvpView> extends ApiPresenter<V> {
    private static final String requestTag = "";


    /**
     * @Description: 手机找回密码的第一步
     * @param: [weakReference, req, callback]
     * @return: void
     */
    public void retrievePasswordByPhoneStep1(WeakReference<V> weakReference, FindPwdInEntity req,
                                             ResultCallback<OutputDataObjectEntity<FindPwdByPhoneOutEntity>> callback) {
        // Step one and step three parse the same phone-result payload type.
        req.setMethod("login/retrievePasswordByPhone/step1/v1.3.0");
        Type type = new TypeToken<OutputDataObjectEntity<FindPwdByPhoneOutEntity>>() {

        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 找回密码，验证身份证号（第二步）
     */
    public void checkIdCardForReset(WeakReference<V> weakReference, FindPwdInEntity req,
                                    ResultCallback<OutputDataObjectEntity<BaseEntity>> callback) {
        req.setMethod("login/checkByIdCard/step2/v1.3.0");
        // The ID-card check expects only a BaseEntity payload inside the wrapper.
        Type type = new TypeToken<OutputDataObjectEntity<BaseEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: (重置密码)修改密码（第三步）
     */
    public void updatePasswordByPhone(WeakReference<V> weakReference, FindPwdInEntity req,
                                      ResultCallback<OutputDataObjectEntity<FindPwdByPhoneOutEntity>> callback) {
        // Mutates req in place; if one entity is reused across steps, each call replaces the
        // previous path before sending.
        req.setMethod("login/updateUserPassword/step3/v1.3.0");
        Type type = new TypeToken<OutputDataObjectEntity<FindPwdByPhoneOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
