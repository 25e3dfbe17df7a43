/*
 * Binds MainActivity's views by id, by default within the window's decor view, and routes their
 * clicks to the activity's handlers through debouncing listeners. ivCamera and task_camera both
 * call onCameraClick. unbind reverses this once.
 */
package com.jaldaren.kwei.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity activity;
    private View ivCameraView, taskCameraView, discoverMaskView, taskDeleteView;

    @UiThread public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread public MainActivity_ViewBinding(final MainActivity activity, View source) {

        this.activity = activity;

        View view;

        // findRequiredView throws when the id is absent from source; ivCamera is also cast to
        // ImageView and stored on the activity.
        view = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'onCameraClick'");
        activity.ivCamera = Utils.castView(view,R.id.ivCamera, "field 'ivCamera'", ImageView.class);
        this.ivCameraView = view;
        // DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onCameraClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.task_camera, "method 'onCameraClick'");
        this.taskCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onCameraClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.discover_mask, "method 'onBottomMaskClick'");
        this.discoverMaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onBottomMaskClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.task_delete, "method 'onTaskDelete'");
        this.taskDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onTaskDelete();
            }
        });

    }

    @CallSuper
    @Override public void unbind() {

        // activity is nulled on the first call, so a second unbind throws; clearing the field and
        // the listeners leaves the views without references to the activity.
        MainActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.ivCamera = null;

        ivCameraView.setOnClickListener(null);
        this.ivCameraView = null;

        taskCameraView.setOnClickListener(null);
        this.taskCameraView = null;

        discoverMaskView.setOnClickListener(null);
        this.discoverMaskView = null;

        taskDeleteView.setOnClickListener(null);
        this.taskDeleteView = null;

    }

}
