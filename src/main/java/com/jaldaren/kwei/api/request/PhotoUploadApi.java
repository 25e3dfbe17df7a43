/*
 * Photo upload and grid-district lookup, restricted to views of type UploadView through the bound
 * on V. The upload goes through the inherited uploadFile method, which takes no tag argument,
 * while the district lookup goes through request with the constant tag like the other API classes.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.FileUploadInputEntity;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.GetDzscOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.presenter.UploadPresenter.UploadView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class PhotoUploadApi<V extends UploadView> extends ApiPresenter<V> {

    /**
     * Used only by getGridDistrict; uploadPhoto's call takes no tag.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 上传照片
     */
    public void uploadPhoto(final WeakReference<V> reference,
                            FileUploadInputEntity inputEntity,
                            ResultCallback<FileUploadOutputDataObjectEntity<PhotoUploadOutEntity>> resultCallback) {
        // Unlike the versioned paths elsewhere, this one ends in upload.do with no version
        // segment.
        inputEntity.setMethod("ufile/upload.do");
        // The response wrapper here is FileUploadOutputDataObjectEntity, not the
        // OutputDataObjectEntity used by request-based calls.
        Type type = new TypeToken<FileUploadOutputDataObjectEntity<PhotoUploadOutEntity>>() {
        }.getType();
        uploadFile(reference, inputEntity, resultCallback, type);
    }

    /**
     * 获取地址
     */

    public void getGridDistrict(final WeakReference<V> reference,
                                InputEntity inputEntity, ResultCallback<OutputDataObjectEntity<GetDzscOutEntity>> resultCallback) {
        // Same unversioned path and response type as RewardApi.getGridDistrict.
        inputEntity.setMethod("upload/getGridDistrict");
        Type type = new TypeToken<OutputDataObjectEntity<GetDzscOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }
}
