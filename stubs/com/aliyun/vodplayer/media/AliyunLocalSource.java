// Plain stand-in for the Aliyun VOD player's com.aliyun.vodplayer.media.AliyunLocalSource (vendor
// SDK with native code, not on Maven Central): a video to play from a URL or a file, made with its
// builder.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private final String source;
    private final String title;

    private AliyunLocalSource(String source, String title) {
        this.source = source;
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;
        private String title;

        public AliyunLocalSourceBuilder() {
        }

        public AliyunLocalSourceBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliyunLocalSourceBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source, title);
        }
    }
}
