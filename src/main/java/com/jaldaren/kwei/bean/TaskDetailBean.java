/*
 * Holds the detail reply of one reported case or upload as plain String fields with getters and
 * setters. It does no parsing or checks, so every field stays null when the reply leaves it out.
 */
package com.jaldaren.kwei.bean;

/**
 * Detail of one reported case or public upload (event/getTaskEventDetail).
 */
public class TaskDetailBean {
    private String number;
    private String description;
    private String position;
    private String positionAdd;
    private String reportTime;
    /**
     * status and money are text like the rest; callers compare or parse them themselves.
     */
    private String status;
    private String auditDescription;
    private String money;
    /**
     * Up to three photo URLs; each unused one stays null, so a viewer checks every one before
     * loading.
     */
    private String url1;
    private String url2;
    private String url3;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionAdd() {
        return positionAdd;
    }

    public void setPositionAdd(String positionAdd) {
        this.positionAdd = positionAdd;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuditDescription() {
        return auditDescription;
    }

    public void setAuditDescription(String auditDescription) {
        this.auditDescription = auditDescription;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }
}
