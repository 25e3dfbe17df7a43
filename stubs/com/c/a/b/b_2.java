// Working replacement for the cloud-storage upload SDK's zone under its short name com.c.a.b.b_2
// (an obfuscated storage SDK with the shape of Qiniu's; no artifact serves it): where uploads go.
// b is the zone the app uses: the app's file server, at the setting kwei.storage.upload (system
// property) if given, else <kwei.server>oss/upload, else the production storage host.
package com.c.a.b;

public class b_2 {
    /** The zone of the app's storage. */
    public static final b_2 b = new b_2(null);

    private final String uploadUrl;

    b_2(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /** The URL a file is posted to (read when an upload starts). */
    public String a() {
        if (uploadUrl != null) {
            return uploadUrl;
        }
        String explicit = System.getProperty("kwei.storage.upload");
        if (explicit != null && !explicit.isEmpty()) {
            return explicit;
        }
        String server = System.getProperty("kwei.server");
        if (server != null && !server.isEmpty()) {
            return (server.endsWith("/") ? server : server + "/") + "oss/upload";
        }
        return "https://storage.example/oss/upload";
    }
}
