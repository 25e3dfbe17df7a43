/*
 * Callbacks TopicPresenter drives: detail and list payloads, upload success text and upload
 * errors, added to UploadPresenter.UploadView's own.
 */
package com.jaldaren.kwei.event;

import com.jaldaren.kwei.entities.out.TopicDetailOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.presenter.UploadPresenter;

public interface TopicView extends UploadPresenter.UploadView {
    void showTopicDetail(TopicDetailOutEntity topic);
    void showTopicList(TopicListOutEntity topicListOutEntity);
    void showSuccess(String message);
    void showUploadError(String error);
}
