/*
 * Picks one of the overloaded MPInterface calls by the number of path segments and enqueues it on
 * a fresh API instance, so the ApiCallback gets the result asynchronously. Each entry point serves
 * only some counts: form POST 2 to 5, body POST 1, 4 or 6, GET 1 to 5, and doGetPath 3. Any other
 * count sends nothing and the callback never fires. Exceptions while building the call are printed
 * and swallowed, which likewise leaves the callback uncalled.
 */
package com.jaldaren.kwei.apiapi;

import com.b.a.f;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

public class RequestManager {
    /**
     * @param params 请求参数
     * @param callback 回调
     * @param three 路径参数
     */
    public static void doPost(Map<String, String> params, ApiCallback callback, String... three) {
        // Used only for logging: escaped quotes \" become plain quotes before the map text is
        // logged.
        String req = params.toString().replace("\\\"", "\"");
        try {

            // Line breaks are removed so the logged request stays on one line.
            String singleLineReq = req.replace("\n", "").replace("\r", "");
            String path = "";
            // Each segment gets a trailing slash; for example "user","login" gives "user/login/",
            // which is placed in front of the logged text.
            for (String s : three) {
                path += s + "/";
            }
            f.a(API.BASE_URL + path + "" + singleLineReq);
            // Segments fill the URL template in order: the first goes to {first}, the second to
            // {second}, and so on.
            switch (three.length) {
                case 2:
                    {
                        new API().SERVICE.postData(three[0], three[1], params).enqueue(callback);
                        break;
                    }
                case 3:
                    {
                        new API().SERVICE.postData(three[0], three[1], three[2], params).enqueue(callback);
                        break;
                    }
                case 4:
                    {
                        new API().SERVICE.postData(three[0], three[1], three[2], three[3], params).enqueue(callback);
                        break;
                    }
                case 5:
                    {
                        new API().SERVICE.postData(three[0], three[1], three[2], three[3], three[4], params).enqueue(callback);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param body 请求体
     * @param callback 回调
     * @param three 路径参数
     */
    public static void doPost(RequestBody body, ApiCallback callback, String... three) {
        String req = body.toString().replace("\\\"", "\"");
        try {

            String singleLineReq = req.replace("\n", "").replace("\r", "");
            String path = "";
            for (String s : three) {
                path += s + "/";
            }
            // Unlike the map variant, this log line does not include API.BASE_URL.
            f.a(path + "" + singleLineReq);
            // Only the 1-, 4- and 6-segment overloads take a raw RequestBody, so those are the
            // counts served here.
            switch (three.length) {
                case 1:
                    {
                        new API().SERVICE.postData(three[0], body).enqueue(callback);
                        break;
                    }

                case 4:
                    {
                        new API().SERVICE.postData(three[0], three[1], three[2], three[3], body).enqueue(callback);
                        break;
                    }
                case 6:
                    {
                        new API().SERVICE.postData(three[0], three[1], three[2], three[3], three[4], three[5], body).enqueue(callback);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param param 请求参数
     * @param callback 回调
     * @param three 路径参数
     */
    public static void doGet(Map<String, String> param, ApiCallback callback, String... three) {

        try {
            String path = "";
            for (String s : three) {
                path += s + "/";
            }

            // Retrofit appends the map to the chosen template as query parameters.
            switch (three.length) {
                case 1:
                    {
                        new API().SERVICE.getData(three[0], param).enqueue(callback);
                        break;
                    }
                case 2:
                    {
                        new API().SERVICE.getData(three[0], three[1], param).enqueue(callback);
                        break;
                    }
                case 3:
                    {
                        new API().SERVICE.getData(three[0], three[1], three[2], param).enqueue(callback);
                        break;
                    }
                case 4:
                    {
                        new API().SERVICE.getData(three[0], three[1], three[2], three[3], param).enqueue(callback);
                        break;
                    }
                case 5:
                    {
                        new API().SERVICE.getData(three[0], three[1], three[2], three[3], three[4], param).enqueue(callback);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param file 请求参数
     * @param callback 回调
     * @param three 路径参数
     */
    public static void doGetPath(Map<String, File> file, ApiCallback callback, String... three) {

        try {
            String path = "";
            for (String s : three) {
                path += s + "/";
            }

            // Only the three-segment form-encoded overload takes a File map. Per MPInterface, that
            // request is sent as a POST.
            switch (three.length) {

                case 3:
                    {
                        new API().SERVICE.getDataPath(three[0], three[1], three[2], file).enqueue(callback);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
