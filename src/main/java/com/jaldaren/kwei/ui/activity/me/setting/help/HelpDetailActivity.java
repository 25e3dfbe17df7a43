/*
 * Shows one help item as a web page. The HelpSub passed under extra_help_lev_2 is read in
 * initViews; initOthers then sets up the WebView and loads the item's filename as the URL. The
 * extra is required, because initOthers dereferences helpSub.
 */
package com.jaldaren.kwei.ui.activity.me.setting.help;

import android.webkit.WebView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.WebViewUtils;
import com.jaldaren.kwei.entities.out.HelpOutEntity;
import com.obnotix.yp.R;

public class HelpDetailActivity extends BaseActivity {

    private HelpOutEntity.HelpSub helpSub;

    @BindView(R.id.webview)
    WebView mWvHelp;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_help_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {

        helpSub = (HelpOutEntity.HelpSub) getIntent().getSerializableExtra("extra_help_lev_2");

    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("帮  助", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOthers() {
        // The WebView is configured before loadUrl so its settings apply to the first load.
        WebViewUtils.init(mWvHelp);
        mWvHelp.loadUrl(helpSub.filename);
    }
}
