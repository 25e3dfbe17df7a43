/*
 * Sends follow-related requests: a query for the user's followed events and a follow/unfollow
 * pair. followEvent and unfollowEvent take the same EventFollowOrUnfollowInEntity and expect the
 * same EventFollowOutEntity wrapper, so they differ only in the endpoint path written into the
 * entity. Each call passes the view reference, entity, callback, response Type and constant tag to
 * the inherited request method.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.EventFollowOrUnfollowInEntity;
import com.jaldaren.kwei.entities.in.MyFocusListInEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.MyFocusListOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 关注接口
 *
 */
public class FollowApi<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Shared tag for the three request calls in this class.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 我的关注事件查询_v1.2.0
     */
    public void getMyFollowList(final WeakReference<V> reference,
                                MyFocusListInEntity inputEntity,
                                ResultCallback<OutputDataObjectEntity<MyFocusListOutEntity>> resultCallback) {
        // The followed-events list sits under the userinfo prefix, not under event like the other
        // two calls.
        inputEntity.setMethod("userinfo/myFollow/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyFocusListOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 事件关注_v1.2.0
     */
    public void followEvent(final WeakReference<V> reference,
                            EventFollowOrUnfollowInEntity inputEntity,
                            ResultCallback<OutputDataObjectEntity<EventFollowOutEntity>> resultCallback) {
        inputEntity.setMethod("event/followEvent/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<EventFollowOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 取消事件关注_v1.2.0
     */
    public void unfollowEvent(final WeakReference<V> reference,
                              EventFollowOrUnfollowInEntity inputEntity,
                              ResultCallback<OutputDataObjectEntity<EventFollowOutEntity>> resultCallback) {
        // Casing differs from followEvent: unFollowEvent has a capital F. Paths go out exactly as
        // written, so keep that casing.
        inputEntity.setMethod("event/unFollowEvent/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<EventFollowOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }
}
