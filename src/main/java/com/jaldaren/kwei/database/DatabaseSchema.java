/*
 * Holds the SQL text for the local "cgb" database and applies it either all at once on creation or
 * step by step on upgrade. Each statement is a StringBuffer filled during class initialisation;
 * several fields are aliases of one buffer rather than copies, so appending to any of them would
 * change every alias. createTables builds the newest layout directly, while upgrade walks version
 * numbers and adds the columns and tables each version brought, so both paths end with the same
 * event and task columns, though in a different column order.
 */
package com.jaldaren.kwei.database;

import android.database.sqlite.SQLiteDatabase;

class DatabaseSchema {

    /**
     * Event table layout at version 1; the ALTER statements run by the upgrade steps from versions
     * 1, 2 and 4 add onto this layout.
     */
    private static final StringBuffer eventTableV1Sql = new StringBuffer();

    static {
        eventTableV1Sql.append("CREATE TABLE IF NOT EXISTS ")
                .append("event")
                .append(" ( ")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("uid").append(" TEXT, ")
                .append("eventType").append(" TEXT, ")
                .append("eventTypeName").append(" TEXT, ")
                .append("eventFrom").append(" TEXT, ")
                .append("eventFromName").append(" TEXT, ")
                .append("eventDesc").append(" TEXT, ")
                .append("endTime").append(" TEXT, ")
                .append("reportTime").append(" TEXT, ")
                .append("feedbackDesc").append(" TEXT, ")
                .append("imageUrls").append(" TEXT, ")
                .append("position").append(" TEXT, ")
                .append("longitude").append(" TEXT, ")
                .append("latitude").append(" TEXT, ")
                .append("positionAdd").append(" TEXT ")
                .append(") ");
    }

    /**
     * Task table layout at version 1, with each task kept as JSON text; the version 4 layout
     * extends it.
     */
    private static final StringBuffer taskTableV1Sql = new StringBuffer();
    static {
        taskTableV1Sql.append("CREATE TABLE IF NOT EXISTS ")
                .append("task")
                .append(" ( ")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("uid").append(" TEXT, ")
                .append("task_json").append(" TEXT ")
                .append(") ");
    }

    /**
     * Event layout at version 2: the version 1 columns plus mcsys, mlat and mlng, which step 1
     * adds.
     */
    private static final StringBuffer eventTableV2Sql = new StringBuffer();
    static {
        eventTableV2Sql.append("CREATE TABLE IF NOT EXISTS ")
                .append("event")
                .append(" ( ")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("uid").append(" TEXT, ")
                .append("eventType").append(" TEXT, ")
                .append("eventTypeName").append(" TEXT, ")
                .append("eventFrom").append(" TEXT, ")
                .append("eventFromName").append(" TEXT, ")
                .append("eventDesc").append(" TEXT, ")
                .append("endTime").append(" TEXT, ")
                .append("reportTime").append(" TEXT, ")
                .append("feedbackDesc").append(" TEXT, ")
                .append("imageUrls").append(" TEXT, ")
                .append("position").append(" TEXT, ")
                .append("longitude").append(" TEXT, ")
                .append("latitude").append(" TEXT, ")
                .append("positionAdd").append(" TEXT, ")
                .append("mcsys").append(" TEXT, ")
                .append("mlat").append(" TEXT, ")
                .append("mlng").append(" TEXT ")
                .append(") ");
    }

    /**
     * Same buffer object as taskTableV1Sql, since the task layout is identical at versions 1 and
     * 2.
     */
    private static final StringBuffer taskTableV2Sql = taskTableV1Sql;

    /**
     * Shared prefix for the event ADD COLUMN statements; the column statements below copy its text
     * when they are built, which works because this static block comes first in textual order and
     * so runs first.
     */
    private static final StringBuffer alterEventAddSql = new StringBuffer();
    static {
        alterEventAddSql.append("ALTER TABLE ")
                .append("event")
                .append(" ADD COLUMN ");
    }

    /**
     * SQLite's ADD COLUMN adds one column per statement, so each new column has its own statement,
     * run in turn by addMcsysColumns.
     */
    private static final StringBuffer eventMcsysColumnSql = new StringBuffer()
            .append(alterEventAddSql)
            .append("mcsys")
            .append(" TEXT ");

    private static final StringBuffer eventMlatColumnSql = new StringBuffer()
            .append(alterEventAddSql)
            .append("mlat")
            .append(" TEXT ");

    private static final StringBuffer eventMlngColumnSql = new StringBuffer()
            .append(alterEventAddSql)
            .append("mlng")
            .append(" TEXT ");

    /**
     * Event layout at version 3: the version 2 columns plus the five that addActivityColumns adds
     * in step 2.
     */
    private static final StringBuffer eventTableV3Sql = new StringBuffer();

    static {
        eventTableV3Sql.append("CREATE TABLE IF NOT EXISTS ")
                .append("event")
                .append(" ( ")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("uid").append(" TEXT, ")
                .append("eventType").append(" TEXT, ")
                .append("eventTypeName").append(" TEXT, ")
                .append("eventFrom").append(" TEXT, ")
                .append("eventFromName").append(" TEXT, ")
                .append("eventDesc").append(" TEXT, ")
                .append("endTime").append(" TEXT, ")
                .append("reportTime").append(" TEXT, ")
                .append("feedbackDesc").append(" TEXT, ")
                .append("imageUrls").append(" TEXT, ")
                .append("position").append(" TEXT, ")
                .append("longitude").append(" TEXT, ")
                .append("latitude").append(" TEXT, ")
                .append("positionAdd").append(" TEXT, ")
                .append("mcsys").append(" TEXT, ")
                .append("mlat").append(" TEXT, ")
                .append("mlng").append(" TEXT, ")
                .append("activityId").append(" TEXT, ")
                .append("activityName").append(" TEXT, ")
                .append("tagId").append(" TEXT, ")
                .append("tagName").append(" TEXT, ")
                .append("keywords").append(" TEXT ")
                .append(") ");
    }

    private static final StringBuffer taskTableV3Sql = taskTableV1Sql;

    /**
     * An alias of alterEventAddSql, not a copy; the five statements below copy its text at build
     * time.
     */
    private static final StringBuffer alterEventAddCopySql = alterEventAddSql;

    private static final StringBuffer activityIdColumnSql = new StringBuffer()
            .append(alterEventAddCopySql)
            .append("activityId")
            .append(" TEXT ");

    private static final StringBuffer activityNameColumnSql = new StringBuffer()
            .append(alterEventAddCopySql)
            .append("activityName")
            .append(" TEXT ");

    private static final StringBuffer tagIdColumnSql = new StringBuffer()
            .append(alterEventAddCopySql)
            .append("tagId")
            .append(" TEXT ");

    private static final StringBuffer tagNameColumnSql = new StringBuffer()
            .append(alterEventAddCopySql)
            .append("tagName")
            .append(" TEXT ");

    private static final StringBuffer keywordsColumnSql = new StringBuffer()
            .append(alterEventAddCopySql)
            .append("keywords")
            .append(" TEXT ");

    /**
     * The event table stays the same at version 4, so this aliases the version 3 buffer; version 4
     * only adds task columns.
     */
    private static final StringBuffer eventTableV4Sql = eventTableV3Sql;

    /**
     * Task layout at version 4 with task_type and task_id, the two columns addTaskColumns adds in
     * step 3.
     */
    private static final StringBuffer taskTableV4Sql = new StringBuffer();
    static {
        taskTableV4Sql.append("CREATE TABLE IF NOT EXISTS ")
                .append("task")
                .append(" ( ")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("uid").append(" TEXT, ")
                .append("task_json").append(" TEXT , ")
                .append("task_type").append(" TEXT, ")
                .append("task_id").append(" TEXT )");
    }

    private static final StringBuffer alterTaskAddSql = new StringBuffer();
    static {
        alterTaskAddSql.append("ALTER TABLE ")
        .append("task")
        .append(" ADD COLUMN ");
    }

    private static final StringBuffer taskTypeColumnSql = new StringBuffer()
            .append(alterTaskAddSql)
            .append("task_type")
            .append(" TEXT ");

    private static final StringBuffer taskIdColumnSql = new StringBuffer()
            .append(alterTaskAddSql)
            .append("task_id")
            .append(" TEXT ");

    /**
     * Event layout at version 5 with cacheType and policeEventEntity placed right after uid;
     * addCacheColumns appends them at the end instead, so column positions differ between new and
     * upgraded databases and only lookups by column name give the same result on both.
     */
    private static final StringBuffer eventTableV5Sql = new StringBuffer();

    static {
        eventTableV5Sql.append("CREATE TABLE IF NOT EXISTS ")
                .append("event")
                .append(" ( ")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("uid").append(" TEXT, ")
                .append("cacheType").append( " TEXT, ")
                .append("policeEventEntity").append(" TEXT, ")
                .append("eventType").append(" TEXT, ")
                .append("eventTypeName").append(" TEXT, ")
                .append("eventFrom").append(" TEXT, ")
                .append("eventFromName").append(" TEXT, ")
                .append("eventDesc").append(" TEXT, ")
                .append("endTime").append(" TEXT, ")
                .append("reportTime").append(" TEXT, ")
                .append("feedbackDesc").append(" TEXT, ")
                .append("imageUrls").append(" TEXT, ")
                .append("position").append(" TEXT, ")
                .append("longitude").append(" TEXT, ")
                .append("latitude").append(" TEXT, ")
                .append("positionAdd").append(" TEXT, ")
                .append("mcsys").append(" TEXT, ")
                .append("mlat").append(" TEXT, ")
                .append("mlng").append(" TEXT, ")
                .append("activityId").append(" TEXT, ")
                .append("activityName").append(" TEXT, ")
                .append("tagId").append(" TEXT, ")
                .append("tagName").append(" TEXT, ")
                .append("keywords").append(" TEXT ")
                .append(") ");
    }

    private static final StringBuffer taskTableV5Sql = taskTableV4Sql;

    /**
     * A separate buffer with the same prefix text as alterEventAddSql, used for the version 4
     * step.
     */
    private static final StringBuffer alterEventAddV4Sql = new StringBuffer();
    static {
        alterEventAddV4Sql.append("ALTER TABLE ")
                .append("event")
                .append(" ADD COLUMN ");
    }

    private static final StringBuffer cacheTypeColumnSql = new StringBuffer()
            .append(alterEventAddV4Sql)
            .append("cacheType")
            .append(" TEXT ");

    private static final StringBuffer policeEventEntityColumnSql = new StringBuffer()
            .append(alterEventAddV4Sql)
            .append("policeEventEntity")
            .append(" TEXT ");


    private static final StringBuffer eventTableCreateSql = eventTableV5Sql;

    private static final StringBuffer taskTableV6Sql = taskTableV5Sql;

    /**
     * Track point table that version 7 brings, created by step 6; IF NOT EXISTS makes a repeated
     * run harmless.
     */
    private static final StringBuffer taskTrackPointTableSql = new StringBuffer();
    static {
        taskTrackPointTableSql.append("CREATE TABLE IF NOT EXISTS ")
                .append("task_track_point")
                .append(" ( ")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("uid").append(" TEXT, ")
                .append("task_id").append(" TEXT , ")
                .append("task_type").append(" TEXT, ")
                .append("task_track_point_task_type").append(" TEXT, ")
                .append("task_track_point_json").append(" TEXT )");
    }

    /**
     * The alias chain runs from eventTableV7Sql through eventTableCreateSql to eventTableV5Sql, so
     * new databases get the version 5 event layout; taskTableV7Sql likewise resolves to the
     * version 4 task buffer.
     */
    private static final StringBuffer eventTableV7Sql = eventTableCreateSql;

    private static final StringBuffer taskTableV7Sql = taskTableV6Sql;

    private static final StringBuffer taskTrackPointTableCopy = taskTrackPointTableSql;

    /**
     * Called from SQLiteOpenHelper.onCreate for a database with no tables; it creates every table
     * at the newest layout, and the helper then records the current version, so no upgrade step
     * runs on it.
     */
    public void createTables(SQLiteDatabase db) {
        db.execSQL(eventTableV7Sql.toString());
        db.execSQL(taskTableV7Sql.toString());
        db.execSQL(taskTrackPointTableCopy.toString());

        // policeStreetNameTableSql is declared further down, but its static block has run by class
        // initialisation, before any instance method can execute.
        db.execSQL(policeStreetNameTableSql.toString());
    }

    /**
     * Step i moves the schema from version i to i + 1, so the loop applies each step in order from
     * oldVersion up to newVersion - 1. Example: 3 to 7 runs i = 3, 4, 5, 6, meaning
     * addTaskColumns, addCacheColumns, nothing, then the track point table. SQLiteOpenHelper runs
     * onUpgrade inside one transaction, so a failing ALTER, for instance on a column that already
     * exists, rolls back every step.
     */
    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    addMcsysColumns(db);
                    break;
                case 2:
                    addActivityColumns(db);
                    break;
                case 3:
                    addTaskColumns(db);
                    break;
                case 4:
                    addCacheColumns(db);
                    break;
                case 5:
                    // Step 5 changes no table; the case only marks that version.
                    upgradeNoop(db);
                    break;
                case 6:
                    createTaskTrackPointTable(db);
                    break;
                // Steps from 7 upward have no work at this schema version.
                default:
                    break;
            }
        }
    }

    /**
     * Reuses the create statement; IF NOT EXISTS leaves an existing table untouched.
     */
    private void createTaskTrackPointTable(SQLiteDatabase db) {
        db.execSQL(taskTrackPointTableCopy.toString());
    }

    private void upgradeNoop(SQLiteDatabase db) {
    }

    private void addCacheColumns(SQLiteDatabase db) {
        db.execSQL(cacheTypeColumnSql.toString());
        db.execSQL(policeEventEntityColumnSql.toString());
    }

    private void addTaskColumns(SQLiteDatabase db) {
        db.execSQL(taskTypeColumnSql.toString());
        db.execSQL(taskIdColumnSql.toString());
    }

    private void addActivityColumns(SQLiteDatabase db) {
        db.execSQL(activityIdColumnSql.toString());
        db.execSQL(activityNameColumnSql.toString());
        db.execSQL(tagIdColumnSql.toString());
        db.execSQL(tagNameColumnSql.toString());
        db.execSQL(keywordsColumnSql.toString());
    }

    private void addMcsysColumns(SQLiteDatabase db) {
        db.execSQL(eventMcsysColumnSql.toString());
        db.execSQL(eventMlatColumnSql.toString());
        db.execSQL(eventMlngColumnSql.toString());
    }

    /**
     * Declared after the methods, yet its static block still runs at class initialisation, so
     * createTables always sees the full text.
     */
    private static final StringBuffer policeStreetNameTableSql = new StringBuffer();
    static {
        policeStreetNameTableSql.append("CREATE TABLE IF NOT EXISTS ")
                .append("dalian_police_street_name")
                .append(" ( ")
                .append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append("parent_id").append(" TEXT, ")
                .append("name").append(" TEXT , ")
                .append("level").append(" TEXT, ")
                .append("status").append(" TEXT )");
    }
}
