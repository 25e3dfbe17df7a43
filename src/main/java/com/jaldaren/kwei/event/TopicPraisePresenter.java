/*
 * Sends praise and cancel-praise requests for a topic and reports each outcome per topic. Both
 * methods build the same TopicPraiseInEntity from the topic id and differ only in the
 * TopicPresenter call and the view methods they use. The callbacks capture topicId, the willPraise
 * flag and the ScaleAnimatorView and return them untouched, so the view can match a result to the
 * item that started it. willPraise is never sent to the server.
 */
package com.jaldaren.kwei.event;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.TopicPresenter;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.TopicPraiseInEntity;
import com.jaldaren.kwei.entities.out.TopicPraiseOutEntity;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

public class TopicPraisePresenter extends BasePresenter<TopicPraisePresenter.TopicPraiseView> {

    public interface TopicPraiseView extends MvpView {
        void showPraiseError(String topicId, String message);

        void showPraised(String topicId, boolean hasPraised, ScaleAnimatorView scaleAnimatorView);

        void showCancelPraiseError(String topicId, String message);

        void showCancelPraised(String topicId, boolean hasPraised, ScaleAnimatorView scaleAnimatorView);
    }

    public TopicPraisePresenter(TopicPraiseView view) {
        set(view);
        repo = new TopicPresenter<>();
    }

    private TopicPresenter<TopicPraiseView> repo;

    /**
     * Each call sends its own request with its own callback; calls for the same topic are not
     * merged or ordered here.
     */
    public void praise(final String topicId, final boolean willPraise, final ScaleAnimatorView scaleAnimatorView) {
        final TopicPraiseInEntity topicPraiseInEntity = new TopicPraiseInEntity(topicId);
        if (!topicPraiseInEntity.checkInput()) {
            getView().showPraiseError(topicId, topicPraiseInEntity.getErrors().get(0));
            return;
        }
        repo.praiseTopic(getMvpViewRef(), topicPraiseInEntity, new ResultCallback<OutputDataObjectEntity<TopicPraiseOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showPraiseError(topicId, getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showPraiseError(topicId, message);
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<TopicPraiseOutEntity> response) {
                // Success reports willPraise as the caller gave it, not a value read from the
                // response.
                getView().showPraised(topicId, willPraise, scaleAnimatorView);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showPraiseError(topicId, getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Mirrors praise: the same entity goes to cancelPraiseTopic, and every outcome uses the cancel
     * view methods, with willPraise passed to showCancelPraised unchanged.
     */
    public void cancelPraise(final String topicId, final boolean willPraise, final ScaleAnimatorView scaleAnimatorView) {
        final TopicPraiseInEntity topicPraiseInEntity = new TopicPraiseInEntity(topicId);
        if (!topicPraiseInEntity.checkInput()) {
            getView().showCancelPraiseError(topicId, topicPraiseInEntity.getErrors().get(0));
            return;
        }
        repo.cancelPraiseTopic(getMvpViewRef(), topicPraiseInEntity, new ResultCallback<OutputDataObjectEntity<TopicPraiseOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showCancelPraiseError(topicId, getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showCancelPraiseError(topicId, message);
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<TopicPraiseOutEntity> response) {
                getView().showCancelPraised(topicId, willPraise, scaleAnimatorView);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showCancelPraiseError(topicId, getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

}
