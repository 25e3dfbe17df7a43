package com.jaldaren.kwei.beautiful_dalian.net;

import android.content.Context;

import com.jaldaren.kwei.MainApp;

import java.io.File;

/**
 * Where the module keeps its files.
 */
public class StorageUtils {

    /** Prefix that turns a resource id into a URI the image loader can read. */
    public static final String GET_IMAGE_CACHE = "android.resource://com.jaldaren.kwei/";

    /** The folder for copies of pictures picked for upload, with a trailing separator. */
    public static String getImageDir() {
        Context context = MainApp.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "bd_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
