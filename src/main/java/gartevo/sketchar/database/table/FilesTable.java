/*
 * Describes the files table, with its column names, the CREATE statement, and hooks that create
 * the table and rebuild it on upgrade.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class FilesTable {
    public static final String NAME = "files";

    public interface Column {
        String ID = "_id";
        String POSITION = "position";
        String SECTION_ID = "section_id";
        String SECTION_PARENT_ID = "section_parent_id";
        String URL = "url";
        String ENABLE = "enable";
        String CREATED_AT = "created_at";
        String UPDATED_AT = "updated_at";
    }

    /**
     * With ON CONFLICT REPLACE on _id, writing a row whose _id already exists overwrites it;
     * created_at and updated_at are TEXT.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.POSITION + " INTEGER,"
            + Column.SECTION_ID + " INTEGER,"
            + Column.SECTION_PARENT_ID + " INTEGER,"
            + Column.URL + " TEXT,"
            + Column.ENABLE + " INTEGER,"
            + Column.CREATED_AT + " TEXT,"
            + Column.UPDATED_AT + " TEXT, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Drops and recreates the table on any upgrade, losing its rows.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }
}
