package com.jaldaren.kwei.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Picks a "cgb" directory, preferring shared external storage and falling back to the app-specific
 * external files directory when the volume is not mounted read-write.
 */
public class ExternalStorage {

    static boolean writable;

    static boolean readable;

    /**
     * Re-reads the mount state on every call, because media can be mounted or removed at any time.
     */
    public static void refreshStorageState() {
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            writable = true;
            readable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            writable = false;
            readable = true;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know is
            // we cannot write or read
            writable = false;
            readable = false;
        }
    }

    /**
     * Returns null when neither location is usable. The public directory is returned whenever the
     * volume is mounted read-write, without being created here.
     */
    public static File getStorageDir(Context context) {
        refreshStorageState();
        if (readable && writable) {
            return Environment.getExternalStoragePublicDirectory("cgb");
        } else {
            File file = context.getExternalFilesDir("cgb");
            if (file != null && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Example: dir "other" and filename "a.txt" give "<storageDir>/other/a.txt". Returns null if
     * there is no storage dir or the subdirectory cannot be made.
     */
    public static String resolveFilePath(Context context, String filename, String dir) {
        File storageDir = getStorageDir(context);
        if (storageDir == null) {
            return null;
        }
        String rootDirPath = storageDir + File.separator + dir;
        File dirFile = new File(rootDirPath);
        if (!dirFile.exists()) {
            if (!mkdirsRecursive(dirFile)) {
                return null;
            }
        }
        return dirFile.getAbsolutePath() + File.separator + filename;
    }

    /**
     * Creates missing ancestors first so the final mkdir has a parent. The result reports only
     * whether the last directory was made.
     */
    static boolean mkdirsRecursive(File dir) {
        File parent = dir.getParentFile();
        if (!parent.exists()) {
            mkdirsRecursive(parent);
        }
        return dir.mkdir();
    }

}
