/*
 * Home-page sort orders, hottest as 0 and latest as 1, each with a label resolved from string
 * resources through MainApp.
 */
package com.jaldaren.kwei.video.enums;

import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

/**
 * 首页排序类型
 *
 */
public enum HomeSortType {

    /**
     * The label is resolved once when the enum class loads, so the app instance must exist first.
     */
    HOTTEST(0, MainApp.getInstance().getString(R.string.home_hottest)),//最热

    LATEST(1, MainApp.getInstance().getString(R.string.home_latest)),//最新
    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    HomeSortType(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

}
