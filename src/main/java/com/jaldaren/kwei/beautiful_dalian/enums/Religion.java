/*
 * Maps religion codes 0 to 3 to Chinese labels, where 0 is labelled as none and 3 as other;
 * getName returns null for unknown codes.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum Religion {

    NULL_RELIGION(0, "无"),
    BUDDHISM_RELIGION(1, "佛教"),
    CHRISTIAN_RELIGION(2, "基督教"),
    OTHER_RELIGION(3, "其他");

    private final int mId;
    private final String mName;

    Religion(int id, String name) {
        this.mId = id;
        mName = name;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    /**
     * Example: getName(1) returns BUDDHISM_RELIGION's label, while getName(4) returns null.
     */
    public static String getName(int typeId) {
        for (Religion item : Religion.values()) {
            if (item.getmId() == typeId) {
                return item.getmName();
            }
        }
        return null;
    }
}
