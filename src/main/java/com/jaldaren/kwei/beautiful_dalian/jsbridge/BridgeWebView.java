/*
 * Calls from the page reach the app through a script interface object and are posted to the main
 * thread. There the name picks a registered handler, falling back to the default handler. The
 * handler gets a reply object, and the reply becomes a javascript: URL that the page runs.
 * Handlers are kept in a plain map that only the main thread reads.
 */
package com.jaldaren.kwei.beautiful_dalian.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page can send named messages to the app: the page calls
 * WebViewJavascriptBridge.callHandler(name, data) (or send(data) for the default handler); the
 * handler registered under that name runs on the main thread, and its answer is passed to the
 * page's window.onBridgeResponse(name, data), when the page defines it.
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeCallback> handlers = new HashMap<>();
    /**
     * Replies with a fixed text unless replaced; with null set, messages without a matching
     * handler are dropped.
     */
    private BridgeCallback defaultHandler = new DefaultHandler2();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The page reaches this object under the name WebViewJavascriptBridge.
        addJavascriptInterface(new JsInterface(), "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeCallback handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeCallback handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    private void dispatch(final String name, final String data) {
        // Script interface methods are called on a background thread of the WebView, so handling
        // moves to the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Messages from send carry a null name and always go to the default handler.
                BridgeCallback handler = name == null ? null : handlers.get(name);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler == null) {
                    return;
                }
                handler.handle(data, new BridgeMessage() {
                    @Override
                    public void onCallBack(String answer) {
                        String js = "javascript:window.onBridgeResponse&&window.onBridgeResponse("
                                + quote(name) + "," + quote(answer) + ");";
                        loadUrl(js);
                    }
                });
            }
        });
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        // Escaping keeps the text a single-quoted script string, so it's becomes 'it\'s'; % is
        // written as \x25 so the javascript: URL does not read it as a percent-escape.
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("%", "\\x25") + "'";
    }

    private class JsInterface {
        @JavascriptInterface
        public void callHandler(String name, String data) {
            dispatch(name, data);
        }

        @JavascriptInterface
        public void send(String data) {
            dispatch(null, data);
        }
    }
}
