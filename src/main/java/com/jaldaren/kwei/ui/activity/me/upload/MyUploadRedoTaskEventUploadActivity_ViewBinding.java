/*
 * Binds the redo-upload screen's views to the activity's fields, wires three click handlers, and
 * undoes all of it on unbind. The constructor looks up each view by id in the source tree and
 * fails at once if a required view is absent or of the wrong type. It keeps the three clickable
 * views in its own fields so unbind can later detach their listeners. Binding must happen after
 * the activity's layout is set. Unbind may run only once, because a second call finds target
 * already cleared and throws.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

public class MyUploadRedoTaskEventUploadActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private MyUploadRedoTaskEventUploadActivity target;
    /**
     * Held only so unbind can remove their listeners; llUpload has no matching activity field, so
     * this is its only reference here.
     */
    private View btnUploadView;
    private View btnLocationView;
    private View llUploadView;

    @UiThread
    public MyUploadRedoTaskEventUploadActivity_ViewBinding(MyUploadRedoTaskEventUploadActivity target) {
        // Searches the window's decor view, so the content view must already be set or every
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyUploadRedoTaskEventUploadActivity_ViewBinding(final MyUploadRedoTaskEventUploadActivity target, View source) {
        this.target = target;

        View view;
        // Each typed lookup throws if the id is missing from the layout or the view is not of the
        // requested class, so the layout must contain every id bound below.
        target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
        // Looked up untyped first because the same view is both a field and a click source;
        // castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnCheck' and method 'onUploadClick'");
        target.mBtnCheck = Utils.castView(view, R.id.btn_upload, "field 'mBtnCheck'", Button.class);
        this.btnUploadView = view;
        // Debounced listener, so rapid repeat taps call onUploadClick once instead of once per
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadClick();
            }
        });
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mTvLocation'", TextView.class);
        target.mEtLocDes = Utils.findRequiredViewAsType(source, R.id.location_des, "field 'mEtLocDes'", EditText.class);
        target.mEtPhotDes = Utils.findRequiredViewAsType(source, R.id.photo_des, "field 'mEtPhotDes'", EditText.class);
        target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvTag'", ImageView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'mBtnPosition' and method 'onMapClick'");
        target.mBtnPosition = Utils.castView(view, R.id.btn_location, "field 'mBtnPosition'", Button.class);
        this.btnLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapClick();
            }
        });
        target.lineOne = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'lineOne'", ImageView.class);
        target.lineTwo = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'lineTwo'", ImageView.class);
        target.llRedoPhoto = Utils.findRequiredViewAsType(source, R.id.llRedoPhoto, "field 'llRedoPhoto'", LinearLayout.class);
        target.llRedoDesc = Utils.findRequiredViewAsType(source, R.id.llRedoDesc, "field 'llRedoDesc'", LinearLayout.class);
        target.llRedoAddress = Utils.findRequiredViewAsType(source, R.id.llRedoAddress, "field 'llRedoAddress'", LinearLayout.class);
        // Bound only for its click; a tap on this container passes the tapped view to
        // hideKeyboard.
        view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
        this.llUploadView = view;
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
        MyUploadRedoTaskEventUploadActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            // Cleared first so a second unbind reaches the exception above instead of nulling
            // fields again.
            this.target = null;
            target.mGrid = null;
            target.mCountdownView = null;
            target.mBtnCheck = null;
            target.mTvLocation = null;
            target.mEtLocDes = null;
            target.mEtPhotDes = null;
            target.mIvTag = null;
            target.mTvDescribe = null;
            target.mBtnPosition = null;
            target.lineOne = null;
            target.lineTwo = null;
            target.llRedoPhoto = null;
            target.llRedoDesc = null;
            target.llRedoAddress = null;
            // Listeners are removed as well as references, because the views can outlive this
            // binding and would otherwise keep calling into the activity.
            this.btnUploadView.setOnClickListener(null);
            this.btnUploadView = null;
            this.btnLocationView.setOnClickListener(null);
            this.btnLocationView = null;
            this.llUploadView.setOnClickListener(null);
            this.llUploadView = null;
        }
    }
}
