/*
 * Caches three kinds of records in one local table named event, told apart by the cacheType
 * column: events, activities and police clues. Activity-style rows are stored column by column,
 * while police-clue rows keep the whole entity as JSON plus its mlat and mlng. Each count query
 * uses the member id from AppPreferences and each list query the uid passed in, together with
 * cacheType and non-null mlat and mlng, so a row without coordinates is never listed, counted or
 * expired. The loadValid methods read a list, delete expired rows through deleteEvent and return
 * the rest; the refresh methods run them before counting.
 */
package com.jaldaren.kwei.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;

import java.util.ArrayList;

/**
 * 本地缓存事件（我的事件、找队友、我的线索）
 */
public class EventCacheDao extends EventCacheHolder {

    // 根据ID删除（找队友(activity)，我的事件(event)，我的线索(pclue)详情）
    public boolean deleteEvent(String eventid) {
        int ret = 0;
        try {
            // Deletes by _id alone, with no uid or cacheType filter, so this one method serves all
            // three kinds of record; an exception leaves ret at 0.
            ret = cache.delete("event", "_id = '" + escapeSql(eventid) + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when at least one row was removed, so an unknown id or a caught exception both
        // give false.
        return ret > 0 ? true : false;
    }

    // 获取警情信息的个数（我的线索）
    public int countPoliceClues() {
        // The WHERE clause matches getPoliceClues exactly, so this count equals the size of the
        // list that method would return for the current member.
        String sql = "SELECT count(*) FROM event" +
                " WHERE uid = '" + escapeSql(AppPreferences.getInstance().getMemberId()) + "'" +
                " AND cacheType = 'extra_cache_type_police'" +
                " AND mlat IS NOT NULL  AND mlng IS NOT NULL ";
        int count = 0;
        Cursor cursor = cache.query(sql);
        // count(*) without GROUP BY yields one row; if moveToFirst still fails, the count stays 0.
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    // 获取活动信息的个数（找队友）
    public int countActivities() {
        // Same filter as getActivities; rows saved through saveEvent are counted here, since
        // eventToValues always stores the activity cacheType.
        String sql = "SELECT count(*) FROM event" +
                " WHERE uid = '" + escapeSql(AppPreferences.getInstance().getMemberId()) + "'" +
                " AND cacheType = 'extra_cache_type_activity'" +
                " AND mlat IS NOT NULL "+" AND mlng IS NOT NULL ";
        int count = 0;
        Cursor cursor = cache.query(sql);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    // 获取事件信息的个数（我的事件）
    public int countEvents() {
        // Same filter as getEvents; neither save method in this class writes the event cacheType,
        // so this only counts rows written by other code.
        String sql = "SELECT count(*) FROM event" +
                " WHERE uid = '" + escapeSql(AppPreferences.getInstance().getMemberId()) + "'" +
                " AND cacheType = 'extra_cache_type_event'" +
                " AND mlat IS NOT NULL "+" AND mlng IS NOT NULL ";
        int count = 0;
        Cursor cursor = cache.query(sql);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    // 移除已失效的事件并返回剩余的个数（我的事件、找队友、我的线索列表）
    public int refreshValidEvents() {
        // The returned list is discarded; the call is made for its side effect of deleting expired
        // rows, which must happen before counting so the count leaves them out.
        loadValidEvents();
        return countEvents();
    }
    public int refreshValidActivities() {
        // Same order as refreshValidEvents: expire first, then count the activity rows.
        loadValidActivities();
        return countActivities();
    }
    public int refreshValidPoliceClues() {
        loadValidPoliceClues();
        return countPoliceClues();
    }

    // 返回未失效的所有事件，并删除已失效的（我的事件）
    public ArrayList<BaseEventOutEntity> loadValidEvents() {
        ArrayList<BaseEventOutEntity> all = getEvents(AppPreferences.getInstance().getMemberId());
        ArrayList<BaseEventOutEntity> valid = new ArrayList<BaseEventOutEntity>();
        // getEvents returns null, not an empty list, when nothing matches or the query fails, so
        // this null-safe check is needed before looping.
        if (!ListUtil.isEmpty(all)) {
            for (BaseEventOutEntity entity : all) {
                // Only a time strictly before now counts as expired: an endtime parsing to 1000 ms
                // with the clock at 1500 ms is deleted, while one equal to the current millisecond
                // is kept.
                if (DateUtils.parseToMillis(entity.endtime) < System.currentTimeMillis()) {
                    // Deleting inside the loop is fine because it walks an in-memory list whose
                    // cursor getEvents has already closed.
                    deleteEvent(entity.eventid);
                } else {
                    valid.add(entity);
                }
            }
        }
        return valid;
    }

    // 返回未失效的所有找队友，并删除已失效的   （找队友）
    public ArrayList<BaseEventOutEntity> loadValidActivities() {
        ArrayList<BaseEventOutEntity> all = getActivities(AppPreferences.getInstance().getMemberId());
        ArrayList<BaseEventOutEntity> valid = new ArrayList<BaseEventOutEntity>();
        if (!ListUtil.isEmpty(all)) {
            for (BaseEventOutEntity entity : all) {
                // Same expiry rule as loadValidEvents, applied to activity rows.
                if (DateUtils.parseToMillis(entity.endtime) < System.currentTimeMillis()) {
                    deleteEvent(entity.eventid);
                } else {
                    valid.add(entity);
                }
            }
        }
        return valid;
    }

    // 返回未失效的所有我的线索，并删除已失效的      （我的线索）
    public ArrayList<MyPoliceClueEventDetailOutEntity> loadValidPoliceClues() {
        ArrayList<MyPoliceClueEventDetailOutEntity> all = getPoliceClues(AppPreferences.getInstance().getMemberId());
        ArrayList<MyPoliceClueEventDetailOutEntity> valid = new ArrayList<MyPoliceClueEventDetailOutEntity>();
        if (!ListUtil.isEmpty(all)) {
            for (MyPoliceClueEventDetailOutEntity entity : all) {
                // Police clues keep their end time only inside the stored JSON, so expiry reads
                // the nested event; the id deleted is the row _id that readPoliceClues wrote into
                // event.eventid.
                if (DateUtils.parseToMillis(entity.event.endtime) < System.currentTimeMillis()) {
                    deleteEvent(entity.event.eventid);
                } else {
                    valid.add(entity);
                }
            }
        }
        return valid;
    }

    // 备注：采用此方式的查询是最新存入的放在最上面的
    // 获取事件列表（我的事件）
    public ArrayList<BaseEventOutEntity> getEvents(String uid) {
        // Requiring both coordinates keeps this list in step with countEvents.
        String sql = "SELECT * FROM event" +
                " WHERE uid = '" + escapeSql(uid) + "'" +
                "  AND cacheType = 'extra_cache_type_event'" +
                "  AND mlat IS NOT NULL  AND mlng IS NOT NULL " +
                " ORDER BY rowid DESC";
        Cursor cursor = null;
        ArrayList<BaseEventOutEntity> list = null;
        try {
            cursor = cache.query(sql);
            // No rows leaves list null; readEvents rewinds the cursor itself, so this check only
            // chooses between null and a filled list.
            if (cursor != null && cursor.moveToFirst()) {
                list = readEvents(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // 获取找队友事件列表（找队友）
    public ArrayList<BaseEventOutEntity> getActivities(String uid) {
        String sql = "SELECT * FROM event" +
                " WHERE uid = '" + escapeSql(uid) + "'" +
                "  AND cacheType = 'extra_cache_type_activity'" +
                "  AND mlat IS NOT NULL  AND mlng IS NOT NULL " +
                " ORDER BY rowid DESC";
        Cursor cursor = null;
        ArrayList<BaseEventOutEntity> list = null;
        try {
            cursor = cache.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                list = readEvents(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // 获取警情信息列表（我的线索列表）
    public ArrayList<MyPoliceClueEventDetailOutEntity> getPoliceClues(String uid) {
        // These rows hold the entity as JSON; the mlat and mlng columns copied out at save time
        // are what this filter checks.
        String sql = "SELECT * FROM event" +
                " WHERE uid = '" + escapeSql(uid) + "'" +
                "  AND cacheType = 'extra_cache_type_police'" +
                "  AND mlat IS NOT NULL  AND mlng IS NOT NULL " +
                " ORDER BY rowid DESC";
        Cursor cursor = null;
        ArrayList<MyPoliceClueEventDetailOutEntity> list = null;
        try {
            cursor = cache.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                list = readPoliceClues(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // 根据事件ID获取详细信息（我的线索）
    public MyPoliceClueEventDetailOutEntity getPoliceClue(String id) {
        MyPoliceClueEventDetailOutEntity entity = null;
        ArrayList<MyPoliceClueEventDetailOutEntity> list = null;
        // Looks up by _id only, without uid or cacheType filters, and parses the row as
        // police-clue JSON.
        String sql = "SELECT * FROM event WHERE _id = '" + escapeSql(id) + "'";
        Cursor cursor = null;
        try {
            cursor = cache.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                list = readPoliceClues(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The first parsed entity is returned, or null when nothing matched or an exception was
        // caught.
        if (list != null && !list.isEmpty()) {
            entity = list.get(0);
        }
        return entity;
    }

    // 保存事件信息（以找队友类型存入）
    public long saveEvent(BaseEventOutEntity entity) {
        long ret = -1;
        try {
            // eventToValues puts no _id, so the row's _id, later read back as eventid, is whatever
            // the table assigns rather than entity.eventid.
            ret = cache.insert("event", "_id", eventToValues(entity));
            // scheduleClose runs only after an insert that did not throw.
            cache.scheduleClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The value returned by insert, or -1 when an exception was caught.
        return ret;
    }

    // 保存警情信息（我的线索列表）
    public long savePoliceClue(MyPoliceClueEventDetailOutEntity entity) {
        long ret = -1;
        try {
            // The whole entity goes in as JSON, so everything getPoliceClue and getPoliceClues
            // return comes from this string plus the row _id.
            ret = cache.insert("event", "_id", policeClueToValues(entity));
            cache.scheduleClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private ArrayList<BaseEventOutEntity> readEvents(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<BaseEventOutEntity> list = new ArrayList<BaseEventOutEntity>();
        if (cursor.moveToFirst()) {
            // Column indexes are resolved once before the loop; a missing column throws, which
            // getEvents and getActivities catch and turn into a null result.
            int colId = cursor.getColumnIndexOrThrow("_id");
            int colUid = cursor.getColumnIndexOrThrow("uid");
            int colType = cursor.getColumnIndexOrThrow("eventType");
            int colTypeName = cursor.getColumnIndexOrThrow("eventTypeName");
            int colFrom = cursor.getColumnIndexOrThrow("eventFrom");
            int colFromName = cursor.getColumnIndexOrThrow("eventFromName");
            int colDesc = cursor.getColumnIndexOrThrow("eventDesc");
            int colEndTime = cursor.getColumnIndexOrThrow("endTime");
            int colReportTime = cursor.getColumnIndexOrThrow("reportTime");
            int colFeedbackDesc = cursor.getColumnIndexOrThrow("feedbackDesc");
            int colImageUrls = cursor.getColumnIndexOrThrow("imageUrls");
            int colPosition = cursor.getColumnIndexOrThrow("position");
            int colLongitude = cursor.getColumnIndexOrThrow("longitude");
            int colLatitude = cursor.getColumnIndexOrThrow("latitude");
            int colPositionAdd = cursor.getColumnIndexOrThrow("positionAdd");
            int colMcsys = cursor.getColumnIndexOrThrow("mcsys");
            int colMlat = cursor.getColumnIndexOrThrow("mlat");
            int colMlng = cursor.getColumnIndexOrThrow("mlng");
            int colActivityId = cursor.getColumnIndexOrThrow("activityId");
            int colActivityName = cursor.getColumnIndexOrThrow("activityName");
            int colTagId = cursor.getColumnIndexOrThrow("tagId");
            int colTagName = cursor.getColumnIndexOrThrow("tagName");
            int colKeyWords = cursor.getColumnIndexOrThrow("keywords");
            // Walks every row from the first; _id maps to eventid, so deleteEvent(entity.eventid)
            // later reaches the same row.
            while (!cursor.isAfterLast()) {
                BaseEventOutEntity entity = new BaseEventOutEntity();
                entity.eventid = cursor.getString(colId);
                entity.uid = cursor.getString(colUid);
                entity.eventtype = cursor.getString(colType);
                entity.eventtypename = cursor.getString(colTypeName);
                entity.eventfrom = cursor.getString(colFrom);
                entity.eventfromname = cursor.getString(colFromName);
                entity.eventdesc = cursor.getString(colDesc);
                entity.endtime = cursor.getString(colEndTime);
                entity.reporttime = cursor.getString(colReportTime);
                entity.feedbackdesc = cursor.getString(colFeedbackDesc);
                // imageUrls holds the single string produced by getImageUrlStr at save time, which
                // is handed back to setImageUrl here.
                entity.setImageUrl(cursor.getString(colImageUrls));
                entity.position = cursor.getString(colPosition);
                // Column and field names differ here: longitude goes to lng and latitude to lat,
                // mirroring eventToValues.
                entity.lng = cursor.getString(colLongitude);
                entity.lat = cursor.getString(colLatitude);
                entity.positionadd = cursor.getString(colPositionAdd);
                entity.mcsys = cursor.getString(colMcsys);
                entity.mlat = cursor.getString(colMlat);
                entity.mlng = cursor.getString(colMlng);
                entity.activityId = cursor.getString(colActivityId);
                entity.actname = cursor.getString(colActivityName);
                entity.tagId = cursor.getString(colTagId);
                entity.tagName = cursor.getString(colTagName);
                entity.keywords = cursor.getString(colKeyWords);
                list.add(entity);
                cursor.moveToNext();
            }
        }
        return list;
    }

    private ArrayList<MyPoliceClueEventDetailOutEntity> readPoliceClues(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<MyPoliceClueEventDetailOutEntity> list = new ArrayList<MyPoliceClueEventDetailOutEntity>();
        if (cursor.moveToFirst()) {
            int colId = cursor.getColumnIndexOrThrow("_id");
            int colContent = cursor.getColumnIndexOrThrow("policeEventEntity");
            while (!cursor.isAfterLast()) {
                // If the JSON yields a null entity or one without event, the next line throws and
                // the calling method returns null for the whole list.
                MyPoliceClueEventDetailOutEntity entity = JsonUtils.fromJson(cursor.getString(colContent), MyPoliceClueEventDetailOutEntity.class);
                // The id inside the JSON is replaced by the row's _id so deletes and lookups by
                // that id reach this row.
                entity.event.eventid = cursor.getString(colId);
                list.add(entity);
                cursor.moveToNext();
            }
        }
        return list;
    }

    // 事件信息
    private ContentValues eventToValues(BaseEventOutEntity entity) {
        ContentValues values = new ContentValues();
        // uid comes from the current member, not entity.uid, which is what lets the
        // member-filtered queries find the row.
        values.put("uid", AppPreferences.getInstance().getMemberId());
        // Fixed to the activity type, so every row from saveEvent is listed by getActivities and
        // counted by countActivities.
        values.put("cacheType", "extra_cache_type_activity");
        values.put("eventType", entity.eventtype);
        values.put("eventTypeName", entity.eventtypename);
        values.put("eventFrom", entity.eventfrom);
        values.put("eventFromName", entity.eventfromname);
        values.put("eventDesc", entity.eventdesc);
        values.put("endTime", entity.endtime);
        values.put("reportTime", entity.reporttime);
        values.put("feedbackDesc", entity.feedbackdesc);
        values.put("imageUrls", entity.getImageUrlStr());
        values.put("latitude", entity.lat);
        values.put("longitude", entity.lng);
        values.put("position", entity.position);
        values.put("positionAdd", entity.positionadd);
        values.put("mcsys", entity.mcsys);
        // A null mlat or mlng stores NULL, and the IS NOT NULL filters then hide the row from
        // every list, count and expiry pass.
        values.put("mlat", entity.mlat);
        values.put("mlng", entity.mlng);
        values.put("activityId", entity.activityId);
        values.put("activityName", entity.actname);
        values.put("tagId", entity.tagId);
        values.put("tagName", entity.tagName);
        values.put("keywords", entity.keywords);
        return values;
    }

    // 警情信息
    private ContentValues policeClueToValues(MyPoliceClueEventDetailOutEntity entity) {
        ContentValues values = new ContentValues();
        // Same member id rule as eventToValues, so the row is found by the member-filtered
        // police-clue queries.
        values.put("uid", AppPreferences.getInstance().getMemberId());
        values.put("cacheType", "extra_cache_type_police");

        values.put("policeEventEntity", JsonUtils.toJson(entity));
        // Only the coordinates are copied out of the JSON, because the SQL filters need them as
        // columns; the end time stays inside the JSON.
        values.put("mlat", entity.event.mlat);
        values.put("mlng", entity.event.mlng);
        return values;
    }

    // 转义单引号，用于拼接到SQL字符串常量中
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its quoted literal, so a'b becomes a''b; a
        // null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }
}
