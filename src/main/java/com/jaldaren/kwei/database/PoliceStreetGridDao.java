/*
 * Prepares a local SQLite file named police_street_grid.db and reads grid rows from it by
 * community id. The constructor first makes sure the file exists in the app's database directory,
 * then opens it; queryGridByCommunity builds a SELECT ordered by SmID and hands the cursor to
 * readGrids, which maps each row to a CommunityInfo.
 */
package com.jaldaren.kwei.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.ui.entity.CommunityInfo;

import java.io.IOException;
import java.util.ArrayList;

public class PoliceStreetGridDao {
    private AssetDatabaseHelper dbHelper;

    public PoliceStreetGridDao() {
        Context context = MainApp.getContext();
        // The file lives in the app's standard databases directory; the helper gets that path, the
        // file name and version 1.
        String result = context.getDatabasePath("police_street_grid.db").getAbsolutePath();
        dbHelper = new AssetDatabaseHelper(context, result, "police_street_grid.db", 1);
        try {
            dbHelper.ensureDatabase();
        }
        catch (IOException e) {
            // A failure to prepare the file becomes an Error, which callers catching Exception
            // will not catch.
            throw new Error("Unable to create database");
        }
        try {
            dbHelper.openDatabase();
        }catch (SQLException e) {
            // An open failure is only logged, so the object is still built.
            e.printStackTrace();
        }
    }

    public ArrayList<CommunityInfo> queryGridByCommunity(String commuId) {
        ArrayList<CommunityInfo> list = null;

        Cursor cursor = null;
        // The id is escaped and compared as a text literal, and rows come back in SmID order.
        String sql = "SELECT * FROM dalian_police_street_grid WHERE CommuId='" + escapeSql(commuId) + "' order by SmID";
        try {
            cursor = dbHelper.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                list = readGrids(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null, not an empty list, when nothing matches or an error is caught.
        return list;
    }

    private ArrayList<CommunityInfo> readGrids(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<CommunityInfo> list = new ArrayList<CommunityInfo>();
        if (cursor.moveToFirst()) {
            int colSmID = cursor.getColumnIndexOrThrow("SmID");
            int colCommuName = cursor.getColumnIndexOrThrow("CommuName");
            int colCommuId = cursor.getColumnIndexOrThrow("CommuId");
            int colAreaType = cursor.getColumnIndexOrThrow("area_type");
            int colCbX = cursor.getColumnIndexOrThrow("BdX");
            int colCbY = cursor.getColumnIndexOrThrow("BdY");
            while (!cursor.isAfterLast()) {
                CommunityInfo entity = new CommunityInfo();
                // SmID is read as an integer and turned into its decimal string.
                entity.smId = String.valueOf(cursor.getInt(colSmID));
                entity.commuName = cursor.getString(colCommuName);
                // CommuId is stored as REAL and read as a long, so a stored 12.0 comes back as
                // "12", the same as a caller may have passed in.
                entity.commuId = String.valueOf(cursor.getLong(colCommuId));
                entity.areaType = cursor.getString(colAreaType);
                entity.bdX = cursor.getString(colCbX);
                entity.bdY = cursor.getString(colCbY);
                list.add(entity);
                cursor.moveToNext();
            }
        }
        return list;
    }

    // 转义单引号，用于拼接到SQL字符串常量中
    private static String escapeSql(String value) {
        // Same quote doubling as the event cache; a null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

}
