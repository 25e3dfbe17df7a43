/*
 * Religion options coded 0 to 3 with fixed Chinese labels, where 0 is labelled as none, and a
 * lookup from code to label.
 */
package com.jaldaren.kwei.video.enums;

/**
 * 宗教
 *
 */
public enum Religion {

    NULL_RELIGION(0, "无"),//无

    BUDDHISM_RELIGION(1, "佛教"),//佛教

    CHRISTIAN_RELIGION(2, "基督教"),//基督教

    OTHER_RELIGION(3, "其他"),//其他

    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    Religion(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Scans values() for a matching id: 3 returns 其他, 0 returns 无, and anything outside 0–3
     * returns null.
     */
    public static String getName(int index) {
        Religion[] tasktypes = Religion.values();

        for (Religion tasktype : tasktypes) {
            if (tasktype.getmId() == index) {
                return tasktype.getmName();
            }
        }
        return null;
    }

}
