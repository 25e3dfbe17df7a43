/*
 * Two tab constants whose labels are read from string resources through MainApp when the enum
 * class first initialises.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

public enum RecommendTab {
    /**
     * The label is stored in a final field, so it keeps the text resolved at initialisation even
     * if the locale later changes.
     */
    HOTTEST(0, MainApp.getInstance().getString(R.string.recommend_hot)),
    CHOICE(0, MainApp.getInstance().getString(R.string.recommend_choice));

    private final int mId;
    private final String mName;

    RecommendTab(int id, String tab) {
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
