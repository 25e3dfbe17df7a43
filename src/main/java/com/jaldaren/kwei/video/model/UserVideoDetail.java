/*
 * Data for the video detail page: the video itself, the viewer's follow status with its author,
 * the viewer's remaining votes, and the top contributors as ContributionItem rows.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视频详情：视频、与作者的关注状态（1 已关注）、我的余票、贡献最多的用户
 */
public class UserVideoDetail implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private VideoInfo videoList;
    private int attStatus;
    private int voteLeft;
    private List<ContributionItem> videoDevoteUserInfoList;

    public VideoInfo getVideoList() {
        return videoList;
    }

    public int getAttStatus() {
        return attStatus;
    }

    public int getVoteLeft() {
        return voteLeft;
    }

    public List<ContributionItem> getVideoDevoteUserInfoList() {
        return videoDevoteUserInfoList;
    }

}
