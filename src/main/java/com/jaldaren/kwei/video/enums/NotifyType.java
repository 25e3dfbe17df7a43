/*
 * Notification kinds with ids 8 and 9 and labels read from string resources via MainApp; no lookup
 * by id is defined here.
 */
package com.jaldaren.kwei.video.enums;

import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

/**
 * 通知类型
 */
public enum NotifyType {

    /**
     * The label is fixed at enum class initialization and needs MainApp to be ready by then.
     */
    LIKE_SUCCEED(8, MainApp.getInstance().getString(R.string.like_succeed)),//点赞成功

    COMMENT_SUCCEED(9, MainApp.getInstance().getString(R.string.comment_announce_reply)),//评论成功
    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    NotifyType(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

}
