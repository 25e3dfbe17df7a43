/*
 * Binds the route-plan activity's views into its fields and wires the up, down and arrived views
 * to onUp, onDown and onClickArrived. The one-argument constructor searches the window's decor
 * view. unbind() clears the fields and detaches the listeners, and a second unbind() throws
 * because target is already null.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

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

public class MyPolicePatrolTaskRoutePlanActivity_ViewBinding implements Unbinder {
    private MyPolicePatrolTaskRoutePlanActivity target;

    /**
     * The click views are kept so that unbind can detach their listeners.
     */
    private View upView;

    private View downView;

    private View arrivedView;

    @UiThread
    public MyPolicePatrolTaskRoutePlanActivity_ViewBinding(MyPolicePatrolTaskRoutePlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPolicePatrolTaskRoutePlanActivity_ViewBinding(final MyPolicePatrolTaskRoutePlanActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or has the wrong type, the lookup throws. The description string
        // names the field or method in that error.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'mSub'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mRoute = Utils.findRequiredView(source, R.id.route, "field 'mRoute'");
        // One lookup serves both the mUp field and the onUp click handler.
        view = Utils.findRequiredView(source, R.id.up, "field 'mUp' and method 'onUp'");
        target.mUp = Utils.castView(view, R.id.up, "field 'mUp'", ImageView.class);
        upView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks before it calls the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUp();
            }
        });
        target.mLlDown = Utils.findRequiredView(source, R.id.ll_down, "field 'mLlDown'");
        // down and arrived have no fields, so only their listeners are set.
        view = Utils.findRequiredView(source, R.id.down, "method 'onDown'");
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDown();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrived, "method 'onClickArrived'");
        arrivedView = view;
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
        MyPolicePatrolTaskRoutePlanActivity target = this.target;
        // Clearing target before anything else makes a second call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.mTitle = null;
        target.mSub = null;
        target.mListView = null;
        target.mRoute = null;
        target.mUp = null;
        target.mLlDown = null;

        upView.setOnClickListener(null);
        upView = null;
        downView.setOnClickListener(null);
        downView = null;
        arrivedView.setOnClickListener(null);
        arrivedView = null;
    }
}
