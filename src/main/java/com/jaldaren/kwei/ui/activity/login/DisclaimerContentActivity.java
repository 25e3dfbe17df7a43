/*
 * Shows either the service agreement or the privacy policy in a WebView, chosen from the intent's
 * "type" extra. The title bar's back button steps back through the page's history before closing
 * the screen.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.WebViewUtils;
import com.obnotix.yp.R;

public class DisclaimerContentActivity extends BaseActivity {

    @BindView(R.id.disclaimer_wv)
    WebView disclaimerWv;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView rightTv;
    /**
     * Defaults to empty so the comparison below is safe when the extra is missing; any value other
     * than "1", including none, shows the privacy policy.
     */
    String pageType = "";
    String pageUrl = "";


    @OnClick(R.id.rl_title_bar_left)
    public void closeDisclaimer() {
        // Goes back one page while the WebView has history, so only a back press on the first page
        // finishes the activity.
        if (disclaimerWv.canGoBack()) {
            disclaimerWv.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_disclaimer_content);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        if (getIntent().getStringExtra("type") != null) {
            pageType = getIntent().getStringExtra("type");
        }
        if (pageType.equals("1")) {
            tvMainTitle.setText("益拍服务协议");
            pageUrl = "https://file.app-docs.example/doc/yp-service-agreement.html";
        } else {
            tvMainTitle.setText("隐私权政策");
            pageUrl = "https://file.app-docs.example/doc/yp-privacy.html";
        }

        WebViewUtils.initWebView(disclaimerWv);
        disclaimerWv.loadUrl(pageUrl);
        // This page has no right title action, so that text view is hidden.
        rightTv.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
