package com.jaldaren.kwei.common.lib.imagecache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A size-bounded cache of entries in one folder. Each entry has valueCount values, each stored in
 * the file "key.index". An edit writes "key.index.tmp" files, which commit() renames over the
 * entry; only one edit per key runs at a time. Reading an entry marks it used; when the folder
 * grows past maxSize, the least recently used entries are deleted.
 */
public final class DiskLruCache {

    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final Set<String> editing = new HashSet<String>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, creating the folder when missing. appVersion is accepted for
     * the usual signature; entries are kept across versions.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create cache folder " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.deleteTempFiles();
        cache.trimToSize();
        return cache;
    }

    /** The entry's values, or null when the entry is not (completely) there. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (!file.isFile()) {
                closeAll(ins);
                return null;
            }
            ins[i] = new FileInputStream(file);
        }
        valueFile(key, 0).setLastModified(System.currentTimeMillis());
        return new Snapshot(ins);
    }

    /** An editor for the entry, or null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        if (editing.contains(key)) {
            return null;
        }
        editing.add(key);
        return new Editor(key);
    }

    /** Brings the folder back within maxSize. */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File tempFile(String key, int index) {
        return new File(directory, key + "." + index + TMP);
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        String key = editor.key;
        try {
            if (success) {
                for (int i = 0; i < valueCount; i++) {
                    if (!tempFile(key, i).isFile() && !valueFile(key, i).isFile()) {
                        success = false;
                        break;
                    }
                }
            }
            for (int i = 0; i < valueCount; i++) {
                File temp = tempFile(key, i);
                if (!temp.isFile()) {
                    continue;
                }
                if (success) {
                    File value = valueFile(key, i);
                    if (value.exists() && !value.delete()) {
                        throw new IOException("cannot replace " + value);
                    }
                    if (!temp.renameTo(value)) {
                        throw new IOException("cannot write " + value);
                    }
                    value.setLastModified(System.currentTimeMillis());
                } else {
                    temp.delete();
                }
            }
        } finally {
            editing.remove(key);
        }
        if (success) {
            trimToSize();
        }
    }

    private void deleteTempFiles() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(TMP)) {
                file.delete();
            }
        }
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Group the value files by entry key; an entry's age is that of its first value file.
        final Map<String, List<File>> entries = new LinkedHashMap<String, List<File>>();
        long size = 0;
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (name.endsWith(TMP) || dot <= 0) {
                continue;
            }
            String key = name.substring(0, dot);
            List<File> list = entries.get(key);
            if (list == null) {
                list = new ArrayList<File>();
                entries.put(key, list);
            }
            list.add(file);
            size += file.length();
        }
        if (size <= maxSize) {
            return;
        }
        String[] keys = entries.keySet().toArray(new String[0]);
        Arrays.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long ta = valueFile(a, 0).lastModified();
                long tb = valueFile(b, 0).lastModified();
                return ta < tb ? -1 : (ta == tb ? 0 : 1);
            }
        });
        for (String key : keys) {
            if (size <= maxSize) {
                break;
            }
            if (editing.contains(key)) {
                continue;
            }
            for (File file : entries.get(key)) {
                long length = file.length();
                if (file.delete()) {
                    size -= length;
                }
            }
        }
    }

    private static void closeAll(Closeable[] closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The values of an entry as read when get() was called. */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            closeAll(ins);
        }
    }

    /** Writes the values of one entry; end it with commit() or abort(). */
    public final class Editor {
        private final String key;
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tempFile(key, index));
        }

        /** Publishes the written values; an entry with a value neither written nor kept is dropped. */
        public void commit() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, true);
            }
        }

        /** Drops the written values and keeps the entry as it was. */
        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, false);
            }
        }
    }
}
