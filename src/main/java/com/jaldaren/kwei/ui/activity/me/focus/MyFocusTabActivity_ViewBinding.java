/*
 * Binds MyFocusTabActivity's two fields and two click handlers to views found under a root view,
 * and detaches them again in unbind.
 */
package com.jaldaren.kwei.ui.activity.me.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyFocusTabActivity_ViewBinding implements Unbinder {
    private MyFocusTabActivity target;

    private View collectionTypeView;

    private View backView;

    /**
     * Uses the activity's decor view as the search root, so the content view must already be set
     * when this constructor runs.
     */
    @UiThread
    public MyFocusTabActivity_ViewBinding(MyFocusTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFocusTabActivity_ViewBinding(final MyFocusTabActivity target, View source) {
        this.target = target;

        target.ivDivider = Utils.findRequiredView(source, R.id.ivDivider, "field 'ivDivider'");
        View view;
        // tvMyCollectionType is both a bound field and a click target. It is found once with
        // findRequiredView and cast separately with castView. The description string names both
        // uses so a lookup failure reports each of them.
        view = Utils.findRequiredView(source, R.id.tvMyCollectionType, "field 'tvMyCollectionType' and method 'showMyCollectionTypePopup'");
        target.tvMyCollectionType = Utils.castView(view, R.id.tvMyCollectionType, "field 'tvMyCollectionType'", TextView.class);
        collectionTypeView = view;
        // The listener ignores the clicked view and calls showMyCollectionTypePopup, which builds
        // the popup on first use.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMyCollectionTypePopup();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws IllegalStateException. Removing the listeners
        // stops the captured activity from being reachable from these views.
        MyFocusTabActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivDivider = null;
        target.tvMyCollectionType = null;

        collectionTypeView.setOnClickListener(null);
        collectionTypeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
