/*
 * Defines the fixed choices for three upload fields: who the uploader is, how many tenants there
 * are, and when visits suit. Each enum constant pairs a numeric code string with a Chinese display
 * label. Each static getter builds and returns a new ArrayList of that enum's constants in display
 * order, so a caller can change its list without affecting other callers.
 */
package com.jaldaren.kwei.ui.activity.upload;

import java.util.ArrayList;

/**
 * 身份、人数和时间段的可选项
 */

public class UploadOptions {

    public enum Identity {
        /**
         * The first string is the code and the second is the label shown to the user; codes "0" to
         * "2" follow declaration order here.
         */
        Householder("0", "房主"),
        LeaseHolder("1", "承租人"),
        Other("2", "其他人");//其他人

        public String numberString;
        public String identityString;

        Identity(String numberString, String identityString) {
            this.numberString = numberString;
            this.identityString = identityString;
        }
    }

    /**
     * Each call returns a new list in declaration order, Householder first.
     */
    public static ArrayList<Identity> getIdentities() {
        ArrayList<Identity> identities = new ArrayList<>();
        identities.add(Identity.Householder);
        identities.add(Identity.LeaseHolder);
        identities.add(Identity.Other);
        return identities;
    }


    public enum TenantCount {
        One("1", "1人"),
        Two("2", "2人"),
        Three("3", "3人"),
        Four("4", "4人"),
        /**
         * The codes do not follow list position: More is "9" and NotSure is "0" even though they
         * come last. Read numberString for the code, not ordinal() or the list index.
         */
        More("9", "更多人"),
        NotSure("0", "不确定");


        public String numberString;
        public String tenantNumberString;

        TenantCount(String numberString, String tenantNumberString) {
            this.numberString = numberString;
            this.tenantNumberString = tenantNumberString;
        }
    }

    /**
     * The returned order puts NotSure last, even though its code "0" is the smallest.
     */
    public static ArrayList<TenantCount> getTenantCounts() {
        ArrayList<TenantCount> data = new ArrayList<>();
        data.add(TenantCount.One);
        data.add(TenantCount.Two);
        data.add(TenantCount.Three);
        data.add(TenantCount.Four);
        data.add(TenantCount.More);
        data.add(TenantCount.NotSure);
        return data;
    }


    public enum VisitTime {
        Weekday("1", "平时白天"),
        WeekdayNight("2", "平时夜晚"),
        Weekend("3", "周末白天"),
        WeekendNight("4", "周末夜晚"),
        /**
         * NotSure has code "0" here as in TenantCount, so a code of "0" means unsure in both
         * fields.
         */
        NotSure("0", "不确定");


        public String numberString;
        public String visitTimeString;

        VisitTime(String numberString, String visitTimeString) {
            this.numberString = numberString;
            this.visitTimeString = visitTimeString;
        }

    }

    public static ArrayList<VisitTime> getVisitTimes() {
        ArrayList<VisitTime> data = new ArrayList<>();
        data.add(VisitTime.Weekday);
        data.add(VisitTime.WeekdayNight);
        data.add(VisitTime.Weekend);
        data.add(VisitTime.WeekendNight);
        data.add(VisitTime.NotSure);
        return data;
    }

}
