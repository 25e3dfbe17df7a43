/*
 * Describes one video by id, name, file and cover paths, duration, size and pixel dimensions, all
 * stored unchecked; toString gives a one-line summary for logs.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A video file found on the device.
 */
public class LocalVideo implements Serializable {

    private long videoId;
    private String videoName;
    private String videoPath;
    /**
     * Null until set; nothing here checks that the path exists.
     */
    private String coverPath;
    /**
     * duration and size are longs kept in whatever units the producer used; this class does no
     * conversion.
     */
    private long duration;
    private long size;
    /**
     * width and height default to 0 and appear in toString joined by an x.
     */
    private int width;
    private int height;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // With width 1920 and height 1080 this ends in 1920x1080}; coverPath is left out, and
        // unset name or path prints as 'null'.
        return "LocalVideo{videoId=" + videoId + ", videoName='" + videoName + "', videoPath='" + videoPath
                + "', duration=" + duration + ", size=" + size + ", " + width + "x" + height + "}";
    }
}
