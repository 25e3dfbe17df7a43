/*
 * Looks up the point rows of one working grid in a read-only database copied from the asset
 * working_grid.db into the app's database directory. The constructor makes sure the copy is at
 * version 2, then opens it; findByGridCode runs one query per call and maps each row to a
 * GpsPoint.
 */
package com.jaldaren.kwei.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.ui.entity.GpsPoint;

import java.io.IOException;
import java.util.ArrayList;

public class WorkingGridDao {

    private AssetDatabaseHelper database;

    public WorkingGridDao() {
        Context context = MainApp.getAppContext();
        String dbPath = context.getDatabasePath("working_grid.db").getAbsolutePath();
        database = new AssetDatabaseHelper(context, dbPath, "working_grid.db", 2);
        try {
            database.ensureDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        // An open failure is only logged; each later query then throws, which findByGridCode
        // catches, returning null.
        try {
            database.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when no row matches or when anything fails, so
     * callers must check for null. Example: the code A'1 is sent as WGCode='A''1', and a null code
     * becomes the text null.
     */
    public ArrayList<GpsPoint> findByGridCode(String gridCode) {
        ArrayList<GpsPoint> gridPoints = null;
        Cursor cursor = null;
        try {
            // Quotes are doubled so the code cannot end the SQL literal
            cursor = database.query("SELECT * FROM working_grid WHERE WGCode='"
                    + String.valueOf(gridCode).replace("'", "''") + "'");
            if(cursor != null && cursor.moveToFirst()) {
                gridPoints = parseCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return gridPoints;
    }

    /**
     * Reads SmX, SmY and WGCode as strings in cursor order; a missing column throws
     * IllegalArgumentException, which findByGridCode catches, making the result null.
     */
    private ArrayList<GpsPoint> parseCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<GpsPoint> points = new ArrayList<>();
        if (cursor.moveToFirst()) {
            int columnIndexSmX = cursor.getColumnIndexOrThrow("SmX");
            int columnIndexSmY = cursor.getColumnIndexOrThrow("SmY");
            int columnIndexWGCode = cursor.getColumnIndexOrThrow("WGCode");
            while (!cursor.isAfterLast()) {
                GpsPoint point = new GpsPoint();
                point.smx = cursor.getString(columnIndexSmX);
                point.smy = cursor.getString(columnIndexSmY);
                point.wgcode = cursor.getString(columnIndexWGCode);
                points.add(point);
                cursor.moveToNext();
            }
        }
        return points;
    }
}
