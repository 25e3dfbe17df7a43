/*
 * Two constants with NO as code 0 and YES as code 1, each carrying a Chinese label; no lookup by
 * code is provided.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum YesNoFlag {

    NO(0, "不是"),
    YES(1, "基础海红票");

    private final int mId;
    private final String mName;

    YesNoFlag(int id, String name) {
        this.mId = id;
        mName = name;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }
}
