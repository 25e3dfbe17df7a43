/*
 * Shows a web page whose address and optional title come from the launching intent. A loading
 * dialog stays up until the page finishes. loadBanner wires the web view's clients before loading.
 * Without a usable address, the dialog is hidden at once and nothing loads.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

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

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.jsbridge.DefaultHandler2;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.WebViewBinding2;

public class BannerWebActivity extends BaseDataBindActivity<WebViewBinding2> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadBanner();

    }

    private void loadBanner(){

        binding.setClick(this);

        // Both extras may be missing. A null or empty title leaves the layout's default title text
        // in place.
        String bannerUrl = getIntent().getStringExtra("INTENT_KEY_BANNER_RUL");
        String title = getIntent().getStringExtra("INTENT_KEY_TITLE");

        if(!TextUtils.isEmpty(title)){
            binding.webTitle.setText(title);
        }

        // Shown before the address check, so each path below must hide it: onPageFinished after a
        // load, or the else branch when there is no address.
        showLoadingDialog("");

        if(bannerUrl != null && !bannerUrl.isEmpty()){
            binding.webView.setDefaultHandler(new DefaultHandler2());
            binding.webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    hideLoading();
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the request instead of proceeding with the
                    // page.
                    handler.cancel();
                }
            });
            WebChromeClient chromeClient = new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            };

            // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page
            // load some insecure subresources, as the platform decides.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            binding.webView.setWebChromeClient(chromeClient);
            binding.webView.loadUrl(bannerUrl);

        }else{
            hideLoading();
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_banner_web;
    }
}
