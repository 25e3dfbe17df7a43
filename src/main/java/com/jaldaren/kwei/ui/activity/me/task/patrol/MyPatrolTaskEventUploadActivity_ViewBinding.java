/*
 * Binds the patrol event-upload activity's view fields to views found in a given view tree, and
 * routes clicks on five of those views to the activity's handlers. The constructor looks up each
 * required view by id, casting it where the field needs a concrete widget type. It also keeps each
 * clickable view so that unbind can detach its listener. unbind clears the activity's fields and
 * the listeners, and can run only once per binding.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyPatrolTaskEventUploadActivity_ViewBinding implements Unbinder {
    private MyPatrolTaskEventUploadActivity target;
    /**
     * These hold the clickable views so unbind can remove their listeners; llUpload and
     * btn_location have no field on the activity, so this is the only reference kept to them.
     */
    private View viewIvType;
    private View viewType;
    private View viewBtnUpload;
    private View viewLlUpload;
    private View viewBtnLocation;

    @UiThread
    public MyPatrolTaskEventUploadActivity_ViewBinding(MyPatrolTaskEventUploadActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set; otherwise the required lookups find nothing and fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPatrolTaskEventUploadActivity_ViewBinding(final MyPatrolTaskEventUploadActivity target, View source) {
        this.target = target;

        View view;
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mTvLocation'", TextView.class);
        target.mEtLocDes = Utils.findRequiredViewAsType(source, R.id.location_des, "field 'mEtLocDes'", EditText.class);
        target.mEtPhotDes = Utils.findRequiredViewAsType(source, R.id.photo_des, "field 'mEtPhotDes'", EditText.class);
        // Both iv_type (image) and type (button) call onTypeClick, so tapping either one starts
        // the same type-selection action.
        view = Utils.findRequiredView(source, R.id.iv_type, "field 'mIvTag' and method 'onTypeClick'");
        target.mIvTag = Utils.castView(view, R.id.iv_type, "field 'mIvTag'", ImageView.class);
        viewIvType = view;
        // ButterKnife's debouncing listener drops a tap that arrives before the previous tap's
        // reset has run, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.type, "field 'btnType' and method 'onTypeClick'");
        target.btnType = Utils.castView(view, R.id.type, "field 'btnType'", Button.class);
        viewType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeClick();
            }
        });
        target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnCheck' and method 'onUploadClick'");
        target.mBtnCheck = Utils.castView(view, R.id.btn_upload, "field 'mBtnCheck'", Button.class);
        viewBtnUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadClick();
            }
        });
        // llUpload is bound only for its click, which passes the tapped view on to hideKeyboard.
        view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
        viewLlUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideKeyboard(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location, "method 'onMapClick'");
        viewBtnLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPatrolTaskEventUploadActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLocation = null;
        target.mEtLocDes = null;
        target.mEtPhotDes = null;
        target.mIvTag = null;
        target.btnType = null;
        target.mGrid = null;
        target.mBtnCheck = null;

        // Each listener captures the activity, so it is detached before the view reference is
        // dropped.
        viewIvType.setOnClickListener(null);
        viewIvType = null;
        viewType.setOnClickListener(null);
        viewType = null;
        viewBtnUpload.setOnClickListener(null);
        viewBtnUpload = null;
        viewLlUpload.setOnClickListener(null);
        viewLlUpload = null;
        viewBtnLocation.setOnClickListener(null);
        viewBtnLocation = null;
    }
}
