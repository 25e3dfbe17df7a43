/*
 * Maps numeric employment-type codes 1 to 6 to Chinese display labels; getName scans the constants
 * in declaration order and returns null when no code matches.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum EmploymentType {

    STATE_OWNED(1, "国有企业"),
    PRIVATELY_OWNED(2, "私营企业"),
    GOVERNMENT_AGENCY(3, "政府机关"),
    INDIVIDUAL_OPERATION(4, "个体经营"),
    FREELANCE_WORK(5, "自由职业"),
    STUDENT(6, "学生");

    private final int mId;
    private final String mName;

    EmploymentType(int id, String name) {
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
     * Example: getName(4) returns INDIVIDUAL_OPERATION's label, while 0 or 7 fall through to null.
     */
    public static String getName(int typeId) {
        for (EmploymentType item : EmploymentType.values()) {
            if (item.getmId() == typeId) {
                return item.getmName();
            }
        }
        return null;
    }
}
