/*
 * Binds NewYearActivity's WebView and share-panel fields and routes clicks from four views to its
 * handlers. The constructor finds each view by id under the given root and assigns two of them to
 * target fields. It gives four views, the title-bar right icon and the wechat, comment and cancel
 * buttons, debouncing click listeners, and keeps those four so unbind can detach them. unbind
 * clears the target's fields and the listeners, and throws if called a second time.
 */
package com.jaldaren.kwei.ui.activity.newyearactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class NewYearActivity_ViewBinding implements Unbinder {
    private NewYearActivity target;

    private View viewTitleBarRight;

    private View viewWechat;

    private View viewComment;

    private View viewCancel;

    @UiThread
    public NewYearActivity_ViewBinding(NewYearActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewYearActivity_ViewBinding(final NewYearActivity target, View source) {
        this.target = target;

        View view;
        target.mWvNewYearActivity = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvNewYearActivity'", WebView.class);
        target.shareDialogLayout = Utils.findRequiredViewAsType(source, R.id.share_dialog, "field 'shareDialogLayout'", RelativeLayout.class);
        // The right title icon is only a click source. No field holds it, so it is found as a
        // plain View with no cast.
        view = Utils.findRequiredView(source, R.id.iv_title_bar_right, "method 'onClickTitleRight'");
        viewTitleBarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTitleRight(v);
            }
        });
        // wechat, comment and cancel all forward to onShareClick, which branches on the id of the
        // view it receives.
        view = Utils.findRequiredView(source, R.id.wechat, "method 'onShareClick'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment, "method 'onShareClick'");
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onShareClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewYearActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than act on released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWvNewYearActivity = null;
        target.shareDialogLayout = null;

        // Each listener captures the target activity, so removing the listeners keeps the views
        // from holding the activity after unbind.
        viewTitleBarRight.setOnClickListener(null);
        viewTitleBarRight = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
