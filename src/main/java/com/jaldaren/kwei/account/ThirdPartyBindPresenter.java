/*
 * Binds a third-party account to the current user or removes that binding. Both calls use
 * ThirdAssociateInEntity and parse a wrapped ThirdAssociateOutEntity, so a view can pass the same
 * entity and callback type to either. Only the method path set on req differs before it is
 * forwarded to the inherited request method.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.ThirdAssociateInEntity;
import com.jaldaren.kwei.entities.out.ThirdAssociateOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 第三方账号与当前用户绑定、取消绑定
 */
public class ThirdPartyBindPresenter<V extends MvpView> extends ApiPresenter<V> {
    private final static String requestTag = "";

    /**
     * @Description: 第三方账号登录绑定
     */
    public void bindThirdParty(WeakReference<V> weakReference, ThirdAssociateInEntity req,
                               ResultCallback<OutputDataObjectEntity<ThirdAssociateOutEntity>> callback) {
        req.setMethod("thirdPart/openBinding/v1.3.3");
        Type type = new TypeToken<OutputDataObjectEntity<ThirdAssociateOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 第三方账号取消绑定
     */
    public void cancelThirdPartyBinding(WeakReference<V> weakReference, ThirdAssociateInEntity req,
                                        ResultCallback<OutputDataObjectEntity<ThirdAssociateOutEntity>> callback) {
        // Since req is changed in place, reusing one entity for bind and then cancel works: each
        // call sets its own path first.
        req.setMethod("thirdPart/cancelOpenBinding/v1.3.3");
        Type type = new TypeToken<OutputDataObjectEntity<ThirdAssociateOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
