/*
 * Submits a photo event tied to a special activity, and can also store an event locally.
 * uploadActivity packs the images, type, position, description, activity and tag ids and the
 * coordinates into one request, validates it, shows a notice and sends it through ActivityApi.
 * Outcomes reach the view as showSuccessMessage or showErrorMessage. saveEvent skips the network
 * and writes straight through EventCacheDao.
 */
package com.jaldaren.kwei.activity;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.ActivityApi;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.entities.in.BaseActivityUploadInEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class ActivityUploadPresenter extends BasePresenter<ActivityUploadView> {

    private ActivityApi<ActivityUploadView> repository;
    private EventCacheDao api;

    public ActivityUploadPresenter(ActivityUploadView view) {
        set(view);
        repository = new ActivityApi<>();
        api = new EventCacheDao();
    }

    public void uploadActivity(ArrayList<String> imageUrls, String eventType, String position, String positionAdd,
                                   String eventDescription, String activityId, String tagId, String lat, String lng,
                                   String mcsys, String mlat, String mlng) {
        // The argument order must match the BaseActivityUploadInEntity constructor; every value is
        // passed as given.
        BaseActivityUploadInEntity request = new BaseActivityUploadInEntity(imageUrls, eventType, position, positionAdd,
                eventDescription, activityId, tagId, lat, lng, mcsys, mlat, mlng);
        // A failed check reports the first error and sends nothing.
        if (!request.checkInput()) {
            get().showErrorMessage(request.getErrors().get(0));
            return;
        }

        get().showNotice(null);
        repository.uploadActivity(getReference(), request, new ResultCallback<OutputEntity>() {
            // Success shows the server's retmessage rather than a local string.
            @Override
            public void onSuccess(OutputEntity result) {
                get().showSuccessMessage(result.retmessage);
            }

            @Override
            public void onEmpty() {
                get().showErrorMessage(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showErrorMessage(errorMsg);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showErrorMessage(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Returns whatever EventCacheDao.saveEvent returns; no network request and no view call are
     * made.
     */
    public long saveEvent(BaseEventOutEntity event) {
        return api.saveEvent(event);
    }
}
