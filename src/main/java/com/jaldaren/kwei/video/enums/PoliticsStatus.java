/*
 * Political status options coded 0 to 2 with fixed Chinese labels and a code-to-label lookup.
 */
package com.jaldaren.kwei.video.enums;

/**
 * 政治面貌
 *
 */
public enum PoliticsStatus {

    MASSES_POLITICS(0, "群众"),//群众

    PARTY_MEMBER_POLITICS(1, "党员"),//党员

    MEMBER_POLITICS(2, "团员"),//团员

    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    PoliticsStatus(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Returns the label of the first constant whose id equals index, e.g. 0 gives 群众; codes other
     * than 0, 1 or 2 yield null.
     */
    public static String getName(int index) {
        PoliticsStatus[] tasktypes = PoliticsStatus.values();

        for (PoliticsStatus tasktype : tasktypes) {
            if (tasktype.getmId() == index) {
                return tasktype.getmName();
            }
        }
        return null;
    }

}
