/*
 * Callbacks the event list screen gets from EventListPresenter: list and detail display plus
 * upload outcome messages, on top of UploadView.
 */
package com.jaldaren.kwei.event;

import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.EventDetailOutEntity;
import com.jaldaren.kwei.presenter.UploadPresenter.UploadView;

public interface EventListView extends UploadView {
    void showEvents(BaseEventListOutEntity result);
    void showEventDetail(EventDetailOutEntity result);

    void showUploadMessage(String msg);
    void showUploadError(String msg);
}
