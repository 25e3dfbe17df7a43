/*
 * Loads one page of messages for the given id through the account message model. The view gets the
 * response data together with the page number it was requested for. Empty responses and network
 * errors show the common network-error string, and business errors show the server's message.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.MessagePresenter;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.MyMsgListInEntity;
import com.jaldaren.kwei.entities.out.MyMsgListOutEntity;
import com.obnotix.yp.R;

public class MessageListPresenter extends BasePresenter<MessageListPresenter.MessageListView> {
    private MessagePresenter<MessageListView> messageListModel;

    public MessageListPresenter(MessageListView view) {
        set(view);
        messageListModel = new MessagePresenter<>();
    }

    /**
     * page is captured as final so the callback can return it to showMessages, telling the view
     * which page the data belongs to.
     */
    public void loadMessages(String id, final int page) {
        MyMsgListInEntity entity = new MyMsgListInEntity(id);
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        // Unlike the login presenters, this request is not preceded by showMessage(null).
        messageListModel.getMessageList(getReference(), page, entity, new ResultCallback<OutputDataObjectEntity<MyMsgListOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<MyMsgListOutEntity> output) {
                getView().showMessages(output.data, page);
            }

            @Override
            public void onBusinessError(String statusCode, String msg) {
                getView().showError(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public interface MessageListView extends MvpView {
        void showMessages(MyMsgListOutEntity output, int page);
    }
}
