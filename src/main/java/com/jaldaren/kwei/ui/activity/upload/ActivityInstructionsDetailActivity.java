/*
 * Shows a web page whose URL comes in the "extra_activity_instructions_detail" string extra;
 * ActivityInstructionsDialog sends that extra when its image is tapped. The title bar has only a
 * back icon and an empty title, and the WebView is torn down in onDestroy.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.webkit.WebView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.WebViewUtils;
import com.obnotix.yp.R;

public class ActivityInstructionsDetailActivity extends BaseActivity {

    @BindView(R.id.webview) WebView mWvNews;

    private String detailUrl;

    //=============================================================implements BaseActivity's methods
    @Override protected void initParams() {
        setContentView(R.layout.ac_activity_instructions_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        // Null when the extra is absent or was put as null; initOthers then leaves the WebView
        // empty.
        detailUrl = getIntent()
                .getStringExtra("extra_activity_instructions_detail");
    }

    @Override protected void initListeners() {
        setLeftTitleBar("", null,
                getDrawableById(R.drawable.icon_common_title_bar_back_black));
    }

    @Override protected void initData() {}

    @Override protected void initOthers() {
        WebViewUtils.setupWebView(mWvNews);
        if(detailUrl != null)
            mWvNews.loadUrl(detailUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped before it is destroyed, so a page still loading is abandoned
        // first.
        mWvNews.stopLoading();
        mWvNews.destroy();
    }
}
