/*
 * Defines the courses table schema, with its Column names, a CREATE statement, and hooks that
 * create the table and rebuild it.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class CoursesTable {
    public static final String NAME = "courses";

    public interface Column {
        String ID = "_id";
        String POSITION = "position";
        String LOCKED = "locked";
        String DESCRIPTION = "description";
        String IMAGE_URL = "image_url";
        /**
         * The constant is ENABLED but the column itself is named enable.
         */
        String ENABLED = "enable";
        String NAME = "name";
        String LESSONIDS = "lessonids";
        String SKILLID = "skill_lvl_id";
        String THEMES_IDS = "themes_ids";
    }

    /**
     * Inserting a course whose _id already exists replaces that row instead of raising a
     * constraint error; position, locked, enable and skill_lvl_id are INTEGER.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.POSITION + " INTEGER,"
            + Column.LOCKED + " INTEGER,"
            + Column.DESCRIPTION + " TEXT,"
            + Column.IMAGE_URL + " TEXT,"
            + Column.ENABLED + " INTEGER,"
            + Column.NAME + " TEXT,"
            + Column.LESSONIDS + " TEXT,"
            + Column.SKILLID + " INTEGER,"
            + Column.THEMES_IDS + " TEXT, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Every upgrade drops the table with its rows and rebuilds it empty.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }
}
