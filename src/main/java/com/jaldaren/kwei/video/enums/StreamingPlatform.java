/*
 * Live-streaming platforms an anchor may belong to, coded 1 to 12 with fixed display names; code 1
 * means none and 12 means another platform.
 */
package com.jaldaren.kwei.video.enums;

/**
 * 主播所在直播平台 Id
 */
public enum StreamingPlatform {
    NULL_TERRACE(1, "无"),//无

    YAHU_TERRACE(2, "虎牙"),//虎牙

    DOU_TERRACE(3, "斗鱼"),//斗鱼

    YY_TERRACE(4, "YY"),

    XIONGMAO_TERRACE(5, "熊猫TV"),

    KUAISHOU_TERRACE(6, "快手"),

    YINGKE_TERRACE(7, "映客"),

    DOUYIN_TERRACE(8, "抖音"),

    YIZHI_TERRACE(9, "一直播"),

    HUAJIAO_TERRACE(10, "花椒"),

    XIAOKAXIU_TERRACE(11, "小咖秀"),

    OTHER_TERRACE(12, "其他平台"),
    ;

    public String getmName() {
        return mName;
    }

    private final String mName;

    public int getmId() {
        return mId;
    }

    private final int mId;

    StreamingPlatform(int id, String name) {
        this.mId = id;
        this.mName = name;
    }


    /**
     * Linear scan comparing each constant's id with index; 4 returns YY, 12 returns 其他平台, and 0 or
     * 13 return null because no constant uses them.
     */
    public static String getName(int index) {
        StreamingPlatform[] tasktypes = StreamingPlatform.values();

        for (StreamingPlatform tasktype : tasktypes) {
            if (tasktype.getmId() == index) {
                return tasktype.getmName();
            }
        }
        return null;
    }

}
