/*
 * Uploads photos and looks up a district from coordinates, using one PhotoUploadApi instance.
 * Event and avatar uploads build different input entities but share the uploadPhoto call and the
 * showUploadResult callback. The district lookup goes through getGridDistrict and passes only the
 * district string to the view. Every failure path (local validation, empty response, business
 * error, network error) ends in showFailure; showNotice is not called here.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.PhotoUploadApi;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.AvatarPhotoInEntity;
import com.jaldaren.kwei.entities.in.EventPhotoInEntity;
import com.jaldaren.kwei.entities.in.GetDzscAddressInEntity;
import com.jaldaren.kwei.entities.out.GetDzscOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

public class UploadPresenter extends BasePresenter<UploadPresenter.UploadView> {
    private PhotoUploadApi<UploadView> uploader;

    public UploadPresenter(UploadView view) {
        set(view);
        uploader = new PhotoUploadApi<>();
    }

    /**
     * The entity's first constructor argument is an empty string here and "head" for avatars; the
     * file list is passed as given.
     */
    public void uploadEventPhotos(List<String> files) {
        EventPhotoInEntity entity = new EventPhotoInEntity("", files);
        if (!entity.checkInput()) {
            getView().showFailure(entity.getErrors().get(0));
            return;
        }
        // Unlike uploadAvatar, no showMessage(null) is sent before the event upload starts.
        uploader.uploadPhoto(getReference(), entity, new ResultCallback<FileUploadOutputDataObjectEntity<PhotoUploadOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showFailure(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> output) {
                getView().showUploadResult(output);
            }

            @Override
            public void onBusinessError(String statusCode, String msg) {
                getView().showFailure(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showFailure(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Takes an ArrayList, not a List like uploadEventPhotos, to match the AvatarPhotoInEntity
     * constructor.
     */
    public void uploadAvatar(ArrayList<String> files) {
        AvatarPhotoInEntity entity = new AvatarPhotoInEntity("head", files);
        if (!entity.checkInput()) {
            getView().showFailure(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        uploader.uploadPhoto(getReference(), entity, new ResultCallback<FileUploadOutputDataObjectEntity<PhotoUploadOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showFailure(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> output) {
                getView().showUploadResult(output);
            }

            @Override
            public void onBusinessError(String statusCode, String msg) {
                getView().showFailure(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showFailure(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void lookupDistrict(String lat, String lon) {
        GetDzscAddressInEntity entity = new GetDzscAddressInEntity(lat, lon);
        if (!entity.checkInput()) {
            getView().showFailure(entity.getErrors().get(0));
            return;
        }
        // The district lookup shares the uploader object with the photo uploads, so all three
        // requests go through the same getReference owner.
        uploader.getGridDistrict(getReference(), entity, new ResultCallback<OutputDataObjectEntity<GetDzscOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showFailure(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<GetDzscOutEntity> output) {
                // Only the district field of the response is forwarded. Other fields of
                // GetDzscOutEntity are dropped here.
                getView().showDistrict(output.data.district);
            }

            @Override
            public void onBusinessError(String statusCode, String msg) {
                com.b.a.f.a(msg);
                getView().showFailure(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showFailure(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public interface UploadView extends MvpView {
        void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> output);

        void showDistrict(String district);

        void showFailure(String msg);

        void showNotice(String msg);
    }
}
