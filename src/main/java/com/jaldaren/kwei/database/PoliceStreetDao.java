/*
 * Reads area rows from the police_street_name.db SQLite database and turns them into AreaInfo
 * lists. The constructor prepares and opens the database once through AssetDatabaseHelper. Both
 * load methods run the same status = 1 query and filter the rows in Java, by level alone or by
 * level plus parent_id. They return null when there is no cursor or no rows, and otherwise a list
 * that may be empty.
 */
package com.jaldaren.kwei.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.ui.entity.AreaInfo;

import java.io.IOException;
import java.util.ArrayList;

public class PoliceStreetDao {
	/**
	 * Set once in the constructor and reused by every query.
	 */
	private AssetDatabaseHelper helper;

	public PoliceStreetDao() {
		Context mContext = MainApp.getContext();
        String path = mContext.getDatabasePath("police_street_name.db").getAbsolutePath();
        Log.e("dev",path);
		// ensureDatabase must run before openDatabase; an IOException becomes an uncaught Error so
		// construction fails, while a SQLException on open is only printed and construction still
		// completes.
		helper = new AssetDatabaseHelper(mContext, path,"police_street_name.db", 4);
		try {
			helper.ensureDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			helper.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有可用的街道信息（level 为 3）
	 */
	public ArrayList<AreaInfo> loadAllStreets() {
		Cursor cursor = null;
		ArrayList<AreaInfo> data = null;
		try {
			// Level is not part of the SQL: every active row is read and parseStreetsByLevel keeps
			// only rows whose level is "3".
			cursor = helper.query("SELECT * FROM dalian_police_street_name WHERE status = 1");
			// No active rows leaves data null rather than an empty list.
			if (cursor != null && cursor.moveToFirst()) {
				data = parseStreetsByLevel(cursor, "3");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 按照片区来加载街道信息（level 为 4）
	 * @param parentId 片区ID
	 */
	public ArrayList<AreaInfo> loadStreetsByParent(String parentId) {
		Cursor cursor = null;
		ArrayList<AreaInfo> data = null;
		try {
			// Same query as loadAllStreets; the level "4" and parent filters are applied
			// afterwards in parseStreetsByLevelAndParent.
			cursor = helper.query("SELECT * FROM dalian_police_street_name WHERE status = 1");
			if (cursor != null && cursor.moveToFirst()) {
				data = parseStreetsByLevelAndParent(cursor, "4", parentId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 从游标中取出指定 level 的街道
	 */
	private ArrayList<AreaInfo> parseStreetsByLevel(Cursor data, String level) {
		if (data == null) {
			return null;
		}
		ArrayList<AreaInfo> areas = new ArrayList<AreaInfo>();
		if (data.moveToFirst()) {
			// getColumnIndexOrThrow throws if a column is missing; the caller catches it and
			// returns null, since data is still unassigned.
			int idIndex = data.getColumnIndexOrThrow("id");
			int parentIndex = data.getColumnIndexOrThrow("parent_id");
			int nameIndex = data.getColumnIndexOrThrow("name");
			int levelIndex = data.getColumnIndexOrThrow("level");
			while (!data.isAfterLast()) {
				String sLevel = data.getString(levelIndex);
				// TextUtils.equals tolerates null, so a row with a NULL level is skipped instead
				// of throwing.
				if (TextUtils.equals(level, sLevel)) {
					AreaInfo area = new AreaInfo();
					area.id = data.getString(idIndex);
					area.parentId = data.getString(parentIndex);
					area.name = data.getString(nameIndex);
					area.level = data.getString(levelIndex);
					areas.add(area);
				}
				data.moveToNext();
			}
		}
		return areas;
	}

	/**
	 * 从游标中取出指定 level 且属于指定父级的街道
	 */
	private ArrayList<AreaInfo> parseStreetsByLevelAndParent(Cursor data, String level, String id) {
		if (data == null) {
			return null;
		}
		ArrayList<AreaInfo> areas = new ArrayList<AreaInfo>();
		if (data.moveToFirst()) {
			int idIndex = data.getColumnIndexOrThrow("id");
			int parentIdIndex = data.getColumnIndexOrThrow("parent_id");
			int nameIndex = data.getColumnIndexOrThrow("name");
			int levelIndex = data.getColumnIndexOrThrow("level");
			while (!data.isAfterLast()) {
				String sLevel = data.getString(levelIndex);
				String parentId = data.getString(parentIdIndex);
				// A null parentId argument matches only rows whose parent_id is NULL, because
				// TextUtils.equals treats two nulls as equal.
				if (TextUtils.equals(level, sLevel) && TextUtils.equals(id, parentId)) {
					AreaInfo area = new AreaInfo();
					area.id = data.getString(idIndex);
					area.parentId = data.getString(parentIdIndex);
					area.name = data.getString(nameIndex);
					area.level = data.getString(levelIndex);
					areas.add(area);
				}
				data.moveToNext();
			}
		}
		return areas;
	}
}
