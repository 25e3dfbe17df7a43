/*
 * Base screen for the police-event upload pages, routing both the title bar's left button (hooked
 * in initData) and the Back key through one exit-confirmation dialog instead of closing at once.
 * The activity finishes only from that dialog's callback. The other init hooks and the location
 * callback are empty, so subclasses supply the actual content.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.content.DialogInterface;
import android.view.View;

import com.baidu.location.BDLocation;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

public class BaseUploadPoliceEventActivity extends BaseLocationActivity {


    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initData() {
        findViewById(R.id.rl_title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpToDate();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onUpToDate();
    }

    // Asks for confirmation before leaving, since unsaved input is discarded.
    private void onUpToDate() {
        AppDialogs.showTitledTwoButtonDialog(context, "是否确定退出", "退出后未保存的信息将被删除", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog listener is expected to report the clicked button's view id rather
                // than a DialogInterface.BUTTON_* constant; any other value keeps the activity
                // open.
                if (which == R.id.left) {
                    finish();
                }
            }
        }).show();
    }

    @Override
    protected void onLocationReceived(BDLocation location) {

    }
}
