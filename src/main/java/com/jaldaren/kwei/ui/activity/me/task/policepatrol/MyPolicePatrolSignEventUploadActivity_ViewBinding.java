/*
 * Binds the sign-in screen's views and click handlers to the activity. Each required view is
 * looked up by id under the given root, cast, and stored in the activity's fields. Three views get
 * debounced click listeners that forward to photoRequest, onUploadClick and hideKeyboard. The
 * clickable views are kept so that unbind can detach their listeners and clear every bound field.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyPolicePatrolSignEventUploadActivity_ViewBinding implements Unbinder {
    private MyPolicePatrolSignEventUploadActivity target;

    private View photoRequestView;
    private View uploadButtonView;
    private View uploadLayoutView;

    @UiThread
    public MyPolicePatrolSignEventUploadActivity_ViewBinding(MyPolicePatrolSignEventUploadActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPolicePatrolSignEventUploadActivity_ViewBinding(final MyPolicePatrolSignEventUploadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type.
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mTvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.photo_request, "field 'tvPhotoRequest' and method 'photoRequest'");
        target.tvPhotoRequest = Utils.castView(view, R.id.photo_request, "field 'tvPhotoRequest'", TextView.class);
        photoRequestView = view;
        // The debouncing listener filters out repeated clicks that come in quick succession before
        // forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.photoRequest(v);
            }
        });
        target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.sign_time, "field 'tvSignTime'", TextView.class);
        target.tvSignAddress = Utils.findRequiredViewAsType(source, R.id.sign_address, "field 'tvSignAddress'", TextView.class);
        target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnCheck' and method 'onUploadClick'");
        target.mBtnCheck = Utils.castView(view, R.id.btn_upload, "field 'mBtnCheck'", Button.class);
        uploadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadClick();
            }
        });
        // llUpload has no field on the activity; only its click handler is bound, and the view is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
        uploadLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideKeyboard(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPolicePatrolSignEventUploadActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLocation = null;
        target.tvPhotoRequest = null;
        target.tvSignTime = null;
        target.tvSignAddress = null;
        target.mGrid = null;
        target.mBtnCheck = null;

        // Detaching the listeners drops their references to the activity.
        photoRequestView.setOnClickListener(null);
        photoRequestView = null;
        uploadButtonView.setOnClickListener(null);
        uploadButtonView = null;
        uploadLayoutView.setOnClickListener(null);
        uploadLayoutView = null;
    }
}
