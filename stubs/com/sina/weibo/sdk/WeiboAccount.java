// Part of the plain stand-in for the Weibo SDK (com.sina.weibo.sdk, vendor SDK with native code, not
// on Maven Central). Not a class of the SDK: the stand-in's signed-in Weibo account, from settings
// (system properties): kwei.weibo.uid, kwei.weibo.token, kwei.weibo.nickname, kwei.weibo.weihao,
// kwei.weibo.expiresIn (seconds), and kwei.weibo.auth ("cancel" or "error" makes sign-in fail
// that way; anything else lets it succeed).
package com.sina.weibo.sdk;

public final class WeiboAccount {
    private WeiboAccount() {
    }

    public static String uid() {
        return setting("kwei.weibo.uid", "5000000001");
    }

    public static String token() {
        return setting("kwei.weibo.token", "2.00weibo" + uid());
    }

    public static String nickname() {
        return setting("kwei.weibo.nickname", "微博用户" + uid());
    }

    public static String weihao() {
        return setting("kwei.weibo.weihao", "");
    }

    public static String expiresInSeconds() {
        return setting("kwei.weibo.expiresIn", "2592000");
    }

    public static String authOutcome() {
        return setting("kwei.weibo.auth", "success");
    }

    private static String setting(String key, String fallback) {
        String value = System.getProperty(key);
        return value == null ? fallback : value;
    }
}
