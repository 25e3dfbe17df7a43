/*
 * Content to share: title, description, cover image address and the link, all strings exposed
 * through getters only.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private String title;
    private String des;
    private String imageCover;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImageCover() {
        return imageCover;
    }

    public String getUrl() {
        return url;
    }

}
