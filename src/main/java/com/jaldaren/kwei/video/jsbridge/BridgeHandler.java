package com.jaldaren.kwei.video.jsbridge;

/**
 * 处理网页通过桥发来的一次调用
 */
public interface BridgeHandler {

    /**
     * @param data     网页传来的数据
     * @param function 回传结果给网页
     */
    void handler(String data, CallBackFunction function);
}
