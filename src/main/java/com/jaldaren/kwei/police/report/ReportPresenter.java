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
 * Validates and submits the four kinds of police report, and stores unsent reports as drafts or
 * offline tasks. Every failure path ends in showUploadError.
 */
public class ReportPresenter extends BasePresenter<ReportView> {
    private PoliceEventUploadPresenter<ReportView> model;
    private EventCacheDao draftStore;
    private TaskDao offlineStore;

    /**
     * The view is set first because every submit path calls get() on it, including inside the
     * async callbacks.
     */
    public ReportPresenter(ReportView reportView) {
        this.set(reportView);

        model = new PoliceEventUploadPresenter<ReportView>();
        draftStore = new EventCacheDao();
        offlineStore = new TaskDao();
    }

    public void saveDraft(MyPoliceClueEventDetailOutEntity eventDetail){
        draftStore.savePoliceClue(eventDetail);
    }

    public void saveOffline(MyPoliceClueEventDetailOutEntity eventDetail){
        offlineStore.insertPoliceTask(eventDetail);
    }

    /**
     * Removes the drafts kept under memberId from the draft store and returns that store's boolean
     * result; calling it deletes data.
     */
    public boolean hasDraft(String memberId){
        return draftStore.deleteEvent(memberId);
    }

    /**
     * Removes the offline task with this id and returns the store's boolean result; calling it
     * deletes data.
     */
    public boolean hasOffline(String eventId){
        return offlineStore.deleteTaskById(eventId);
    }

    /**
     * Builds a rental-house report and uploads it only after local validation. Arguments go to the
     * entity constructor in this exact order, and since they are all Strings, a swap compiles but
     * sends wrong fields.
     */
    public void submitRentalHouseEvent(String latLng,
                                       ArrayList<String> filePaths,
                                       String name,
                                       String residentIdCardType,
                                       String residentIdCard,
                                       String residentPhone,
                                       String renterType,
                                       String renterName,
                                       String renterIdCardType,
                                       String renterIdCard,
                                       String renterPhone,
                                       String other,
                                       String description,
                                       String rewardAmount,
                                       String isAnonymous,
                                       String memberId,
                                       String accessToken,
                                       String hScenicId){

        RentalHouseEventUploadInEntity inEntity = new RentalHouseEventUploadInEntity(latLng, filePaths, name,
                residentIdCardType, residentIdCard, residentPhone, renterType, renterName, renterIdCardType,
                renterIdCard,renterPhone,other,description,rewardAmount,isAnonymous,memberId,accessToken,hScenicId);

        // Only the first validation error is shown, and nothing is sent when validation fails.
        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            // The notice is shown before the request; each callback below replaces it with a
            // result or an error.
            this.get().showNotice(null);
            model.uploadResidentInfo(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<BasePoliceEventOutEntity>>() {
                // A response with no data is shown with the same network-error text as a failed
                // request.
                @Override
                public void onEmpty() {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }

                // result.data is passed to the view without a null check.
                @Override
                public void onSuccess(OutputDataObjectEntity<BasePoliceEventOutEntity> result) {
                    get().showResult(result.data);
                }

                // Server rejections show the server's own message rather than the generic text.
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
    public void submitFireFightingEvent(String latLng,
                                        ArrayList<String> filePaths,
                                        String streetDonationAccountType,
                                        String fireUnitType,
                                        String fireHazardDescription,
                                        String fireUnitType2,
                                        String hfrisklevel,
                                        String fireHazardAddress,
                                        String fireUnitName,
                                        String rewardAmount,
                                        String isAnonymous,
                                        String memberId,
                                        String accessToken){

        // Same validate-then-upload flow as the rental-house report; parameters map to the
        // constructor in order.
        FireFightingEventUploadInEntity inEntity = new FireFightingEventUploadInEntity(latLng, filePaths, streetDonationAccountType,
                fireUnitType, fireHazardDescription, fireUnitType2, hfrisklevel, fireHazardAddress, fireUnitName,
                rewardAmount, isAnonymous, memberId, accessToken);

        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            this.get().showNotice(null);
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
    public void submitIllegalPersonEvent(String latLng,
                                         ArrayList<String> filePaths,
                                         String suspiciousPersonnelType,
                                         String identification,
                                         String suspiciousPersonnelFeature,
                                         String suspiciousPersonnelApproach,
                                         String weapons,
                                         String vehicleBrand,
                                         String vehicleType,
                                         String vehicleColor,
                                         String vehicleRegistrationNumber){

        // Unlike the other reports, this one carries no memberId, accessToken, reward amount or
        // anonymity flag.
        IllegalPersonEventUploadInEntity inEntity = new IllegalPersonEventUploadInEntity(latLng, filePaths, suspiciousPersonnelType,
                identification, suspiciousPersonnelFeature, suspiciousPersonnelApproach, weapons,
                vehicleBrand, vehicleType, vehicleColor, vehicleRegistrationNumber);

        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            this.get().showNotice(null);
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
    public void submitSuspiciousPersonEvent(String latLng,
                                            ArrayList<String> filePaths,
                                            String suspiciousPersonnelType,
                                            String identification,
                                            String suspiciousPersonnelFeature,
                                            String suspiciousPersonnelApproach,
                                            String weapons,
                                            String video,
                                            String vehicleRegistrationNumber,
                                            String rewardAmount,
                                            String isAnonymous){

        // Carries reward amount and anonymity but no memberId or accessToken, unlike the
        // rental-house and fire reports.
        SuspiciousPersonEventUploadInEntity inEntity = new SuspiciousPersonEventUploadInEntity(latLng, filePaths, suspiciousPersonnelType,
                identification, suspiciousPersonnelFeature, suspiciousPersonnelApproach, weapons,
                video, vehicleRegistrationNumber, rewardAmount, isAnonymous);

        if (!inEntity.checkInput()) {
            this.get().showUploadError(inEntity.getErrors().get(0));
        }else{
            this.get().showNotice(null);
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

                @Override
                public void onNetworkError(VolleyError error) {
                    get().showUploadError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }


}
