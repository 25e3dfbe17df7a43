package com.jaldaren.kwei.beautiful_dalian.jsbridge;

/**
 * Answers messages that name no registered handler.
 */
public class DefaultHandler2 implements BridgeCallback {

    @Override
    public void handle(String data, BridgeMessage message) {
        if (message != null) {
            message.onCallBack("DefaultHandler response data");
        }
    }
}
