package com.jaldaren.kwei.ui.config;

/**
 * Description:Config设置
 */

public class AppConfig {
    /**
     * App默认的分页的大小
     */
    public static int defaultPageSize = 6;

    /**
     * App默认的最大的分页的大小
     */
    public static int maxPageSize=11;

    /**
     * 当前正在使用的域名地址
     */
    public static String baseUrl="https://storage.example/";
}
