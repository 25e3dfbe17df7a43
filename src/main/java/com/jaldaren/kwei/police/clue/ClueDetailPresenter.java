/*
 * Loads one clue event's detail from the network for a ClueDetailView, and reads stored copies of
 * it. loadClueDetail checks the id through the input entity, then passes the request, the view
 * reference and a callback to the detail model. Each callback outcome ends in either showDetail or
 * showDetailError. The two getters read the event cache and the offline task store directly. They
 * make no network call and never touch the view.
 */
package com.jaldaren.kwei.police.clue;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.in.MyPoliceClueEventDetailInEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.presenter.policeevent.MyPoliceEventDetailPresenter;
import com.obnotix.yp.R;

public class ClueDetailPresenter extends BasePresenter<ClueDetailPresenter.ClueDetailView> {
    /**
     * The model receives the checked input and reports back only through the ResultCallback given
     * to it; this class just validates and routes outcomes to the view.
     */
    private MyPoliceEventDetailPresenter<ClueDetailView> model;
    private EventCacheDao cache;
    private TaskDao offlineStore;

    public ClueDetailPresenter(ClueDetailView clueDetailView){
        this.set(clueDetailView);
        model = new MyPoliceEventDetailPresenter<ClueDetailView>();
        cache = new EventCacheDao();
        offlineStore = new TaskDao();
    }

    public void loadClueDetail(String eventId){
        MyPoliceClueEventDetailInEntity inEntity = new MyPoliceClueEventDetailInEntity(eventId);
        // When validation fails, only the first error is shown and no request is sent.
        if (!inEntity.checkInput()) {
            this.get().showDetailError(inEntity.getErrors().get(0));
        }else{
            model.loadMyEventDetail(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<MyPoliceClueEventDetailOutEntity>>() {
                // An empty reply, incomplete data and a network failure all show the same common
                // network-error string, so the view cannot tell them apart.
                @Override
                public void onEmpty() {
                    get().showDetailError(get().getContext().getString(R.string.common_net_error));
                }

                @Override
                public void onSuccess(OutputDataObjectEntity<MyPoliceClueEventDetailOutEntity> result) {
                    MyPoliceClueEventDetailOutEntity eventDetail = result.data;
                    MyPoliceClueEventDetailOutEntity.EventEntity entity = eventDetail == null ? null : eventDetail.event;
                    // A reply counts as usable only when both the data object and its nested event
                    // are present. For example, data with event == null is shown as a network
                    // error rather than being passed on.
                    if(eventDetail == null || entity == null){
                        get().showDetailError(get().getContext().getString(R.string.common_net_error));
                    }else{
                        get().showDetail(eventDetail);
                    }
                }

                // The server's own message is passed through for business errors; errorId is not
                // used.
                @Override
                public void onBusinessError(String errorId, String errorMessage) {
                    get().showDetailError(errorMessage);
                }

                @Override
                public void onNetworkError(VolleyError error) {
                    get().showDetailError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }

    /**
     * Reads the event cache only. It is separate from getOfflineDetail, which asks the task store
     * for the same id.
     */
    public MyPoliceClueEventDetailOutEntity getCachedDetail(String eventId) {
        return cache.getPoliceClue(eventId);
    }

    public MyPoliceClueEventDetailOutEntity getOfflineDetail(String eventId) {
        return offlineStore.getPoliceTaskById(eventId);
    }

    public interface ClueDetailView extends MvpView {
        void showDetail(MyPoliceClueEventDetailOutEntity detail);
        void showDetailError(String msg);
    }

}
