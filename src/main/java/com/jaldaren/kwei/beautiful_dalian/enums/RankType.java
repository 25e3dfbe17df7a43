/*
 * Two plain constants, commented in Chinese, choosing between showing the ranking list and one's
 * own rank.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum RankType {
    RANK,       // 显示排行榜
    MY_RANK;    // 显示我的排名
}
