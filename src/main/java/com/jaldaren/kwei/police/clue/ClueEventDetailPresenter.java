/*
 * Fetches a police clue event's detail over the network and reports it to a ClueEventDetailView.
 * loadClueEventDetail checks the id with the input entity and passes the request to the detail
 * model along with the view reference. It then maps each callback to showDetail or
 * showEventDetailError. The flow matches ClueDetailPresenter, but it uses the
 * PoliceClueEventDetail entities and holds no cache or offline store.
 */
package com.jaldaren.kwei.police.clue;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.PoliceClueEventDetailInEntity;
import com.jaldaren.kwei.entities.out.PoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.presenter.policeevent.PoliceEventDetailPresenter;
import com.obnotix.yp.R;

public class ClueEventDetailPresenter extends BasePresenter<ClueEventDetailPresenter.ClueEventDetailView> {
    private PoliceEventDetailPresenter<ClueEventDetailView> model;

    public ClueEventDetailPresenter(ClueEventDetailView clueEventDetailView){
        this.set(clueEventDetailView);
        model = new PoliceEventDetailPresenter<ClueEventDetailView>();
    }

    public void loadClueEventDetail(String eventId){
        PoliceClueEventDetailInEntity inEntity = new PoliceClueEventDetailInEntity(eventId);
        // Invalid input stops here: the first validation error is shown and the model is never
        // called.
        if (!inEntity.checkInput()) {
            this.get().showEventDetailError(inEntity.getErrors().get(0));
        }else{
            model.loadEventDetail(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<PoliceClueEventDetailOutEntity>>() {
                // An empty reply, missing data and a network failure all map to the same common
                // network-error string.
                @Override
                public void onEmpty() {
                    get().showEventDetailError(get().getContext().getString(R.string.common_net_error));
                }

                @Override
                public void onSuccess(OutputDataObjectEntity<PoliceClueEventDetailOutEntity> result) {
                    PoliceClueEventDetailOutEntity eventDetail = result.data;
                    PoliceClueEventDetailOutEntity.EventEntity entity = eventDetail == null ? null : eventDetail.event;
                    // The detail reaches the view only when both the data object and its event are
                    // non-null.
                    if(eventDetail == null || entity == null){
                        get().showEventDetailError(get().getContext().getString(R.string.common_net_error));
                    }else{
                        get().showDetail(eventDetail);
                    }
                }

                // The server's error message is shown as is; errorId is ignored.
                @Override
                public void onBusinessError(String errorId, String errorMessage) {
                    get().showEventDetailError(errorMessage);
                }

                @Override
                public void onNetworkError(VolleyError error) {
                    get().showEventDetailError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }

    /**
     * The screen implements this: showDetail gets the whole response entity, and
     * showEventDetailError gets a message ready to display.
     */
    public interface ClueEventDetailView extends MvpView {
        void showDetail(PoliceClueEventDetailOutEntity detail);
        void showEventDetailError(String msg);
    }

}
