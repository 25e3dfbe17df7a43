/*
 * Maps platform codes 1 to 12 to display labels, where code 1 is labelled as none and code 12 as
 * other platforms; getName scans values() and returns null for any code outside that range.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum Platform {

    NULL_TERRACE(1, "无"),
    YAHU_TERRACE(2, "虎牙"),
    DOU_TERRACE(3, "斗鱼"),
    YY_TERRACE(4, "YY"),
    XIONGMAO_TERRACE(5, "熊猫TV"),
    KUAISHOU_TERRACE(6, "快手"),
    YINGKE_TERRACE(7, "映客"),
    DOUYIN_TERRACE(8, "抖音"),
    YIZHI_TERRACE(9, "一直播"),
    HUAJIAO_TERRACE(10, "花椒"),
    XIAOKAXIU_TERRACE(11, "小咖秀"),
    OTHER_TERRACE(12, "其他平台");

    private final int mId;
    private final String mName;

    Platform(int id, String name) {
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
     * Example: getName(6) returns the sixth constant's label; getName(0) or getName(13) returns
     * null.
     */
    public static String getName(int typeId) {
        for (Platform item : Platform.values()) {
            if (item.getmId() == typeId) {
                return item.getmName();
            }
        }
        return null;
    }
}
