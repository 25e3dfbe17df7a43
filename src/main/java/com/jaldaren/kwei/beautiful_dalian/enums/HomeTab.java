package com.jaldaren.kwei.beautiful_dalian.enums;

import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

/**
 * HOTTEST carries id 0 and LATEST id 1. Labels are loaded once from resources at class
 * initialisation.
 */
public enum HomeTab {
    HOTTEST(0, MainApp.getInstance().getString(R.string.home_hottest)),
    LATEST(1, MainApp.getInstance().getString(R.string.home_latest));

    private final int mId;
    private final String mName;

    HomeTab(int id, String tab) {
        mId = id;
        mName = tab;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }
}
