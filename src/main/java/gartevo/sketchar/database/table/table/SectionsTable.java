/*
 * Defines the SQLite schema of the sections table: the column names used by the create statement,
 * and the create and upgrade hooks. onCreate runs the statement once, and onUpgrade drops the
 * table and rebuilds it empty, ignoring both version numbers.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class SectionsTable {

    public static final String NAME = "sections";

    public interface Column {
        public static final String ID = "_id";

        public static final String POSITION = "position";

        public static final String TITLE = "title";

        public static final String ENABLE = "enable";

        public static final String IMAGE_COUNT = "image_count";

        public static final String DESCR = "description";

        public static final String IS_NODE = "is_node";

        public static final String CREATED_AT = "created_at";

        public static final String PARENT_ID = "parent_id";

        public static final String UPDATED_AT = "updated_at";

        public static final String LOCKED = "locked";

        public static final String THEMES_IDS = "theme_ids";
    }

    /**
     * Timestamps are TEXT here, while other tables in this package use INTEGER. The primary key on
     * _id uses ON CONFLICT REPLACE, so inserting a row with an existing _id deletes the old row
     * and stores the new one instead of failing.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " (" +
            Column.ID + " INTEGER," +
            Column.POSITION + " INTEGER," +
            Column.TITLE + " TEXT," +
            Column.ENABLE + " INTEGER," +
            Column.IMAGE_COUNT + " INTEGER," +
            Column.DESCR + " TEXT," +
            Column.IS_NODE + " INTEGER," +
            Column.CREATED_AT + " TEXT," +
            Column.PARENT_ID + " INTEGER," +
            Column.UPDATED_AT + " TEXT," +
            Column.LOCKED + " INTEGER," +
            Column.THEMES_IDS + " TEXT" + ", PRIMARY KEY (" +
            Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }


    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // All stored sections are lost on every upgrade, whatever the versions.
        db.execSQL("DROP TABLE IF EXISTS " + NAME );
        onCreate(db);
    }


}
