/*
 * Carries one reply string from a native bridge handler back to the page.
 */
package com.jaldaren.kwei.video.jsbridge;

/**
 * 把处理结果回传给网页
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
