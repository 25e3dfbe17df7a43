/*
 * Handles the failure screen shown after redoing a task: it sets the layout and status bar, shows
 * a fixed tip pointing the user to the unfinished task list, and offers two buttons. The check
 * button jumps to the task tab screen and closes this one.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.obnotix.yp.R;

/**
 * Screen shown when redoing a task fails. Every way out goes through exitApp(): the main button,
 * the title-bar back and system back.
 */
public class UploadRedoTaskFailedActivity extends BaseActivity {

    @BindView(R.id.tips)
    TextView mTvTips;

    @OnClick(R.id.main)
    void onMainPage(View view) {
        exitApp();
    }

    @OnClick(R.id.check)
    void onCheck(View view) {
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MyTaskTabActivity and
        // reuses it, so the refresh action and the two tab indices (type 1, state 0) reach it
        // through onNewIntent rather than a new instance.
        startIntent(new Intent(context, MyTaskTabActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setAction("action_refresh_my_task_tab")// 指定类型为刷新任务标签
                .putExtra("extra_my_task_tab_type_index", 1)
                .putExtra("extra_my_task_tab_state_index", 0));
        // Finishing right after the start keeps this failure screen out of the back stack behind
        // the task tab screen.
        finish();
    }

    @Override
    protected void initParams() {
        initContentView();
    }

    protected void initContentView() {
        setContentView(R.layout.ac_upload_failed);
        // The status bar styling is given the root id, so the layout must contain R.id.root.
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        mTvTips.setText("稍后您可以在“我的”-“核实任务”-“未完成”中找到该任务继续执行");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs first for any base handling; only the title-bar left id is then
        // routed to exitApp().
        if (view.getId() == R.id.rl_title_bar_left) {
            exitApp();
        }
    }

    @Override
    public void onBackPressed() {
        // super is deliberately not called, so system back never merely finishes this screen; it
        // always goes through exitApp().
        exitApp();
    }

    @Override
    protected void initOthers() {
    }
}
