/*
 * Uploads a batch of files taken from three index-aligned lists of files, tokens and keys, one
 * call per index, and merges the per-item results into one outcome for the caller. Each per-item
 * callback writes into a results array shared by all items; UploadCallback.onAllSuccess fires once
 * every slot is non-empty, while each failing item shows a toast and reports
 * UploadCallback.onFailure.
 */
package com.jaldaren.kwei.common.util;

import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 图片上传工具类
 */
public class ImageUploader {

    /**
     * 上传图片
     *
     * @param files       文件
     * @param tokens      上传token
     * @param keys        key
     * @param callback    回调
     */
    public static void uploadImages(final List<File> files, final List<String> tokens,
                                    List<String> keys, final UploadCallback callback) {
        com.c.a.d.a_2 config = new com.c.a.d.a_2.a_3()
                .a(524288)
                .b(1048576)
                .c(10)
                .a(true)
                .d(60)
                .a(com.c.a.b.b_2.b)
                .a();
        final com.c.a.d.k uploadManager = new com.c.a.d.k(config);
        // Index i of tokens and keys must exist for each file or get throws; an empty file list
        // starts nothing and calls neither callback method.
        String[] results = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            uploadImage(uploadManager, tokens.get(i), file, keys.get(i), i, new ItemUploadCallback() {

                @Override
                public void onItemSuccess(String url, int position) {
                    // The reported key is stored as the URL at the item's own position, so list
                    // order follows the files, not completion order.
                    results[position] = url;
                    // 所有上传都成功才调用外部的onAllSuccess
                    for (String result : results) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                    }
                    callback.onAllSuccess(Arrays.asList(results));
                }

                @Override
                public void onItemFailure(String reason) {
                    SingleToastUtil.showToast("图片上传失败，请重试");
                    com.b.a.f.a(reason);
                    // Runs for each failing item, so several failures report several times.
                    callback.onFailure(reason);
                }

            });
        }
    }

    private static void uploadImage(com.c.a.d.k uploadManager, String token, File file,
                                    String key, final int position, final ItemUploadCallback callback) {
        uploadManager.a(file, key, token, new com.c.a.d.h() {

            @Override
            public void a(String key, com.c.a.c.k info, JSONObject response) {
                // Passes the key and the item's index on when info.b() is true; otherwise failure
                // is reported with an empty reason.
                if (info.b()) {
                    callback.onItemSuccess(key, position);
                } else {
                    callback.onItemFailure("");
                }
            }

        }, null);
    }

    public interface UploadCallback {

        void onAllSuccess(List<String> urls);

        void onFailure(String reason);
    }

    private interface ItemUploadCallback {

        void onItemSuccess(String url, int position);

        void onItemFailure(String reason);
    }
}
