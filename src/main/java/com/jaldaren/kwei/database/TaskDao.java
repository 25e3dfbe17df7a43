/*
 * Stores and reads three kinds of task records, plus per-task track point lists, in a local cache
 * database through the inherited cache object. Each task becomes one task row holding the member
 * id from AppPreferences as uid, a fixed task_type string, sometimes a task_id, and the whole
 * entity as JSON in task_json. Reads rebuild entities from that JSON and copy the row _id into an
 * id field, which getValidPoliceTasks later hands back to deleteTaskById. Most queries are scoped
 * to the current uid and built as SQL text, with quotes doubled by escapeSql. Track points live in
 * task_track_point, keyed by uid, task_id, task_type and task_track_point_task_type.
 */
package com.jaldaren.kwei.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.entities.in.RealTimeTaskTrackPointUploadInEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskDao extends EventCacheHolder {

	/* ************************************ insert ****************************************** */

	public long insertRedoTask(MyPopularRedoTaskDetailOutEntity task) {
		long rowId = -1;
		try {
			rowId = cache.insert("task", "_id", redoTaskValues(task));
			cache.scheduleClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * The whole PatrolTaskOutEntity, with all its events, goes into a single row tagged with
	 * task.taskid so getPatrolTasks can find it.
	 */
	public long insertPatrolTask(PatrolTaskOutEntity task) {
		long rowId = -1;
		try {
			rowId = cache.insert("task", "_id", patrolTaskValues(task));
			cache.scheduleClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * The stored task_id is what getPoliceTasksByTaskId filters on; the row _id later replaces
	 * event.eventid when read back.
	 */
	public long insertPoliceTask(MyPoliceClueEventDetailOutEntity task) {
		long rowId = -1;
		try {
			rowId = cache.insert("task", "_id", policeTaskValues(task));
			cache.scheduleClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/* ************************************ delete ****************************************** */

	public boolean deleteTaskById(String id) {
		int rows = 0;
		try {
			rows = cache.delete("task", "_id=?", new String[] {id});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows > 0;
	}

	/**
	 * Removes every row carrying this task id, whatever its uid or task_type.
	 */
	public boolean deleteTaskByTaskId(String taskId) {
		int rows = 0;
		try {
			rows = cache.delete("task", "task_id=?", new String[] {taskId});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows > 0;
	}

	/* ************************************* select **************************************** */

	public ArrayList<MyPopularRedoTaskDetailOutEntity> getRedoTasks() {
		ArrayList<MyPopularRedoTaskDetailOutEntity> data = null;
		String uid = AppPreferences.getInstance().getMemberId();
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM ");
		builder.append("task").append(" WHERE ");
		builder.append("uid").append(" = ");
		// escapeSql keeps the value inside the quoted literal; a null uid comes back null and
		// StringBuilder appends it as the text null.
		builder.append("'").append(escapeSql(uid)).append("'").append(" AND ");
		builder.append("task_type").append(" = ");
		builder.append("'").append("task_type_my_popular_redo_task").append("'");
		try {
			cursor = cache.query(builder.toString());
			// No matching rows leaves data null instead of an empty list.
			if (cursor != null && cursor.moveToFirst()) {
				data = parseRedoTasks(cursor);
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
	 * Returns events, not tasks: every stored patrol row for this uid and taskId is flattened into
	 * one list of BaseEventOutEntity.
	 */
	public ArrayList<BaseEventOutEntity> getPatrolTasks(String taskId) {
		ArrayList<BaseEventOutEntity> data = null;
		String uid = AppPreferences.getInstance().getMemberId();
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM ");
		builder.append("task").append(" WHERE ");
		builder.append("uid").append(" = ");
		builder.append("'").append(escapeSql(uid)).append("'").append(" AND ");
		builder.append("task_type").append(" = ");
		builder.append("'").append("task_type_my_patrol_task").append("'").append(" AND ");
		builder.append("task_id").append(" = ");
		builder.append("'").append(escapeSql(taskId)).append("'");
		try {
			cursor = cache.query(builder.toString());
			if (cursor != null && cursor.moveToFirst()) {
				data = parsePatrolTasks(cursor);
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

	public ArrayList<MyPoliceClueEventDetailOutEntity> getPoliceTasks() {
		ArrayList<MyPoliceClueEventDetailOutEntity> data = null;
		String uid = AppPreferences.getInstance().getMemberId();
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM ");
		builder.append("task").append(" WHERE ");
		builder.append("uid").append(" = ");
		builder.append("'").append(escapeSql(uid)).append("'").append(" AND ");
		builder.append("task_type").append(" = ");
		builder.append("'").append("task_type_my_police_patrol_task").append("'");
		try {
			cursor = cache.query(builder.toString());
			if (cursor != null && cursor.moveToFirst()) {
				data = parsePoliceTasks(cursor);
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

	public ArrayList<MyPoliceClueEventDetailOutEntity> getPoliceTasksByTaskId(String taskId) {
		ArrayList<MyPoliceClueEventDetailOutEntity> data = null;
		String uid = AppPreferences.getInstance().getMemberId();
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM ");
		builder.append("task").append(" WHERE ");
		builder.append("uid").append(" = ");
		builder.append("'").append(escapeSql(uid)).append("'").append(" AND ");
		builder.append("task_type").append(" = ");
		builder.append("'").append("task_type_my_police_patrol_task").append("'").append(" AND ");
		builder.append("task_id").append(" = ");
		builder.append("'").append(escapeSql(taskId)).append("'");
		try {
			cursor = cache.query(builder.toString());
			if (cursor != null && cursor.moveToFirst()) {
				data = parsePoliceTasks(cursor);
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
	 * Looks up by local row key only, with no uid or task_type filter, and returns the first
	 * parsed task or null.
	 */
	public MyPoliceClueEventDetailOutEntity getPoliceTaskById(String id) {
		MyPoliceClueEventDetailOutEntity task = null;
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM ");
		builder.append("task").append(" WHERE ");
		builder.append("_id").append(" = ");
		builder.append("'").append(escapeSql(id)).append("'");
		try {
			cursor = cache.query(builder.toString());
			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<MyPoliceClueEventDetailOutEntity> data = parsePoliceTasks(cursor);
				if (data != null && !data.isEmpty()) {
					task = data.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return task;
	}

	private ArrayList<MyPopularRedoTaskDetailOutEntity> parseRedoTasks(Cursor data) {
		if (data == null) {
			return null;
		}
		ArrayList<MyPopularRedoTaskDetailOutEntity> tasks = new ArrayList<>();
		if (data.moveToFirst()) {
			while (!data.isAfterLast()) {
				// Column indexes are looked up again on each row; the result is the same on every
				// pass.
				int idIndex = data.getColumnIndexOrThrow("_id");
				int taskJsonIndex = data.getColumnIndexOrThrow("task_json");
				String id = data.getString(idIndex);
				String taskJson = data.getString(taskJsonIndex);
				MyPopularRedoTaskDetailOutEntity task = JsonUtils.fromJson(taskJson, MyPopularRedoTaskDetailOutEntity.class);
				// Expects the stored JSON to contain task.event; if it does not, this throws, the
				// getter catches it and returns null.
				task.task.event.databaseId = id;
				tasks.add(task);
				data.moveToNext();
			}
		}
		return tasks;
	}

	private ArrayList<BaseEventOutEntity> parsePatrolTasks(Cursor data) {
		if (data == null) {
			return null;
		}
		ArrayList<BaseEventOutEntity> tasks = new ArrayList<>();
		if (data.moveToFirst()) {
			while (!data.isAfterLast()) {
				int idIndex = data.getColumnIndexOrThrow("_id");
				int taskJsonIndex = data.getColumnIndexOrThrow("task_json");
				String id = data.getString(idIndex);
				String taskJson = data.getString(taskJsonIndex);
				PatrolTaskOutEntity task = JsonUtils.fromJson(taskJson, PatrolTaskOutEntity.class);
				// Only the first event of each row receives the row _id; an empty events list
				// makes get(0) throw, and the getter then returns null.
				task.events.get(0).databaseId = id;
				tasks.addAll(task.events);
				data.moveToNext();
			}
		}
		return tasks;
	}

	private ArrayList<MyPoliceClueEventDetailOutEntity> parsePoliceTasks(Cursor data) {
		if (data == null) {
			return null;
		}
		ArrayList<MyPoliceClueEventDetailOutEntity> tasks = new ArrayList<>();
		if (data.moveToFirst()) {
			while (!data.isAfterLast()) {
				int idIndex = data.getColumnIndexOrThrow("_id");
				int taskJsonIndex = data.getColumnIndexOrThrow("task_json");
				String id = data.getString(idIndex);
				String taskJson = data.getString(taskJsonIndex);
				MyPoliceClueEventDetailOutEntity task = JsonUtils.fromJson(taskJson, MyPoliceClueEventDetailOutEntity.class);
				// eventid is overwritten with the local _id, which is the value
				// getValidPoliceTasks passes to deleteTaskById.
				task.event.eventid = id;
				tasks.add(task);
				data.moveToNext();
			}
		}
		return tasks;
	}

	/**
	 * Redo tasks carry no task_id, so they can be found only by uid and task_type.
	 */
	private ContentValues redoTaskValues(MyPopularRedoTaskDetailOutEntity task) {
		String uid = AppPreferences.getInstance().getMemberId();
		String taskJson = JsonUtils.toJson(task);
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("task_type", "task_type_my_popular_redo_task");
		values.put("task_json", taskJson);
		return values;
	}

	private ContentValues patrolTaskValues(PatrolTaskOutEntity task) {
		String uid = AppPreferences.getInstance().getMemberId();
		String taskId = task.taskid;
		String taskJson = JsonUtils.toJson(task);
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("task_type", "task_type_my_patrol_task");
		values.put("task_id", taskId);
		values.put("task_json", taskJson);
		return values;
	}

	private ContentValues policeTaskValues(MyPoliceClueEventDetailOutEntity task) {
		String uid = AppPreferences.getInstance().getMemberId();
		String taskId = task.taskid;
		String taskJson = JsonUtils.toJson(task);
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("task_type", "task_type_my_police_patrol_task");
		values.put("task_id", taskId);
		values.put("task_json", taskJson);
		return values;
	}

	/**
	 * The count depends on a side effect of getValidPoliceTasks: expired rows are deleted first,
	 * and only the rows left for this member are counted.
	 */
	public int countValidPoliceTasks() {
		// 删除过期的任务
		getValidPoliceTasks();
		// 数据库中剩余的就是有效的
		return countPoliceTasks();
	}

	/**
	 * Reads the current member's police tasks, deletes the expired ones from the table and returns
	 * the rest; the returned list is never null.
	 */
	public ArrayList<MyPoliceClueEventDetailOutEntity> getValidPoliceTasks() {
		ArrayList<MyPoliceClueEventDetailOutEntity> tasks = getPoliceTasks();
		ArrayList<MyPoliceClueEventDetailOutEntity> validTasks = new ArrayList<>();
		if (!ListUtil.isEmpty(tasks)) {
			for (MyPoliceClueEventDetailOutEntity task : tasks) {
				// Example: an endtime that parses to a moment before now gives endTime <
				// currentTimeMillis, so the row whose _id was copied into eventid is deleted and
				// the task is left out of the result.
				long endTime = DateUtils.parseToMillis(task.event.endtime);
				if (endTime < System.currentTimeMillis()) {
					deleteTaskById(task.event.eventid);
				} else {
					validTasks.add(task);
				}
			}
		}
		return validTasks;
	}

	/**
	 * There is no try block, so a query failure reaches the caller; count(*) yields a single row,
	 * read from column 0.
	 */
	public int countPoliceTasks() {
		String uid = AppPreferences.getInstance().getMemberId();
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT count(*) FROM ");
		builder.append("task").append(" WHERE ");
		builder.append("uid").append(" = ");
		builder.append("'").append(escapeSql(uid)).append("'").append(" AND ");
		builder.append("task_type").append(" = ");
		builder.append("'").append("task_type_my_police_patrol_task").append("'");
		Cursor cursor = cache.query(builder.toString());
		int taskCount = 0;
		if (cursor.moveToFirst()) {
			taskCount = cursor.getInt(0);
		}
		cursor.close();
		return taskCount;
	}

	/**
	 * The whole list is stored as one JSON string in one row; the explicit TypeToken keeps the
	 * generic element type for Gson.
	 */
	public long insertTrackPoints(String taskId, String taskType, String taskTrackPointTaskType, List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper> trackPoints) {
		long rowId = -1;
		try {
			String uid = AppPreferences.getInstance().getMemberId();
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("task_id", taskId);
			values.put("task_type", taskType);
			values.put("task_track_point_task_type", taskTrackPointTaskType);
			values.put("task_track_point_json", JsonUtils.toJson(trackPoints,
					new com.google.gson.reflect.TypeToken<List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper>>(){}.getType()));
			// insertOrReplace is used instead of insert, so a row that conflicts with an existing
			// one replaces it.
			rowId = cache.insertOrReplace("task_track_point", values);
			cache.scheduleClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * Only the first matching row is read; because the result starts as an empty list, no match or
	 * an exception returns an empty list rather than null.
	 */
	public List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper> getTrackPoints(String taskId, String taskType, String taskTrackPointTaskType) {
		List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper> trackPoints = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = cache.query("SELECT * FROM " + "task_track_point" + " WHERE "
					+ "uid" + " = '" + escapeSql(AppPreferences.getInstance().getMemberId()) + "' AND "
					+ "task_id" + " = '" + escapeSql(taskId) + "' AND "
					+ "task_type" + " = '" + escapeSql(taskType) + "' AND "
					+ "task_track_point_task_type" + " = '" + escapeSql(taskTrackPointTaskType) + "'");
			if (cursor != null && cursor.moveToFirst()) {
				trackPoints = JsonUtils.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(
						"task_track_point_json")), new com.google.gson.reflect.TypeToken<List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return trackPoints;
	}

	public int deleteTrackPoints(String taskId, String taskType, String taskTrackPointTaskType) {
		// Uses bound ? arguments instead of escapeSql and has no try block, so errors reach the
		// caller; returns the count that cache.delete reports.
		return cache.delete("task_track_point", "uid" + " = ? AND "
				+ "task_id" + " = ? AND "
				+ "task_type" + " = ? AND "
				+ "task_track_point_task_type" + " = ?;", new String[] {AppPreferences.getInstance().getMemberId(), taskId, taskType, taskTrackPointTaskType});
	}

	/**
	 * 转义单引号，避免拼接 SQL 时被注入
	 */
	private static String escapeSql(String value) {
		// Example: a'b becomes a''b, which SQLite reads inside single quotes as the text a'b; null
		// passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
