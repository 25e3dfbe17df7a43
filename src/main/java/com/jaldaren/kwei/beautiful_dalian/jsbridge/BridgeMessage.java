package com.jaldaren.kwei.beautiful_dalian.jsbridge;

/**
 * The answer channel of one message from the page: the handler replies through it.
 */
public interface BridgeMessage {
    void onCallBack(String data);
}
