/*
 * Binds the route-plan activity's view fields to views found in a given view tree, and sends
 * clicks on the up, down and arrived views to its handlers. The constructor looks up each required
 * view by id and casts where a field needs a concrete type. It keeps the clickable views so that
 * unbind can clear the fields and detach every listener, and unbind can run only once.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class MyPatrolTaskRoutePlanActivity_ViewBinding implements Unbinder {
    private MyPatrolTaskRoutePlanActivity target;
    private View viewUp;
    private View viewDown;
    private View viewArrived;

    @UiThread
    public MyPatrolTaskRoutePlanActivity_ViewBinding(MyPatrolTaskRoutePlanActivity target) {
        // The decor view is the lookup root, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPatrolTaskRoutePlanActivity_ViewBinding(final MyPatrolTaskRoutePlanActivity target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'mSub'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        // mRoute and mLlDown are left as plain Views with no cast; onUp and onDown only toggle
        // their visibility.
        target.mRoute = Utils.findRequiredView(source, R.id.route, "field 'mRoute'");
        view = Utils.findRequiredView(source, R.id.up, "field 'mUp' and method 'onUp'");
        target.mUp = Utils.castView(view, R.id.up, "field 'mUp'", ImageView.class);
        viewUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUp();
            }
        });
        target.mLlDown = Utils.findRequiredView(source, R.id.ll_down, "field 'mLlDown'");
        // down has no field on the activity; it is bound only for its click, which reveals mRoute.
        view = Utils.findRequiredView(source, R.id.down, "method 'onDown'");
        viewDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDown();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrived, "method 'onClickArrived'");
        viewArrived = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickArrived();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPatrolTaskRoutePlanActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.mTitle = null;
        target.mSub = null;
        target.mListView = null;
        target.mRoute = null;
        target.mUp = null;
        target.mLlDown = null;

        // The anonymous listeners capture the activity, so they are detached from the views before
        // the references are dropped.
        viewUp.setOnClickListener(null);
        viewUp = null;
        viewDown.setOnClickListener(null);
        viewDown = null;
        viewArrived.setOnClickListener(null);
        viewArrived = null;
    }
}
