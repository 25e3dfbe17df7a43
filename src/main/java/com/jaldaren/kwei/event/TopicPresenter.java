/*
 * Handles topics through the request-layer TopicPresenter: uploading a new topic, loading a page
 * of topics and loading one topic's detail. Each method validates its input entity first and shows
 * only the first error without sending. Upload outcomes use the dedicated showSuccess and
 * showUploadError callbacks, while list and detail loads report through showError; all three map
 * empty responses and network failures to the common network error text.
 */
package com.jaldaren.kwei.event;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.TopicDetailInEntity;
import com.jaldaren.kwei.entities.in.TopicListInEntity;
import com.jaldaren.kwei.entities.in.TopicUploadInEntity;
import com.jaldaren.kwei.entities.out.TopicDetailOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class TopicPresenter extends BasePresenter<TopicView> {
    /**
     * Fully qualified because the request class shares this class's simple name, TopicPresenter.
     */
    private com.jaldaren.kwei.api.request.TopicPresenter<TopicView> repository;

    public TopicPresenter(TopicView view) {
        set(view);
        repository = new com.jaldaren.kwei.api.request.TopicPresenter<>();
    }

    /**
     * Validation errors and every failure go to showUploadError; showNotice(null) is called only
     * once validation passes.
     */
    public void uploadTopic(ArrayList<String> imageUrls, String position, String description,
                            String lat, String lng, String mcsys, String mlat, String mlng) {
        final TopicUploadInEntity input = new TopicUploadInEntity(imageUrls, position, description,
                lat, lng, mcsys, mlat, mlng);
        if (!input.checkInput()) {
            get().showUploadError(input.getErrors().get(0));
            return;
        }
        get().showNotice(null);

        repository.uploadTopic(getReference(), input, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {
                get().showUploadError(get().getContext().getString(R.string.common_net_error));
            }

            // The view receives the output's retmessage text, not a data payload.
            @Override
            public void onSuccess(OutputEntity data) {
                get().showSuccess(data.retmessage);
            }


            @Override
            public void onBusinessError(String code, String errMsg) {
                get().showUploadError(errMsg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showUploadError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * page and rows go into the input entity unchanged; no message is shown before this request.
     */
    public void loadTopicList(int page,int rows){
        final TopicListInEntity input =new TopicListInEntity(page,rows);
        if (!input.checkInput()) {
            get().showError(input.getErrors().get(0));
            return;
        }

        repository.getTopicList(getReference(), input, new ResultCallback<OutputDataObjectEntity<TopicListOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<TopicListOutEntity> data) {
                get().showTopicList(data.data);
            }

            @Override
            public void onBusinessError(String code, String errMsg) {
                get().showError(errMsg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });

    }




    /**
     * 获取专题详情
     */
    public void loadTopicDetail(String topicId) {
        // The second constructor argument is the fixed string "2" for every detail request.
        TopicDetailInEntity input = new TopicDetailInEntity(topicId, "2");
        if (!input.checkInput()) {
            get().showError(input.getErrors().get(0));
            return;
        }
        get().showMessage(null);
        repository.getTopicDetail(getReference(), input, new ResultCallback<OutputDataObjectEntity<TopicDetailOutEntity>>() {
            @Override
            public void onEmpty() {
                // The base onEmpty runs before the error is shown; no other callback in this class
                // calls its base version.
                super.onEmpty();
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onBusinessError(String code, String errMsg) {
                get().showError(errMsg);

            }

            @Override
            public void onSuccess(OutputDataObjectEntity<TopicDetailOutEntity> data) {
                get().showTopicDetail(data.data);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }


}
