/*
 * Audit states, each pairing an int code from 0 to 2 with a display label taken from the app's
 * string resources.
 */
package com.jaldaren.kwei.video.enums;

import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

/**
 * 审核状态
 */
public enum AuditStatus {

    /**
     * Labels are resolved only once, when the enum class is initialized, so MainApp.getInstance()
     * must already be available at that point.
     */
    IN_AUDIT(0, MainApp.getInstance().getString(R.string.in_audit)),//审核中

    HAVE_PASSED(1, MainApp.getInstance().getString(R.string.have_passed)),//已通过

    NOT_PASS(2, MainApp.getInstance().getString(R.string.not_pass)),//不通过
    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    AuditStatus(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

}
