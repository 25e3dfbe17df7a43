/*
 * Presenter that validates a user id, asks the shared PoliceEventListPresenter repository for the
 * police clue event list, and routes every outcome to the attached view. The constructor stores
 * the view with set, and each callback reads it back with get. A success with a non-null list goes
 * to showEventList. Every other outcome ends in showError, with the first validation error, the
 * server's message or the common network error string.
 */
package com.jaldaren.kwei.police.clue;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.presenter.policeevent.PoliceEventListPresenter;
import com.jaldaren.kwei.entities.in.PoliceClueEventListInEntity;
import com.jaldaren.kwei.entities.out.PoliceClueEventListOutEntity;
import com.obnotix.yp.R;

import java.util.List;

public class PoliceClueEventListPresenter extends BasePresenter<PoliceClueEventListPresenter.PoliceClueEventListView> {
    private PoliceEventListPresenter<PoliceClueEventListView> repository;

    public PoliceClueEventListPresenter(PoliceClueEventListView view) {
        set(view);
        repository = new PoliceEventListPresenter<PoliceClueEventListView>();
    }

    public void loadEventList(String userId) {
        PoliceClueEventListInEntity inEntity = new PoliceClueEventListInEntity(userId);
        // Invalid input stops here: only the first validation error is shown and no request is
        // sent.
        if (!inEntity.checkInput()) {
            get().showError(inEntity.getErrors().get(0));
            return;
        }
        repository.loadEventList(getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<PoliceClueEventListOutEntity>>() {
            @Override
            public void onSuccess(OutputDataObjectEntity<PoliceClueEventListOutEntity> result) {
                PoliceClueEventListOutEntity data = result.data;
                // A response whose data or list is null is treated like a network failure rather
                // than an empty list; on success the whole data object, not just the list, is
                // passed to the view.
                List<PoliceClueEventListOutEntity.EventEntity> list = data == null ? null : data.list;
                if (data == null || list == null) {
                    get().showError(get().getContext().getString(R.string.common_net_error));
                } else {
                    get().showEventList(data);
                }
            }

            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onBusinessError(String errCode, String errMsg) {
                get().showError(errMsg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public interface PoliceClueEventListView extends MvpView {
        void showEventList(PoliceClueEventListOutEntity eventList);

        void showError(String msg);

    }
}
