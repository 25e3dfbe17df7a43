/*
 * Maps ethnic-group codes 1 through 56, one per constant, to Chinese labels. getName is the only
 * lookup: it walks values() in declaration order, compares each constant's code and returns null
 * when nothing matches. Codes run consecutively in declaration order, so each constant's code
 * equals its ordinal plus one, from HANZU_NATIONALITY at 1 to ZHUANGZU_NATIONALITY at 56.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum Nationality {

    /**
     * Codes start at 1, so getName(0) returns null rather than a label.
     */
    HANZU_NATIONALITY(1, "汉族"),
    MANZU_NATIONALITY(2, "满族"),
    HUIZU_NATIONALITY(3, "回族"),
    UYGHURZU_NATIONALITY(4, "维吾尔族"),
    ACHANGZU_NATIONALITY(5, "阿昌族"),
    BAIZU_NATIONALITY(6, "白族"),
    BAOANZU_NATIONALITY(7, "保安族"),
    BULANGZU_NATIONALITY(8, "布朗族"),
    BUYIZU_NATIONALITY(9, "布依族"),
    CAOXIAZU_NATIONALITY(10, "朝鲜族"),
    DAKEZU_NATIONALITY(11, "达斡族"),
    TAIZU_NATIONALITY(12, "傣族"),
    DEANGZU_NATIONALITY(13, "德昂族"),
    TONGZU_NATIONALITY(14, "侗族"),
    DONGXIANGZU_NATIONALITY(15, "东乡族"),
    DULONGZU_NATIONALITY(16, "独龙族"),
    ELUNCHUNZU_NATIONALITY(17, "鄂伦春族"),
    ELUOSHIZU_NATIONALITY(18, "俄罗斯族"),
    EWENKEZU_NATIONALITY(19, "鄂温克族"),
    GAOSHANZU_NATIONALITY(20, "高山族"),
    QILAOZU_NATIONALITY(21, "仡佬族"),
    HANIZU_NATIONALITY(22, "哈尼族"),
    AKESAZU_NATIONALITY(23, "哈萨克族"),
    HEZEZU_NATIONALITY(24, "赫哲族"),
    JINUOZU_NATIONALITY(25, "基诺族"),
    JINGZU_NATIONALITY(26, "京族"),
    JINGPOZU_NATIONALITY(27, "景颇族"),
    KEERKEZIZU_NATIONALITY(28, "柯尔克孜族"),
    LAZU_NATIONALITY(29, "拉祜族"),
    LIZU_NATIONALITY(30, "黎族"),
    LILIZU_NATIONALITY(31, "傈僳族"),
    GEBAZU_NATIONALITY(32, "珞巴族"),
    MAONANZU_NATIONALITY(33, "毛南族"),
    MENBAZU_NATIONALITY(34, "门巴族"),
    MENGGUZU_NATIONALITY(35, "蒙古族"),
    MIAOZU_NATIONALITY(36, "苗族"),
    MELAOZU_NATIONALITY(37, "仫佬族"),
    NAXIZU_NATIONALITY(38, "纳西族"),
    NUZU_NATIONALITY(39, "怒族"),
    MIZU_NATIONALITY(40, "普米族"),
    JIANGZU_NATIONALITY(41, "羌族"),
    SALAZU_NATIONALITY(42, "撒拉族"),
    ITANZU_NATIONALITY(43, "畲族"),
    SHUIZU_NATIONALITY(44, "水族"),
    JIKEZU_NATIONALITY(45, "塔吉克族"),
    TATAERZU_NATIONALITY(46, "塔塔尔族"),
    TUZU_NATIONALITY(47, "土族"),
    TUJIAZU_NATIONALITY(48, "土家族"),
    WAZU_NATIONALITY(49, "佤族"),
    BIEKEZU_NATIONALITY(50, "乌孜别克族"),
    BOZU_NATIONALITY(51, "锡伯族"),
    YAOZU_NATIONALITY(52, "瑶族"),
    YIZU_NATIONALITY(53, "彝族"),
    GUZU_NATIONALITY(54, "裕固族"),
    ZANGZU_NATIONALITY(55, "藏族"),
    ZHUANGZU_NATIONALITY(56, "壮族");

    /**
     * Numeric code for the group; no two constants share one, so the first match in getName is the
     * only possible match.
     */
    private final int mId;
    private final String mName;

    /**
     * The label is fixed here and never changes afterwards.
     */
    Nationality(int id, String name) {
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
     * Example: getName(35) returns MENGGUZU_NATIONALITY's label, while getName(57) or any negative
     * value returns null, so callers that show the result must handle null.
     */
    public static String getName(int typeId) {
        for (Nationality item : Nationality.values()) {
            if (item.getmId() == typeId) {
                return item.getmName();
            }
        }
        // Reached only when the scan finds no constant with the requested code.
        return null;
    }
}
