/*
 * Maps political-status codes 0, 1 and 2 to Chinese labels, with getName scanning values() for the
 * matching code.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum PoliticsStatus {

    MASSES_POLITICS(0, "群众"),
    PARTY_MEMBER_POLITICS(1, "党员"),
    MEMBER_POLITICS(2, "团员");

    private final int mId;
    private final String mName;

    PoliticsStatus(int id, String name) {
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
     * Codes here start at 0, unlike Gender or Nationality, so getName(0) returns MASSES_POLITICS's
     * label rather than null, while getName(3) returns null.
     */
    public static String getName(int typeId) {
        for (PoliticsStatus item : PoliticsStatus.values()) {
            if (item.getmId() == typeId) {
                return item.getmName();
            }
        }
        return null;
    }
}
