package com.jaldaren.kwei.video.enums;

/**
 * 上拉 下拉  其他状态
 */
public enum LoadType {

    /**
     * 首次加载
     */
    FIRST_TIME_LOAD,

    /**
     * 下拉刷新
     */
    REFRESH,

    /**
     * 上拉更多
     */
    LOAD_MORE
    ;
}
