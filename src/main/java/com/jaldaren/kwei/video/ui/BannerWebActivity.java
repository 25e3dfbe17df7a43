/*
 * Shows a web page in a titled screen, with the URL and title taken from the launching intent.
 * initWebView sets the title, shows a loading dialog, then either configures the WebView and loads
 * the URL or, when no URL is given, goes straight to retry(). The same retry() call runs each time
 * a page finishes loading.
 */
package com.jaldaren.kwei.video.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.jsbridge.DefaultHandler;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.WebViewBinding;

public class BannerWebActivity extends BaseDataBindActivity<WebViewBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }


    private void initWebView() {
        binding.setClick(this);
        // The extra keys are read exactly as spelled, so a sender must use the same strings.
        String url = getIntent().getStringExtra("INTENT_KEY_BANNER_RUL");
        String title = getIntent().getStringExtra("INTENT_KEY_TITLE");
        // An empty or missing title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }
        // Shown before the URL check, so both branches below lead to retry() afterwards.
        showLoadingDialog("");
        if (!TextUtils.isEmpty(url)) {
            binding.webView.setDefaultHandler(new DefaultHandler());
            binding.webView.setWebViewClient(new WebViewClient() {
                                                 @Override
                                                 public void onPageFinished(WebView view, String url) {
                                                     // retry() runs before the default handling on each
                                                     // finished page load.
                                                     retry();
                                                     super.onPageFinished(view, url);

                                                 }

                                                 @Override
                                                 public void onPageStarted(WebView view, String url,
                                                                           Bitmap favicon) {
                                                     super.onPageStarted(view, url, favicon);

                                                 }

                                                 @Override
                                                 public void onReceivedSslError(WebView view,
                                                                                SslErrorHandler handler, SslError error) {
                                                     // Cancelling makes the WebView refuse any page with
                                                     // a certificate error instead of loading it.
                                                     handler.cancel();
                                                 }
                                             }
            );

            // Only calls through to the default handling, so the page title does not replace the
            // title from the intent.
            WebChromeClient mWebChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            };

            // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page
            // load some HTTP content.
            if (Build.VERSION.SDK_INT >= 21) {
                binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            binding.webView.setWebChromeClient(mWebChromeClient);
            binding.webView.loadUrl(url);

        } else {
            retry();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_web;
    }
}
