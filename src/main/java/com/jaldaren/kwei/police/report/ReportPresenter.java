/*
 * Submits four kinds of police event report (rental house, fire hazard, illegal person, suspicious
 * person) and keeps two local copies of an event: drafts in the event cache and offline tasks in
 * the task store. Each submit method packs its arguments into a matching upload entity and checks
 * it. If the check passes, it resets the view's notice and calls the matching upload on the model;
 * every callback ends in showResult or showUploadError. The save and delete methods touch only
 * local storage and never update the view.
 */
package com.jaldaren.kwei.police.report;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.in.FireFightingEventUploadInEntity;
import com.jaldaren.kwei.entities.in.IllegalPersonEventUploadInEntity;
import com.jaldaren.kwei.entities.in.RentalHouseEventUploadInEntity;
import com.jaldaren.kwei.entities.in.SuspiciousPersonEventUploadInEntity;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.presenter.police.PoliceEventUploadPresenter;
import com.obnotix.yp.R;

import java.util.ArrayList;

/**
 * Bound to ReportView; showNotice is not declared there, so it comes from
 * UploadPresenter.UploadView or above.
 */
public class ReportPresenter extends BasePresenter<ReportView> {
    private PoliceEventUploadPresenter<ReportView> model;
    /**
     * An EventCacheDao, the same type the clue presenters read cached events from.
     */
    private EventCacheDao draftStore;
    /**
     * A TaskDao, the same type ClueListPresenter.buildEventList reads offline tasks from.
     */
    private TaskDao offlineStore;

    public ReportPresenter(ReportView reportView) {
        this.set(reportView);

        model = new PoliceEventUploadPresenter<ReportView>();
        draftStore = new EventCacheDao();
        offlineStore = new TaskDao();
    }

    /**
     * Writes the detail to the event cache; saveOffline writes to the task store instead.
     */
    public void saveDraft(MyPoliceClueEventDetailOutEntity eventDetail){
        draftStore.savePoliceClue(eventDetail);
    }

    public void saveOffline(MyPoliceClueEventDetailOutEntity eventDetail){
        offlineStore.insertPoliceTask(eventDetail);
    }

    /**
     * Removes the draft kept under eventId from the draft store and returns that store's boolean
     * result; calling it deletes data.
     */
    public boolean deleteDraft(String eventId){
        return draftStore.deleteEvent(eventId);
    }

    /**
     * Hands eventId to the task store's deleteTaskById and returns its boolean result.
     */
    public boolean deleteOffline(String eventId){
        return offlineStore.deleteTaskById(eventId);
    }

    /**
     * Submits a rental-house report. Every argument is a String except imageUrls, so arguments
     * swapped by mistake still compile but go into the wrong fields. Keep the order exactly as the
     * entity constructor expects.
     */
    public void submitRentalHouseEvent(String taskId,
                                       ArrayList<String> imageUrls,
                                       String cityCode,
                                       String streetCode,
                                       String reportUserRole,
                                       String address,
                                       String visitingTime,
                                       String residentCount,
                                       String residentUserName,
                                       String residentUserTel,
                                       String otherDescription,
                                       String position,
                                       String isAnonymous,
                                       String lat,
                                       String lng,
                                       String mcsys,
                                       String mlat,
                                       String mlng){

        RentalHouseEventUploadInEntity inEntity = new RentalHouseEventUploadInEntity(taskId, imageUrls, cityCode,
                streetCode, reportUserRole, address, visitingTime, residentCount, residentUserName,
                residentUserTel,otherDescription,position,isAnonymous,lat,lng,mcsys,mlat,mlng);

        // When validation fails, only the first error is shown, and neither showNotice nor the
        // upload runs.
        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            // showNotice(null) reaches the view just before the upload starts, so it always comes
            // before any callback.
            this.get().showNotice(null);
            model.uploadResidentInfo(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
                // An empty reply and a network failure both show the common network-error text.
                @Override
                public void onEmpty() {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }

                // result.data is handed to showResult without a null check.
                @Override
                public void onSuccess(OutputDataObjectEntity<BasePoliceEventOutEntity> result) {
                    get().showResult(result.data);
                }

                // Business errors show the server's message; errorId is dropped.
                @Override
                public void onBusinessError(String errorId, String errorMessage) {
                    get().showUploadError(errorMessage);
                }

                @Override
                public void onNetworkError(VolleyError error) {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }

    /**
     * 提交上报消防隐患事件
     */
    public void submitFireFightingEvent(String taskId,
                                        ArrayList<String> imageUrls,
                                        String cityCode,
                                        String streetCode,
                                        String otherDescription,
                                        String address,
                                        String position,
                                        String isAnonymous,
                                        String lat,
                                        String lng,
                                        String mcsys,
                                        String mlat,
                                        String mlng){

        // Argument order must match the entity constructor. Here otherDescription comes before
        // address, the reverse of the rental-house call.
        FireFightingEventUploadInEntity inEntity = new FireFightingEventUploadInEntity(taskId, imageUrls, cityCode,
                streetCode, otherDescription, address, position, isAnonymous, lat,
                lng, mcsys, mlat, mlng);

        // Invalid input stops here with the first error, before any notice or upload.
        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            this.get().showNotice(null);
            // The callbacks map the same way as for the rental-house upload; only the model method
            // differs.
            model.uploadFireHazard(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
                @Override
                public void onEmpty() {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }

                @Override
                public void onSuccess(OutputDataObjectEntity<BasePoliceEventOutEntity> result) {
                    get().showResult(result.data);
                }

                @Override
                public void onBusinessError(String errorId, String errorMessage) {
                    get().showUploadError(errorMessage);
                }

                @Override
                public void onNetworkError(VolleyError error) {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }

    /**
     * 提交上报非法人员事件
     */
    public void submitIllegalPersonEvent(String taskId,
                                         ArrayList<String> imageUrls,
                                         String cityCode,
                                         String description,
                                         String position,
                                         String isAnonymous,
                                         String lat,
                                         String lng,
                                         String mcsys,
                                         String mlat,
                                         String mlng){

        // Unlike the rental-house and fire reports, this one carries a description and no
        // streetCode.
        IllegalPersonEventUploadInEntity inEntity = new IllegalPersonEventUploadInEntity(taskId, imageUrls, cityCode,
                description, position, isAnonymous, lat,
                lng, mcsys, mlat, mlng);

        // Invalid input stops here with the first error and sends nothing.
        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            this.get().showNotice(null);
            // Sent through uploadIllegalClue, and its callbacks end in showResult or
            // showUploadError like the other submits.
            model.uploadIllegalClue(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
                @Override
                public void onEmpty() {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }

                @Override
                public void onSuccess(OutputDataObjectEntity<BasePoliceEventOutEntity> result) {
                    get().showResult(result.data);
                }

                @Override
                public void onBusinessError(String errorId, String errorMessage) {
                    get().showUploadError(errorMessage);
                }

                @Override
                public void onNetworkError(VolleyError error) {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }

    /**
     * 提交上报可疑人员线索事件
     */
    public void submitSuspiciousPersonEvent(String taskId,
                                            ArrayList<String> imageUrls,
                                            String cityCode,
                                            String description,
                                            String position,
                                            String isAnonymous,
                                            String lat,
                                            String lng,
                                            String mcsys,
                                            String mlat,
                                            String mlng){

        // Carries the same fields as the illegal-person report: a description and no streetCode,
        // unlike the rental-house and fire reports.
        SuspiciousPersonEventUploadInEntity inEntity = new SuspiciousPersonEventUploadInEntity(taskId, imageUrls, cityCode,
                description, position, isAnonymous, lat,
                lng, mcsys, mlat, mlng);

        // Validation runs first; a failure shows only the first error.
        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            this.get().showNotice(null);
            // Besides the entity type, the model method uploadSuspiciousClue is the only
            // difference from the illegal-person submit.
            model.uploadSuspiciousClue(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
                @Override
                public void onEmpty() {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }

                @Override
                public void onSuccess(OutputDataObjectEntity<BasePoliceEventOutEntity> result) {
                    get().showResult(result.data);
                }

                @Override
                public void onBusinessError(String errorId, String errorMessage) {
                    get().showUploadError(errorMessage);
                }

                // As in every submit, a network failure shows the common network-error string
                // instead of the Volley error.
                @Override
                public void onNetworkError(VolleyError error) {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }


}
