/*
 * Shows the result screen after an upload fails and tells the user that the task was kept among
 * the not-yet-uploaded tasks. The upload type read from the launching intent decides which type
 * tab of MyUploadTabActivity the check button opens. The main button, the title-bar back button
 * and system back all call exitApp instead of simply closing this screen.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.obnotix.yp.R;

public class UploadFailedActivity extends BaseActivity {
    /**
     * Defaults to 0 when the intent has no extre_upload_type extra.
     */
    private int uploadType;

    @BindView(R.id.tips)
    TextView mTvTips;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        uploadType = getIntent().getIntExtra("extre_upload_type", 0);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_failed);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // The message says the task went into the not-yet-uploaded tasks and must be uploaded
        // within one hour, and the three characters of 未上传 are coloured. The span positions come
        // from a second copy of the text, so both strings must stay identical and contain that
        // word, or indexOf returns -1.
        SpannableStringBuilder builder = new SpannableStringBuilder("任务存进了您的未上传任务当中啦,请在1小时内完成上传哦!");
        String target = "任务存进了您的未上传任务当中啦,请在1小时内完成上传哦!";
        int start = target.indexOf("未上传");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF472E"));
        builder.setSpan(span, start, start + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTips.setText(builder);
    }

    @Override
    protected void initOthers() {

    }

    @OnClick(R.id.main)
    void onMainPage(View view) {
        exitApp();
    }

    @OnClick(R.id.check)
    void onCheck(View view) {
        // Type 0 maps to type tab 0 and type 1 to tab 1, while any other value, for example 5,
        // maps to tab 2. Each case opens state tab 0. CLEAR_TOP with SINGLE_TOP lets an existing
        // MyUploadTabActivity receive the refresh action instead of stacking a new copy.
        if (uploadType == 0) {
            startIntent(new Intent(context, MyUploadTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).setAction("action_refresh_my_upload_tab").putExtra("extra_my_upload_tab_type_index", 0).putExtra("extra_my_upload_tab_state_index", 0));
        }else if(uploadType == 1){
            startIntent(new Intent(context, MyUploadTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).setAction("action_refresh_my_upload_tab").putExtra("extra_my_upload_tab_type_index", 1).putExtra("extra_my_upload_tab_state_index", 0));
        }else{
            startIntent(new Intent(context, MyUploadTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).setAction("action_refresh_my_upload_tab").putExtra("extra_my_upload_tab_type_index", 2).putExtra("extra_my_upload_tab_state_index", 0));
        }
        // Finishes this screen after the list has been launched.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title-bar back button leaves the same way as system back, via exitApp rather than a
        // plain finish.
        if (v.getId() == R.id.rl_title_bar_left) {
            exitApp();
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }
}
