/*
 * Maps a file name to a File inside the "other" folder under the app's storage directory.
 */
package com.jaldaren.kwei.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class OtherFileStorage {

    public static File getOtherFile(Context context, String fileName) {
        String filePath = ExternalStorage.resolveFilePath(context, fileName, "other");
        // Null when no storage directory is available or the folder can't be created.
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath);
        }
        return null;
    }

}
