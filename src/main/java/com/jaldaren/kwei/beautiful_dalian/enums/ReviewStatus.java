package com.jaldaren.kwei.beautiful_dalian.enums;

import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

/**
 * Labels are read from string resources when the enum class first loads. MainApp.getInstance() must be
 * usable by then, and a later locale change does not update them.
 */
public enum ReviewStatus {

    HAVE_PASSED(1, MainApp.getInstance().getString(R.string.have_passed)),
    NOT_PASS(2, MainApp.getInstance().getString(R.string.not_pass));

    private final int mId;
    private final String mName;

    ReviewStatus(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }
}
