/*
 * Pairs gender codes 1 and 2 with Chinese labels; getName resolves a code by scanning values().
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum Gender {

    MAN(1, "男"),
    WOMAN(2, "女");

    private final int mId;
    private final String mName;

    Gender(int id, String name) {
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
     * getName(2) yields WOMAN's label; any code other than 1 or 2 yields null.
     */
    public static String getName(int typeId) {
        for (Gender item : Gender.values()) {
            if (item.getmId() == typeId) {
                return item.getmName();
            }
        }
        return null;
    }
}
