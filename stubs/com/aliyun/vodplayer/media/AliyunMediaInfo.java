// Plain stand-in for the Aliyun VOD player's com.aliyun.vodplayer.media.AliyunMediaInfo (vendor
// SDK, not on Maven Central): what is known of the prepared video.
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {
    private final String videoId;
    private final String title;
    private final int duration;

    public AliyunMediaInfo(String videoId, String title, int duration) {
        this.videoId = videoId;
        this.title = title;
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    /** Length in ms (0 when unknown). */
    public int getDuration() {
        return duration;
    }
}
