// Working replacement for the cloud-storage upload SDK's configuration under its short name
// com.c.a.d.a_2, with its builder a_3 (an obfuscated storage SDK with the shape of Qiniu's; no
// artifact serves it): chunk size and whole-file threshold in bytes, timeouts in seconds, https,
// and the zone to upload to.
package com.c.a.d;

import com.c.a.b.b_2;

public final class a_2 {
    final int chunkSize;
    final int putThreshold;
    final int connectTimeout;
    final boolean useHttps;
    final int responseTimeout;
    final b_2 zone;

    private a_2(a_3 builder) {
        this.chunkSize = builder.chunkSize;
        this.putThreshold = builder.putThreshold;
        this.connectTimeout = builder.connectTimeout;
        this.useHttps = builder.useHttps;
        this.responseTimeout = builder.responseTimeout;
        this.zone = builder.zone;
    }

    public static class a_3 {
        private int chunkSize = 2 * 1024 * 1024;
        private int putThreshold = 4 * 1024 * 1024;
        private int connectTimeout = 10;
        private boolean useHttps = false;
        private int responseTimeout = 60;
        private b_2 zone = b_2.b;

        public a_3() {
        }

        /** Chunk size in bytes. */
        public a_3 a(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        /** Files up to this many bytes go in one request. */
        public a_3 b(int putThreshold) {
            this.putThreshold = putThreshold;
            return this;
        }

        /** Connect timeout in seconds. */
        public a_3 c(int seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        /** Use https to the storage host (the zone's URL keeps its own scheme). */
        public a_3 a(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        /** Response timeout in seconds. */
        public a_3 d(int seconds) {
            this.responseTimeout = seconds;
            return this;
        }

        /** The zone to upload to. */
        public a_3 a(b_2 zone) {
            this.zone = zone == null ? b_2.b : zone;
            return this;
        }

        /** Builds the configuration. */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
