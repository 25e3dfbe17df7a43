/*
 * Connects a MeFragment to the views of its inflated layout and clears those links again. The
 * constructor finds each required view under the given root and stores twenty-six of them straight
 * into the fragment's fields. It attaches a debouncing click listener to sixteen more views, and
 * each listener forwards a tap to a matching no-argument method on the fragment. Those sixteen
 * views are also kept in this object's own fields, because unbind needs them later to detach the
 * listeners. The constructor runs first, and unbind may run only once.
 */
package com.jaldaren.kwei.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.obnotix.yp.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields this binding fills. unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private MeFragment target;

    /**
     * Each of the following View fields holds a clickable view found in the constructor. They are
     * kept only so unbind can remove their click listeners, and none of them is handed to the
     * fragment.
     */
    private View loginView;

    private View registView;

    private View settingView;

    private View myMessageView;

    private View myUploadView;

    private View myUploadAllView;

    private View myTaskView;

    private View myFocusView;

    private View myWalletView;

    private View cityProblemView;

    private View policeProblemView;

    private View activityProblemView;

    private View myTaskAllView;

    private View redoTaskView;

    private View patrolTaskView;

    private View policePatrolTaskView;

    /**
     * Every id is searched for only below source, so source must be the fragment's root view. Each
     * lookup throws IllegalStateException if the id is absent. The quoted string names the field
     * or method that needed the view, so the message points at the binding that failed.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view to the given class. It throws if the
        // layout declares a different widget type under that id.
        target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLoginLayout'", LinearLayout.class);
        target.mMyCountLayout = Utils.findRequiredViewAsType(source, R.id.my_upload_and_task_count, "field 'mMyCountLayout'", LinearLayout.class);
        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_common_titlebar, "field 'mTitleBarLayout'", RelativeLayout.class);
        target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
        target.mNotLoginLayout = Utils.findRequiredViewAsType(source, R.id.not_login, "field 'mNotLoginLayout'", LinearLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.uname, "field 'mUserName'", TextView.class);
        target.mIsOfficial = Utils.findRequiredViewAsType(source, R.id.is_official, "field 'mIsOfficial'", ImageView.class);
        target.mIsStatistics = Utils.findRequiredViewAsType(source, R.id.is_statistics, "field 'mIsStatistics'", ImageView.class);
        target.mIsCelebrity = Utils.findRequiredViewAsType(source, R.id.is_celebrity, "field 'mIsCelebrity'", ImageView.class);
        target.mTvTotalUploadNum = Utils.findRequiredViewAsType(source, R.id.uploadnum, "field 'mTvTotalUploadNum'", TextView.class);
        target.mTvTotalTaskNum = Utils.findRequiredViewAsType(source, R.id.tasknum, "field 'mTvTotalTaskNum'", TextView.class);
        target.mTvTotalFocusNum = Utils.findRequiredViewAsType(source, R.id.focusnum, "field 'mTvTotalFocusNum'", TextView.class);
        target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.income, "field 'mTvTotalIncome'", TextView.class);
        // The avatar is cast to the app's CircleImageView rather than a plain ImageView, so the
        // layout must declare that class or a subclass under avtar_user_image.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avtar_user_image, "field 'mIvAvatar'", CircleImageView.class);
        target.mMyUploadEventNum = Utils.findRequiredViewAsType(source, R.id.city_problem_num, "field 'mMyUploadEventNum'", TextView.class);
        target.mMyUploadActivityNum = Utils.findRequiredViewAsType(source, R.id.activity_num, "field 'mMyUploadActivityNum'", TextView.class);
        target.mMyRedoTaskNum = Utils.findRequiredViewAsType(source, R.id.redo_task_num, "field 'mMyRedoTaskNum'", TextView.class);
        target.mMyPatrolTaskNum = Utils.findRequiredViewAsType(source, R.id.patrol_task_num, "field 'mMyPatrolTaskNum'", TextView.class);
        target.mMyPolicePatrolTaskNum = Utils.findRequiredViewAsType(source, R.id.police_patrol_task_num, "field 'mMyPolicePatrolTaskNum'", TextView.class);
        target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'mIvMsg'", TextView.class);
        target.mIvMyMsg = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'mIvMyMsg'", ImageView.class);
        target.mIvSet = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'mIvSet'", ImageView.class);
        target.mPoliceProblemNum = Utils.findRequiredViewAsType(source, R.id.police_problem_num, "field 'mPoliceProblemNum'", TextView.class);
        // vStatusBar is bound with findRequiredView and no cast, so any View type is accepted for
        // this id.
        target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.background_mine, "field 'imageBackground'", ImageView.class);
        // One local variable is reused for every clickable view. Its value is copied into a
        // dedicated field each time before it is overwritten.
        View view;
        view = Utils.findRequiredView(source, R.id.login, "method 'onLogin'");
        loginView = view;
        // ButterKnife's DebouncingOnClickListener turns itself off on a click and back on from a
        // runnable posted to the main thread. Taps on debounced views that arrive before then are
        // ignored. The clicked view p0 is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.regist, "method 'onRegist'");
        registView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegist();
            }
        });
        // Settings and message clicks come from rl_title_bar_right and rl_title_bar_left. These
        // ids are separate from the image views mIvSet and mIvMyMsg bound above.
        view = Utils.findRequiredView(source, R.id.rl_title_bar_right, "method 'onClickSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_title_bar_left, "method 'onClickMyMessage'");
        myMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_upload, "method 'onClickMyUpload'");
        myUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyUpload();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_upload_all, "method 'onClickMyUploadAll'");
        myUploadAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyUploadAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_task, "method 'onClickMyTask'");
        myTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_focus, "method 'onClickMyFocus'");
        myFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyFocus();
            }
        });
        // The handler name onClickMyWalle is used as it stands. Renaming the fragment method needs
        // the same change here, or the class no longer compiles.
        view = Utils.findRequiredView(source, R.id.my_wallet, "method 'onClickMyWalle'");
        myWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyWalle();
            }
        });
        view = Utils.findRequiredView(source, R.id.city_problem, "method 'onClickCityProblem'");
        cityProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCityProblem();
            }
        });
        view = Utils.findRequiredView(source, R.id.police_problem, "method 'onClickPoliceProblem'");
        policeProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoliceProblem();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_problem, "method 'onClickActivityProblem'");
        activityProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActivityProblem();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_task_all, "method 'onClickMyTaskAll'");
        myTaskAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyTaskAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.redo_task, "method 'onClickMyRedoTask'");
        redoTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyRedoTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.patrol_task, "method 'onClickMyPatrolTask'");
        patrolTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyPatrolTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.police_patrol_task, "method 'onClickMyPolicePatrolTask'");
        policePatrolTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyPolicePatrolTask();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the rest of the method
        // can still reach the fragment. A null field means unbind already ran, and that case
        // throws.
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fragment's fields drops its references to the old view tree, so those views
        // can be collected while the fragment object lives on. Fragment code that reads these
        // fields after unbind gets null.
        target.mLoginLayout = null;
        target.mMyCountLayout = null;
        target.mTitleBarLayout = null;
        target.mTvMainTitle = null;
        target.mNotLoginLayout = null;
        target.mEmpty = null;
        target.mUserName = null;
        target.mIsOfficial = null;
        target.mIsStatistics = null;
        target.mIsCelebrity = null;
        target.mTvTotalUploadNum = null;
        target.mTvTotalTaskNum = null;
        target.mTvTotalFocusNum = null;
        target.mTvTotalIncome = null;
        target.mIvAvatar = null;
        target.mMyUploadEventNum = null;
        target.mMyUploadActivityNum = null;
        target.mMyRedoTaskNum = null;
        target.mMyPatrolTaskNum = null;
        target.mMyPolicePatrolTaskNum = null;
        target.mIvMsg = null;
        target.mIvMyMsg = null;
        target.mIvSet = null;
        target.mPoliceProblemNum = null;
        target.vStatusBar = null;
        target.imageBackground = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture target, so leaving them on the views would keep the fragment reachable from
        // those views.
        loginView.setOnClickListener(null);
        loginView = null;
        registView.setOnClickListener(null);
        registView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        myMessageView.setOnClickListener(null);
        myMessageView = null;
        myUploadView.setOnClickListener(null);
        myUploadView = null;
        myUploadAllView.setOnClickListener(null);
        myUploadAllView = null;
        myTaskView.setOnClickListener(null);
        myTaskView = null;
        myFocusView.setOnClickListener(null);
        myFocusView = null;
        myWalletView.setOnClickListener(null);
        myWalletView = null;
        cityProblemView.setOnClickListener(null);
        cityProblemView = null;
        policeProblemView.setOnClickListener(null);
        policeProblemView = null;
        activityProblemView.setOnClickListener(null);
        activityProblemView = null;
        myTaskAllView.setOnClickListener(null);
        myTaskAllView = null;
        redoTaskView.setOnClickListener(null);
        redoTaskView = null;
        patrolTaskView.setOnClickListener(null);
        patrolTaskView = null;
        policePatrolTaskView.setOnClickListener(null);
        policePatrolTaskView = null;
    }
}
