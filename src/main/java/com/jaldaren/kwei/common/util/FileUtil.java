package com.jaldaren.kwei.common.util;

import android.content.Context;

import com.jaldaren.kwei.MainApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's own storage folder (photos taken, image caches) and plain file operations.
 */
public class FileUtil {

    /**
     * The app's folder on external storage when there is one, else its internal files folder;
     * created when missing.
     */
    private static File getAppDir() {
        Context context = MainApp.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A file or folder of the given name in the app's folder (not created). */
    public static File getOtherFile(String name) {
        return new File(getAppDir(), name);
    }

    /** Copies src over dest, creating dest's folder; failures are printed and leave dest as is. */
    public static void copyFile(File src, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
    }

    /** Deletes a file, or a folder with everything in it. True when nothing is left at path. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }

    /** Total size in bytes of a file, or of every file under a folder; 0 when missing. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
