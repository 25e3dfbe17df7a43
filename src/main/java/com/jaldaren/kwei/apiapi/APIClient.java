package com.jaldaren.kwei.apiapi;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

public class APIClient {


  /**
   * @param body 请求体
   * @param callback 回调
   * @param paths 路径参数
   */
  public static void doPost(RequestBody body, ApiCallback callback, String... paths) {
    RequestManager.doPost(body, callback, paths);

  }
  /**
   * @param params 请求参数
   * @param callback 回调
   * @param paths 路径参数
   */
  public static void doPost(Map<String, String> params, ApiCallback callback, String... paths) {
    RequestManager.doPost(params, callback, paths);

  }

  /**
   * @param file 文件参数
   * @param callback 回调
   * @param paths 路径
   */
  public static void doGetPath(Map<String, File> file, ApiCallback callback, String... paths) {
    RequestManager.doGetPath(file, callback, paths);
  }
  /**
   * @param params 请求参数
   * @param paths 路径
   */
  public static void doGet(Map<String, String> params, ApiCallback callback, String... paths) {
    RequestManager.doGet(params, callback, paths);
  }
}
