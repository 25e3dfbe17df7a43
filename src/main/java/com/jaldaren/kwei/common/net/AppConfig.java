/*
 * Picks server base URLs and the debug switch. As written, production is always selected and debug
 * logging is always off. The production host can be overridden with the kwei.server system
 * property.
 */
package com.jaldaren.kwei.common.net;

public class AppConfig {

    // 打印调试log的开关
    public static boolean isDebugLogging() {
        return isDebugBuild();
    }

    // 网络调用的访问地址
    public static String getApiBaseUrl() {
        // The chosen host is followed by the API path; on the production branch the property
        // value, when set, replaces only the host part.
        return isProductionServer() ? System.getProperty("kwei.server", "https://api.backend.example/") + "api/yp-app-biz/" : "https://api-pre.backend.example/api/yp-app-biz/";
    }

    // 上传的访问地址
    public static String getFileBaseUrl() {
        return isProductionServer() ? System.getProperty("kwei.server", "https://api.backend.example/") + "cgb_file/" : "https://api-pre.backend.example/cgb_file/";
    }

    // 是否是生产环境打包
    public static boolean isProductionServer() {
        return true;
    }

    // 是否是debug环境
    public static boolean isDebugBuild() {
        return false;
    }

}
