/*
 * Declares the contest_medias table for media items: its column names, the CREATE statement, and
 * hooks to create the table and to drop and recreate it.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class ContestMediaTable {
    public static final String NAME = "contest_medias";

    public interface Column {
        String ID = "_id";
        String AUTHOR_ID = "author_id";
        String URL = "url";
        String TYPE = "type";
        String DURATION = "duration";
        String IMAGE_URL = "image_url";
        String PREVIEW_URL = "preview_url";
        String PREVIEW_URL_MP4 = "preview_url_mp4";
        String IS_DELETED = "is_deleted";
        String CREATED_AT = "created_at";
        String UPDATED_AT = "updated_at";
    }

    /**
     * author_id, duration and is_deleted default to -1, 0 and 0, so rows inserted without them
     * still hold a number; a repeated _id replaces the existing row.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.AUTHOR_ID + " INTEGER DEFAULT -1,"
            + Column.URL + " TEXT,"
            + Column.TYPE + " TEXT,"
            + Column.DURATION + " INTEGER DEFAULT 0,"
            + Column.IMAGE_URL + " TEXT,"
            + Column.PREVIEW_URL + " TEXT,"
            + Column.PREVIEW_URL_MP4 + " TEXT,"
            + Column.IS_DELETED + " INTEGER DEFAULT 0,"
            + Column.CREATED_AT + " TEXT,"
            + Column.UPDATED_AT + " TEXT, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Any version change wipes the table: it is dropped along with its rows and created again with
     * the current schema.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }

}
