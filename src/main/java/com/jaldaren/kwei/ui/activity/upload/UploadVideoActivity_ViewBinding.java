/*
 * Connects UploadVideoActivity's @BindView fields and @OnClick methods to views by resource id,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view under the
 * source view and assigns it to the activity's fields. It then attaches debouncing click listeners
 * to the cancel and OK buttons that call clickCancle and clickOK. unbind reverses this by nulling
 * the fields and detaching the listeners, and it may run only once per binding.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.ui.view.camera.MovieRecorderView;
import com.jaldaren.kwei.ui.view.video.MyJCVideoPlayerStandard;
import com.obnotix.yp.R;

public class UploadVideoActivity_ViewBinding implements Unbinder {
    private UploadVideoActivity target;

    /**
     * The two clicked views are kept so unbind can remove their listeners.
     */
    private View cancelView;
    private View okView;

    @UiThread
    public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
        // The window's decor view is used as the search root, so any view in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadVideoActivity_ViewBinding(final UploadVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted description names the field in that error.
        target.movieRecorderView = Utils.findRequiredViewAsType(source, R.id.movieRecorderView, "field 'movieRecorderView'", MovieRecorderView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyJCVideoPlayerStandard.class);
        target.buttonShoot = Utils.findRequiredViewAsType(source, R.id.button_shoot, "field 'buttonShoot'", Button.class);
        target.okLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_ok, "field 'okLinearLayout'", LinearLayout.class);
        target.rlBottomRoot = Utils.findRequiredViewAsType(source, R.id.rl_bottom_root, "field 'rlBottomRoot'", RelativeLayout.class);
        target.progressVideo = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'progressVideo'", ProgressBar.class);
        target.tvShotNotice = Utils.findRequiredViewAsType(source, R.id.tv_shot_notice, "field 'tvShotNotice'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cancleBtn, "method 'clickCancle'");
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a fast double tap calls clickCancle or clickOK once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancle();
            }
        });
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'clickOK'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOK();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadVideoActivity target = this.target;
        // Nulling target first makes a second unbind fail here rather than clear the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.movieRecorderView = null;
        target.videoPlayer = null;
        target.buttonShoot = null;
        target.okLinearLayout = null;
        target.rlBottomRoot = null;
        target.progressVideo = null;
        target.tvShotNotice = null;
        target.progressLayout = null;

        // Removing the listeners lets the buttons stop holding the activity through the anonymous
        // classes.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
