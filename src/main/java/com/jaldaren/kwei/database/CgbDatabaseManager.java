/*
 * Owns the single read-write SQLite database "cgb" at schema version 7 and serialises raw queries,
 * inserts and deletes on one static lock. Creating and upgrading tables is handed to
 * DatabaseSchema through the SQLiteOpenHelper callbacks, and the constructor opens the writable
 * database at once, so any create or upgrade runs on the thread that first calls getInstance.
 * scheduleClose posts a close to the main thread three seconds later; SQLiteOpenHelper opens the
 * database again on the next get...Database call, so later operations keep working.
 */
package com.jaldaren.kwei.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.jaldaren.kwei.MainApp;

public class CgbDatabaseManager {

    private static volatile CgbDatabaseManager instance;

    /**
     * Shared by getInstance, reset, every database call and the delayed close, so none of them
     * overlap.
     */
    private static final Object lock = new Object();

    private Handler handler;

    private DatabaseSchema schema;

    private SQLiteOpenHelper helper;

    private CgbDatabaseManager(Context context) {
        handler = new Handler(context.getMainLooper());
        schema = new DatabaseSchema();
        helper = new SQLiteOpenHelper(context, "cgb", null, 7) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                schema.createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                schema.upgrade(db, oldVersion, newVersion);
            }
        };

        helper.getWritableDatabase().setLockingEnabled(false);
    }

    /** Drops the instance of an earlier Application (a new process starts without one). */
    public static void reset() {
        synchronized (lock) {
            if (instance != null) {
                instance.helper.close();
            }
            instance = null;
        }
    }

    public static CgbDatabaseManager getInstance() {
        return getInstance(MainApp.getAppContext());
    }

    /**
     * The context is used only when the instance is first built; later calls ignore it.
     */
    public static CgbDatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CgbDatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public Cursor query(String sql) {
        ensureOpen();
        synchronized (lock) {
            Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
            return c;
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        ensureOpen();
        synchronized (lock) {
            long rowId = helper.getWritableDatabase().insert(table, nullColumnHack, values);
            return rowId;
        }
    }

    /**
     * CONFLICT_REPLACE deletes any row that clashes on a unique key before inserting; as with
     * insert, -1 is returned on failure.
     */
    public long insertOrReplace(String table, ContentValues values) {
        ensureOpen();
        synchronized (lock) {
            long rowId = helper.getWritableDatabase().insertWithOnConflict(table,
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);

            return rowId;
        }
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        ensureOpen();
        synchronized (lock) {
            int result = helper.getWritableDatabase().delete(table, selection, selectionArgs);
            return result;
        }
    }

    private void ensureOpen() {
        
    }
    
    private Runnable closeRunnable = new Runnable() {

        @Override
        public void run() {
            synchronized (lock) {
                helper.close();
            }
        }
    };

    /**
     * Each call cancels a pending close and posts a new one, so a burst of calls closes the
     * database once, 3000 ms after the last call.
     */
    public synchronized void scheduleClose() {
        handler.removeCallbacks(closeRunnable);
        handler.postDelayed(closeRunnable, 3000);
    }
}
