/*
 * Fixed paths on external storage for the module, computed once when the class loads. getSaveDir
 * ensures the image cache folder exists before returning its absolute path.
 */
package com.jaldaren.kwei.video.storage;

import android.os.Environment;

import java.io.File;

/**
 * 网红模块在存储卡上的目录
 */
public final class StorageDirs {

    /** 模块根目录 */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/starOnline";

    /** 图片缓存目录，保存分享图片等 */
    public static final String imageCachePath = rootPath + "/image_cache";

    private StorageDirs() {
    }

    /**
     * 保存图片的目录，不存在时创建
     */
    public static String getSaveDir() {
        File dir = new File(imageCachePath);
        if (!dir.exists()) {
            // Creates any missing parent folders, including the root folder, in one call.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
