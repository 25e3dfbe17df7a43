/*
 * Occupation categories coded 1 through 6 with fixed Chinese labels, plus getName to turn a stored
 * code into its label.
 */
package com.jaldaren.kwei.video.enums;

/**
 * 职业类型
 *
 */
public enum OccupationType {

    STATE_OWNED(1, "国有企业"),//国有企业

    PRIVATELY_OWNED(2, "私营企业"),//私营企业

    GOVERNMENT_AGENCY(3, "政府机关"),//政府机关

    INDIVIDUAL_OPERATION(4, "个体经营"),//个体经营

    FREELANCE_WORK(5, "自由职业"),//自由职业

    STUDENT(6, "学生"),//学生
    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    OccupationType(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Linear search over values() comparing getmId to the argument; 6 returns 学生, while 0, 7 or
     * any code outside 1–6 returns null, so callers must handle null.
     */
    public static String getName(int index) {
        OccupationType[] tasktypes = OccupationType.values();

        for (OccupationType tasktype : tasktypes) {
            if (tasktype.getmId() == index) {
                return tasktype.getmName();
            }
        }
        return null;
    }


}
