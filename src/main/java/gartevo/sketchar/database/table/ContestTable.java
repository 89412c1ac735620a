/*
 * Holds the schema of the contests table: the Column constants that name its fields, the CREATE
 * statement built from them, and static hooks for database creation and upgrade.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class ContestTable {

    public static final String NAME = "contests";

    public interface Column {
        String ID = "_id";
        String NAME = "name";
        /**
         * The constant is DESCRIPTION but the stored column is named descr, so raw SQL must use
         * the column string, not the constant name.
         */
        String DESCRIPTION = "descr";
        String IS_LIKED = "is_liked";
        String LIKES_COUNT = "likes_count";
        String VIEWS_COUNT = "views_count";
        String SORT_POSITION = "sort_position";
        String AUTHOR_ID = "author_id";
        String AUTHOR_NAME = "author_name";
        String AUTHOR_PIC = "author_pic";
        String AUTHOR_USERNAME = "author_username";
        String UPDATED_AT = "updated_at";
        String TYPES_ALLOWED = "types_allowed";
        String URL = "url";

    }

    /**
     * A conflict on _id replaces the stored row, so saving a contest again with the same id
     * overwrites every column rather than failing.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.NAME + " TEXT,"
            + Column.DESCRIPTION + " TEXT,"
            + Column.IS_LIKED + " INTEGER,"
            + Column.LIKES_COUNT + " TEXT,"
            + Column.VIEWS_COUNT + " TEXT,"
            + Column.SORT_POSITION + " INTEGER,"
            + Column.AUTHOR_ID + " INTEGER,"
            + Column.AUTHOR_NAME + " TEXT,"
            + Column.AUTHOR_PIC + " TEXT,"
            + Column.AUTHOR_USERNAME + " TEXT,"
            + Column.UPDATED_AT + " TEXT,"
            + Column.TYPES_ALLOWED + " TEXT,"
            + Column.URL + " TEXT, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Drops and recreates the table whatever oldVersion and newVersion are, discarding all saved
     * contests.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }
}
