/*
 * Measures and deletes cache folders away from the main thread and reports the outcome to a
 * CacheView. calculateSize and deleteFiles each start an AsyncTask: its doInBackground does the
 * file work, and its onPostExecute runs on the main thread and calls the view held by
 * BasePresenter. The caller's type or id value is passed through unchanged to the view, so it can
 * tell which entry a result belongs to. formatSize reads the view's Context, so the view must
 * still be attached when a size is formatted.
 */
package com.jaldaren.kwei.presenter;

import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.text.format.Formatter;

import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.util.FileUtil;

import java.io.File;

public class CacheSizePresenter extends BasePresenter<CacheSizePresenter.CacheView> {
    public CacheSizePresenter(CacheView view) {
        set(view);
    }

    /**
     * type plays no part in the computation. The anonymous task captures it and hands it back in
     * showSize, so several size requests running at once can be told apart.
     */
    public void calculateSize(final int type, File... files) {
        new AsyncTask<File, Integer, Object[]>() {
            @Override
            @WorkerThread
            protected Object[] doInBackground(File... files) {
                return computeSize(files);
            }

            @Override
            @MainThread
            protected void onPostExecute(Object[] result) {
                publishSize(result);
            }

            @WorkerThread
            protected Object[] computeSize(File... files) {
                // Sizes of all given folders are summed into one total. For example, folders of
                // 2048 and 0 bytes give 2048, and an empty files array gives 0.
                long size = 0L;
                for (File f : files)
                    size += FileUtil.getFolderSize(f);
                // The result is a two-slot array: slot 0 holds the boxed long total and slot 1 the
                // display string. A zero total gets an empty label instead of a formatted zero.
                // Formatting happens here on the worker thread, and it reads the view's Context.
                return new Object[]{size, size == 0 ? "" : formatSize(size)};
            }

            @MainThread
            protected void publishSize(Object[] result) {
                // These casts must match the slot layout built in computeSize. Changing either
                // side alone would throw ClassCastException on the main thread.
                long size = (long) result[0];
                String sizeStr = (String) result[1];
                getView().showSize(type, size, sizeStr);
            }
        }.execute(files);
    }

    public String formatSize(long size) {
        return Formatter.formatFileSize(getView().getContext(), size);
    }

    /**
     * id, size and sizeStr are not used for the deletion. They are echoed to showDeleteSuccess so
     * the view can update the entry it already shows.
     */
    public void deleteFiles(final int id, final long size, final String sizeStr, File... toDelete) {
        new AsyncTask<File, Object, Boolean>() {
            @Override
            @WorkerThread
            protected Boolean doInBackground(File... files) {
                return deleteAll(files);
            }

            @Override
            @MainThread
            protected void onPostExecute(Boolean result) {
                onDeleteResult(result);
            }

            @WorkerThread
            protected Boolean deleteAll(File... files) {
                // Deletion stops at the first file that FileUtil reports as not deleted, so any
                // files after it are left in place. An exception from any file also yields false.
                boolean flag = true;
                try {
                    for (File f : files) {
                        if (!FileUtil.deleteFile(f.getAbsolutePath())) {
                            flag = false;
                            break;
                        }
                    }
                    return flag;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @MainThread
            protected void onDeleteResult(Boolean success) {
                // deleteAll only ever returns a boolean literal, so unboxing success cannot fail.
                // The error callback gets an empty message, so the view must supply its own text.
                if (success)
                    getView().showDeleteSuccess(id, size, sizeStr);
                else
                    getView().showDeleteError("");
            }
        }.execute(toDelete);
    }

    public interface CacheView extends MvpView {
        void showSize(int type, long size, String sizeStr);

        void showDeleteSuccess(int id, long size, String sizeStr);

        void showDeleteError(String msg);
    }
}
