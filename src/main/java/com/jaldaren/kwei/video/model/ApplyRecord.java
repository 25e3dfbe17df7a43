/*
 * Detail of one team application: the applicant's name fields and id card, several attributes
 * stored as integer codes, a resume text, the review message and the creation time. Every field
 * has only a getter, so instances are filled reflectively from server data and carry no logic of
 * their own.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 战队报名详情
 */
public class ApplyRecord implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int status;
    private String cropsName;
    private String username;
    private String nickname;
    private int sex;
    private String idCard;
    /**
     * nation, religion, political, job and platform are integer codes that this class does not
     * define, so any display must map them elsewhere.
     */
    private int nation;
    private int religion;
    private int political;
    private int job;
    private int platform;
    private String resume;
    private String reviewMsg;
    private long createTime;

    public int getStatus() {
        return status;
    }

    public String getCropsName() {
        return cropsName;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getNation() {
        return nation;
    }

    public int getReligion() {
        return religion;
    }

    public int getPolitical() {
        return political;
    }

    public int getJob() {
        return job;
    }

    public int getPlatform() {
        return platform;
    }

    public String getResume() {
        return resume;
    }

    public String getReviewMsg() {
        return reviewMsg;
    }

    public long getCreateTime() {
        return createTime;
    }

}
