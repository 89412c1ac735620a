/*
 * Defines the SQLite schema of the projects_zip table. It records project archive files with their
 * names, URLs, type, timestamps, and sync and delete flags. Unlike the other tables, both onCreate
 * and onUpgrade create the table only when it is absent, so an upgrade keeps existing rows.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class ZipProjectsTable {
    public static final String NAME = "projects_zip";

    public interface Column {
        public static final String ID = "_id";
        public static final String SERVER_ID = "server_id";
        public static final String FILE_NAME = "filename";
        public static final String PROJECT_NAME = "project_name";
        public static final String PROJECT_URL = "project_url";
        public static final String THUMB_URL= "thumb_url";
        public static final String IS_SYNC= "is_sync";
        public static final String IS_DELETED= "is_deleted";
        public static final String TYPE = "type";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";
    }


    /**
     * IF NOT EXISTS makes the statement do nothing when the table is already there. New rows get
     * server_id -1, is_sync 0 and is_deleted 0 unless those values are given.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + NAME + " (" +
            Column.ID + " INTEGER," +
            Column.SERVER_ID + " INTEGER DEFAULT -1," +
            Column.FILE_NAME + " TEXT," +
            Column.PROJECT_NAME + " TEXT," +
            Column.PROJECT_URL + " TEXT," +
            Column.THUMB_URL + " TEXT," +
            Column.IS_SYNC + " INTEGER DEFAULT 0," +
            Column.IS_DELETED + " INTEGER DEFAULT 0," +
            Column.TYPE + " TEXT," +
            Column.CREATED_AT + " TEXT," +
            Column.UPDATED_AT + " TEXT," +
            " PRIMARY KEY (" +
            Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }


    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Repeats the create statement instead of using DATABASE_CREATE, so a column change must
        // be made in both places. An existing table is left as it is and gains no new columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + NAME + " (" +
                Column.ID + " INTEGER," +
                Column.SERVER_ID + " INTEGER DEFAULT -1," +
                Column.FILE_NAME + " TEXT," +
                Column.PROJECT_NAME + " TEXT," +
                Column.PROJECT_URL + " TEXT," +
                Column.THUMB_URL + " TEXT," +
                Column.IS_SYNC + " INTEGER DEFAULT 0," +
                Column.IS_DELETED + " INTEGER DEFAULT 0," +
                Column.TYPE + " TEXT," +
                Column.CREATED_AT + " TEXT," +
                Column.UPDATED_AT + " TEXT," +
                " PRIMARY KEY (" +
                Column.ID + ") ON CONFLICT REPLACE );");
    }
}
