package com.jaldaren.kwei.common.network;

/**
 * Receives the reply text of an HttpPostTask on the main thread; null when the upload failed.
 * Does nothing by default.
 */
public class EmptyTaskListener {

    public void onResult(String result) {
    }
}
