/*
 * Full-screen popup holding a bridge-enabled web view that loads the given url. When the page
 * calls the registered activityClick handler, the popup reports it through HtmlCallback.onResult
 * with a null argument.
 */
package com.jaldaren.kwei.video.widget.popup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.PopupWindow;

import com.jaldaren.kwei.video.jsbridge.BridgeHandler;
import com.jaldaren.kwei.video.jsbridge.CallBackFunction;
import com.jaldaren.kwei.video.jsbridge.DefaultHandler;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ActivityHtmlBinding;

public class HtmlPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private String url;
    private HtmlCallback callback;

    private ActivityHtmlBinding binding;
    private LayoutInflater inflater;

    public HtmlPopupWindow(Context context, String url, HtmlCallback callback) {
        super(context);
        this.context = context;
        this.url = url;
        this.callback = callback;
        initView();
    }

    /**
     * Init popwindow layout
     */
    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater, R.layout.pop_activity_html, null, false);
        bindClick();
        // Runs after bindClick and before setContentView, so the page starts loading when the
        // popup is built, before it is shown.
        initWebView();
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setFocusable(true);
        // Together with the background drawable set below, this lets outside touches dismiss the
        // popup.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimEventScale_2);
        // Semi-transparent black fills the area behind the page.
        setBackgroundDrawable(new ColorDrawable(0xBA000000));
    }

    private void initWebView() {
        LogUtil.log("ActiviityHtml", "setUpWebView()");
        binding.webView.setDefaultHandler(new DefaultHandler());
        binding.webView.setWebChromeClient(new WebChromeClient() {
        });
        binding.webView.loadUrl(url);
        // The handler ignores both the data from the page and the response function, so the page
        // gets no reply.
        binding.webView.registerHandler("activityClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("ActiviityHtml", "handler = submitFromWeb, data from web = " + data);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    private void bindClick() {
        binding.setClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    public interface HtmlCallback {
        /**
         * Called with null, so it carries no data from the page.
         */
        void onResult(Object object);

    }
}
