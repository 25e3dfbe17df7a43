/*
 * Genders coded 1 and 2 with fixed Chinese labels; getName maps a stored code back to its label.
 */
package com.jaldaren.kwei.video.enums;

/**
 * 性别
 *
 */
public enum Gender {

    MAN(1, "男"),//男

    WOMAN(2, "女"),//女
    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    Gender(int id, String name) {
        this.mId = id;
        this.mName = name;
    }



    /**
     * Scans values() in order and returns the label of the first matching id, e.g. 2 gives 女; an
     * unknown id such as 0 gives null.
     */
    public static String getName(int index) {
        Gender[] tasktypes = Gender.values();

        for (Gender tasktype : tasktypes) {
            if (tasktype.getmId() == index) {
                return tasktype.getmName();
            }
        }
        return null;
    }

}
