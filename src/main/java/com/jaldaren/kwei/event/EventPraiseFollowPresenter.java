/*
 * Sends praise, unpraise, follow and unfollow requests for one event and reports each outcome back
 * to the view. Praise calls go through PraiseApi and follow calls through FollowApi, both created
 * in the constructor. Every method validates its request first, showing the first error through
 * showError and stopping. Otherwise the caller's position or eventId, its isPraised or isFollowed
 * flag and the animator view are carried unchanged into the callbacks, so the view receives them
 * back with the reply.
 */
package com.jaldaren.kwei.event;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.FollowApi;
import com.jaldaren.kwei.api.request.PraiseApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.EventFollowOrUnfollowInEntity;
import com.jaldaren.kwei.entities.in.EventPraiseInEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

public class EventPraiseFollowPresenter extends BasePresenter<EventPraiseFollowPresenter.EventPraiseFollowView> {

    private FollowApi<EventPraiseFollowView> followRepository;
    private PraiseApi<EventPraiseFollowView> praiseRepository;

    public EventPraiseFollowPresenter(EventPraiseFollowView view) {
        set(view);
        followRepository = new FollowApi<>();
        praiseRepository = new PraiseApi<>();
    }

    /**
     * Only eventId goes into the request; position and isPraised come back in every callback, and
     * animatorView only on success.
     */
    public void praise(String eventId, int position, boolean isPraised, ScaleAnimatorView animatorView) {
        EventPraiseInEntity request = new EventPraiseInEntity(eventId);
        // A validation failure uses plain showError, so on this path the view does not get
        // position or isPraised back.
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }

        praiseRepository.praiseEvent(getReference(), request, new ResultCallback<OutputDataObjectEntity<EventPraiseOutEntity>>() {
            // All three failure paths call showPraiseError with the same position and isPraised.
            // Empty and network failures send the generic network text, and business errors send
            // the server message.
            @Override
            public void onEmpty() {
                get().showPraiseError(get().getContext().getString(R.string.common_net_error), position, isPraised);
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<EventPraiseOutEntity> result) {
                get().showPraiseResult(result, position, isPraised, animatorView);
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showPraiseError(errorMsg, position, isPraised);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showPraiseError(get().getContext().getString(R.string.common_net_error), position, isPraised);
            }
        });
    }

    /**
     * Matches praise except that it calls cancelPraiseEvent. Results land in the same
     * showPraiseResult and showPraiseError, so the view must use isPraised to tell which action
     * finished.
     */
    public void cancelPraise(String eventId, int position, boolean isPraised, ScaleAnimatorView animatorView) {
        EventPraiseInEntity request = new EventPraiseInEntity(eventId);
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }

        praiseRepository.cancelPraiseEvent(getReference(), request, new ResultCallback<OutputDataObjectEntity<EventPraiseOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showPraiseError(get().getContext().getString(R.string.common_net_error), position, isPraised);
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<EventPraiseOutEntity> result) {
                get().showPraiseResult(result, position, isPraised, animatorView);
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showPraiseError(errorMsg, position, isPraised);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showPraiseError(get().getContext().getString(R.string.common_net_error), position, isPraised);
            }
        });
    }

    public void follow(String eventId, boolean isFollowed, ScaleAnimatorView animatorView) {
        // Unlike the praise request, isFollowed is sent along with eventId, and the same entity
        // type serves both follow and unfollow.
        EventFollowOrUnfollowInEntity request = new EventFollowOrUnfollowInEntity(eventId, isFollowed);
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }

        followRepository.followEvent(getReference(), request, new ResultCallback<OutputDataObjectEntity<EventFollowOutEntity>>() {
            // Follow failures identify the item by eventId rather than by a list position.
            @Override
            public void onEmpty() {
                get().showFollowError(get().getContext().getString(R.string.common_net_error), eventId, isFollowed);
            }

            // Success passes isFollowed and animatorView back, but not eventId.
            @Override
            public void onSuccess(OutputDataObjectEntity<EventFollowOutEntity> result) {
                get().showFollowResult(result, isFollowed, animatorView);
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showFollowError(errorMsg, eventId, isFollowed);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showFollowError(get().getContext().getString(R.string.common_net_error), eventId, isFollowed);
            }
        });
    }

    /**
     * Same shape as follow, but calls unfollowEvent; both routes share showFollowResult and
     * showFollowError.
     */
    public void unfollow(String eventId, boolean isFollowed, ScaleAnimatorView animatorView) {
        EventFollowOrUnfollowInEntity request = new EventFollowOrUnfollowInEntity(eventId, isFollowed);
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }

        followRepository.unfollowEvent(getReference(), request, new ResultCallback<OutputDataObjectEntity<EventFollowOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showFollowError(get().getContext().getString(R.string.common_net_error), eventId, isFollowed);
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<EventFollowOutEntity> result) {
                get().showFollowResult(result, isFollowed, animatorView);
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showFollowError(errorMsg, eventId, isFollowed);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showFollowError(get().getContext().getString(R.string.common_net_error), eventId, isFollowed);
            }
        });
    }

    /**
     * Praise callbacks carry a list position and follow callbacks an event id; both carry the flag
     * the caller supplied.
     */
    public interface EventPraiseFollowView extends MvpView {
        void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> object, int position, boolean isPraised, ScaleAnimatorView animatorView);
        void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> object, boolean isFollowed, ScaleAnimatorView animatorView);
        void showPraiseError(String msg, int position, boolean isPraised);
        void showFollowError(String msg, String eventId, boolean isFollowed);
    }
}
