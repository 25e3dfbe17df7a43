package com.jaldaren.kwei.beautiful_dalian.jsbridge;

/**
 * Handles one named message that the page sends to the app.
 */
public interface BridgeCallback {
    void handle(String data, BridgeMessage message);
}
