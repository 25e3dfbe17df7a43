/*
 * Copies a prebuilt SQLite file from the app assets to a path on disk and opens it read-only for
 * raw SQL queries. The copy happens when the file cannot be opened or its stored user_version is
 * below the version passed in; after copying, user_version is set to that version so the next
 * check keeps the file. Callers must run ensureDatabase, then openDatabase, before query, since
 * query uses the database opened by openDatabase.
 */
package com.jaldaren.kwei.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper {

    private final Context context;

    private final String dbPath;
    
    private final String assetName; 
    
    private final int version;
    
    private SQLiteDatabase database;

    private static final Object lock = new Object();

    public AssetDatabaseHelper(Context context, String dbPath, String assetName, int version) {
        this.context = context;
        this.dbPath = dbPath;
        this.assetName = assetName;
        this.version = version;
    }

    /**
     * Example with version 2: a file at user_version 1 is overwritten from the asset and stamped
     * 2; a file already at 2 or higher is left as it is.
     */
    public void ensureDatabase() throws IOException {
        if (databaseExists()) {
            int oldVersion = readVersion();
            if (oldVersion < version) {
                copyAndSetVersion();
            }
        } else {
            copyAndSetVersion();
        }
    }

    private int readVersion() {
        SQLiteDatabase old = SQLiteDatabase.openDatabase(dbPath, null, 
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        int version = old.getVersion();
        old.close();
        return version;
    }

    /**
     * An IOException from the copy becomes an Error, which a catch of Exception does not catch.
     */
    private void copyAndSetVersion() {
        try {
            copyAssetFile();
            SQLiteDatabase written = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            written.setVersion(version);
            written.close();
        } catch (IOException e) {
            throw new Error("Error copying database");
        }
    }

    /**
     * Existence means openable: a file SQLite cannot open read-only counts as absent and is
     * overwritten from the asset.
     */
    private boolean databaseExists() {
        SQLiteDatabase existsDb = null;
        
        try {
            existsDb = SQLiteDatabase.openDatabase(dbPath, null, 
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            // the database file does not exist yet
        }

        if (existsDb != null) {
            existsDb.close();
            return true;
        }
        
        return false; 
    }

    /**
     * FileOutputStream truncates any existing file; the loop copies 1024 bytes at a time until
     * read returns -1 at end of stream.
     */
    private void copyAssetFile() throws IOException {
        InputStream is = context.getAssets().open(assetName);
        OutputStream os = new FileOutputStream(dbPath);

        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
        os.flush();
        os.close();
        is.close();
    }
    
    
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(dbPath, null, 
                SQLiteDatabase.OPEN_READONLY | 
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    
    
    public Cursor query(final String sql) {
        // Queries are serialised on a lock shared by all helpers.
        synchronized (lock) {
            return database.rawQuery(sql, null);
        }
    }
}
