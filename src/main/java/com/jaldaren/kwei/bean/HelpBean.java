package com.jaldaren.kwei.bean;

import com.jaldaren.kwei.entities.out.HelpOutEntity;

import java.util.List;

/**
 * Reply of the newer API's help/helpList: the help topics, each with its subtitle rows.
 */
public class HelpBean {
    private int status; // 200 = success
    private String message;
    private List<HelpOutEntity> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HelpOutEntity> getData() {
        return data;
    }

    public void setData(List<HelpOutEntity> data) {
        this.data = data;
    }
}
