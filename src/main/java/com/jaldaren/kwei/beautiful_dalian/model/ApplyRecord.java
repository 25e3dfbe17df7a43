/*
 * Flat snapshot of one filed application: text fields for names, an identity number and a resume,
 * int codes for personal attributes, plus status, review message and creation time. Every accessor
 * reads or writes one field directly, with no checks or conversions, so the meaning of each int
 * code is fixed wherever the values are produced or displayed.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * The details of an application as it was filed, and its review.
 */
public class ApplyRecord implements Serializable {

    /**
     * Defaults to 0 when never set; nothing here limits it to a particular range.
     */
    private int status;
    /**
     * Null until set; if it is concatenated into a string before being set, it prints as the word
     * null.
     */
    private String reviewMsg;
    private long createTime;
    private String cropsName;
    private String username;
    private String nickname;
    /**
     * Kept as a String, so leading zeros and letters survive unchanged.
     */
    private String idCard;
    /**
     * The six int codes from sex through platform all default to 0, so this class alone cannot
     * tell an unset code from a real code 0.
     */
    private int sex;
    private int nation;
    private int political;
    private int religion;
    private int job;
    private int platform;
    /**
     * Stored as given, with no length limit or trimming.
     */
    private String resume;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReviewMsg() {
        return reviewMsg;
    }

    public void setReviewMsg(String reviewMsg) {
        this.reviewMsg = reviewMsg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCropsName() {
        return cropsName;
    }

    public void setCropsName(String cropsName) {
        this.cropsName = cropsName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public int getPolitical() {
        return political;
    }

    public void setPolitical(int political) {
        this.political = political;
    }

    public int getReligion() {
        return religion;
    }

    public void setReligion(int religion) {
        this.religion = religion;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }
}
