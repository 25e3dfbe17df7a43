/*
 * Three plain constants, documented in Chinese, separating first load, refresh and load-more.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum LoadType {
    /**
     * 首次加载
     */
    FIRST_TIME_LOAD,
    /**
     * 刷新
     */
    REFRESH,
    /**
     * 加载更多
     */
    LOAD_MORE;
}
