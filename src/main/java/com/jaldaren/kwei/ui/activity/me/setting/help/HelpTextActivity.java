/*
 * Shows fixed contact text for the help items that open no web page. The HelpSub arrives under
 * extra_help_lev_2; its subtitle becomes the heading and selects the body text. All of this
 * happens in initListeners, and the other init hooks are empty.
 */
package com.jaldaren.kwei.ui.activity.me.setting.help;

import android.widget.TextView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.entities.out.HelpOutEntity;
import com.obnotix.yp.R;

public class HelpTextActivity extends BaseActivity {



    private HelpOutEntity.HelpSub helpSub;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_help_text);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

        helpSub = (HelpOutEntity.HelpSub) getIntent().getSerializableExtra("extra_help_lev_2");


        String title = helpSub.subtitle;
        setLeftTitleBar("帮  助", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));


        tvTitle.setText(title);

        // Any subtitle other than the feedback title gets the account-cancellation text, which
        // covers the two cases HelpActivity routes here.
        if (title.equals("意见反馈")) {
            tvText.setText("如需意见反馈，请致电：13000000000，工作时间：法定工作日9:00-18:00");
        } else {
            tvText.setText("如需注销账户，请致电：13000000000，工作时间：法定工作日9:00-18:00");
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }
}
