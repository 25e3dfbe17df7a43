/*
 * Lets page scripts call named native handlers. init turns on JavaScript and registers a Bridge
 * object under the name jsBridge, and the page's callHandler posts each call to the main thread.
 * The handler is looked up there, and its reply goes back through a javascript: URL that calls the
 * page's jsBridgeCallback. The handler map is read only inside the posted task, so lookups happen
 * on the main thread.
 */
package com.jaldaren.kwei.video.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带JS桥的WebView。网页调用
 * <pre>window.jsBridge.callHandler("handlerName", "data", "callbackId")</pre>
 * 原生按名字找到 registerHandler 注册的处理器（找不到时用 setDefaultHandler 的处理器）在主线程处理，
 * 结果通过 <pre>window.jsBridgeCallback(callbackId, data)</pre> 回传给网页（callbackId 为空时不回传）。
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_NAME = "jsBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Calls for unknown names go to this handler; setting it to null makes such calls be dropped.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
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
        // Every constructor runs init, so the bridge is registered before any page can be loaded
        // into this view.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            // A later registration under the same name replaces the earlier handler, and null
            // names or handlers are ignored.
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /**
     * Called by the page on the JavaBridge thread; handling moves to the main thread.
     */
    private class Bridge {
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
                    if (handler == null) {
                        handler = defaultHandler;
                    }
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            // A null or empty callback id means no reply is sent, even when the
                            // handler answers.
                            if (callbackId == null || callbackId.length() == 0) {
                                return;
                            }
                            // JSONObject.quote turns both values into quoted script string
                            // literals, and a null response becomes an empty string. Each % is
                            // written as the \x25 escape so it is not read as a URL escape when
                            // the javascript: URL is loaded. The window.jsBridgeCallback && guard
                            // skips the call when the page has not defined that function.
                            String script = "javascript:window.jsBridgeCallback && window.jsBridgeCallback("
                                    + JSONObject.quote(callbackId).replace("%", "\\x25") + ","
                                    + JSONObject.quote(response == null ? "" : response).replace("%", "\\x25") + ");";
                            loadUrl(script);
                        }
                    });
                }
            });
        }
    }
}
