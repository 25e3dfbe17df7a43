package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * A contest-module push message, parsed from the "dhh" / "zmdl" part of a JPush extra and posted
 * on the EventBus; also passed to the module's main screen as an intent extra.
 * project: 1 for the photo contest ("zmdl"), 0 for the video contest ("dhh").
 * type (video contest): 1 upload reviewed, 3 video liked, 4/5 video commented.
 * status: review result (1 passed), also the tab to open on the uploads screen.
 * extra: the video id the message is about.
 */
public class PushEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int status;
    private int project;
    private long extra;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public long getExtra() {
        return extra;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PushEvent{type=" + type + ", status=" + status + ", project=" + project
                + ", extra=" + extra + ", content='" + content + "'}";
    }
}
