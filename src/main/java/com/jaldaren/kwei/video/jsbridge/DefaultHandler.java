/*
 * Answers every call with one fixed reply, ignores the data sent, and does nothing when no
 * callback is given.
 */
package com.jaldaren.kwei.video.jsbridge;

/**
 * 网页调用了未注册的处理器时使用：原样回复一条固定的应答
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
