/*
 * Featured-recommendation tabs, each labelled from string resources via MainApp when the enum
 * class initializes.
 */
package com.jaldaren.kwei.video.enums;

import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

/**
 * 精选推荐类型
 */
public enum RecommendType {

    /**
     * All three constants carry id 0, so getmId cannot tell them apart; only the constant itself
     * or its ordinal distinguishes them.
     */
    HOTTEST(0, MainApp.getInstance().getString(R.string.recommend_hot)),//热门

    RANKING(0, MainApp.getInstance().getString(R.string.recommend_ranking)),//排名

    CHOICE(0, MainApp.getInstance().getString(R.string.recommend_choice)),//精选
    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    RecommendType(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

}
