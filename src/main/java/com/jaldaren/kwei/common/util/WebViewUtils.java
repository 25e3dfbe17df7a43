package com.jaldaren.kwei.common.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldaren.kwei.ui.view.ShowWebImageActivity;

import java.util.ArrayList;

/**
 * WebView set-up shared by the in-app web pages, the image hooks of news pages (every picture of
 * the page is collected, and a tap opens the picture viewer on it), and saving a picture.
 */
public class WebViewUtils {

    /** Enables scripts, DOM storage and zoom-to-fit, and keeps links inside the WebView. */
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient());
    }

    public static void init(WebView webView) {
        setupWebView(webView);
    }

    public static void initWebView(WebView webView) {
        setupWebView(webView);
    }

    /** The common set-up with the caller's own client. */
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        setupWebView(webView);
        webView.setWebViewClient(client);
    }

    public static void setupWebViewWithClient(WebView webView, ImageWebViewClient client) {
        setWebViewClient(webView, client);
    }

    /**
     * Saves the picture at url to the public pictures folder through the system download manager,
     * which broadcasts DOWNLOAD_COMPLETE when done.
     */
    public void saveImage(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".jpg";
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }

    /**
     * When a page has loaded, hands every picture address of it to "fetchAllImageUrls" and makes
     * each picture report a tap to "onImageClickListener" (the interfaces below, added under those
     * names). The list is emptied when a new page starts.
     */
    public static class ImageWebViewClient extends WebViewClient {
        private final ArrayList<String> imageUrls;

        public ImageWebViewClient(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            synchronized (imageUrls) {
                imageUrls.clear();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl("javascript:(function(){"
                    + "var imgs=document.getElementsByTagName('img');"
                    + "for(var i=0;i<imgs.length;i++){"
                    + "window.fetchAllImageUrls.addImageUrl(imgs[i].src);"
                    + "imgs[i].onclick=function(){window.onImageClickListener.openImage(this.src);};"
                    + "}})()");
        }
    }

    /** Collects the picture addresses of the page. */
    public static class FetchImageUrlsInterface {
        private final ArrayList<String> imageUrls;

        public FetchImageUrlsInterface(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @JavascriptInterface
        public void addImageUrl(String url) {
            synchronized (imageUrls) {
                if (!TextUtils.isEmpty(url) && !imageUrls.contains(url)) {
                    imageUrls.add(url);
                }
            }
        }
    }

    /** Opens the picture viewer on the tapped picture, with every picture of the page. */
    public static class ImageClickInterface {
        private final Context context;
        private final ArrayList<String> imageUrls;

        public ImageClickInterface(Context context, ArrayList<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @JavascriptInterface
        public void openImage(String url) {
            ArrayList<String> urls;
            synchronized (imageUrls) {
                urls = new ArrayList<String>(imageUrls);
            }
            if (!urls.contains(url)) {
                urls.add(url);
            }
            Intent intent = new Intent(context, ShowWebImageActivity.class);
            intent.putExtra("extra_image_url", url);
            intent.putStringArrayListExtra("extra_images_url", urls);
            context.startActivity(intent);
        }
    }
}
