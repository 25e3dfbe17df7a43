package com.jaldaren.kwei.video.enums;

/**
 * 下拉刷新模式
 *
 */
public enum PullToRefreshMode {

    /**
     * 禁用手势
     */
    NONE,

    /**
     * 上下都可以
     */
    BOTH,

    /**
     * 下拉
     */
    TOP,

    /**
     * 上拉
     */
    BOTTOM,
    /**
     * These modes carry no id or label, so only the constant itself identifies a mode.
     */
    ;

}
