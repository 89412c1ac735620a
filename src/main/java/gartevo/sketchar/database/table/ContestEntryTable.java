/*
 * Defines the SQLite schema of the contest_entry table: the Column names that callers use to build
 * queries and ContentValues, the CREATE statement built from them, and hooks that create the table
 * and rebuild it on upgrade.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class ContestEntryTable {
    public static final String NAME = "contest_entry";

    public interface Column {
        String ID = "_id";
        String CONTEST_ID = "contest_id";
        String NAME = "name";

        String AUTHOR_ID = "author_id";
        String AUTHOR_NAME = "author_name";
        String AUTHOR_PIC = "author_pic";
        String AUTHOR_USERNAME = "author_username";
        String UPDATED_AT = "updated_at";
        String IS_LIKED = "is_liked";
        String LIKES_COUNT = "likes_count";
        String VIEWS_COUNT = "views_count";
        String SORT_POSITION = "sort_position";
        String CONTRACT = "contract";
        String MARKETPLACES = "marketplaces";
        String MEDIAS = "medias";
        String SHARELINK = "share_link";
        String IS_VERIFIED = "is_verified";

    }

    /**
     * The _id key uses ON CONFLICT REPLACE, so inserting an entry whose _id already exists deletes
     * the old row and stores the new one. Because _id is an INTEGER sole key, SQLite also uses it
     * as the rowid.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.CONTEST_ID + " INTEGER,"
            + Column.NAME + " TEXT,"
            + Column.IS_LIKED + " INTEGER,"
            + Column.LIKES_COUNT + " TEXT,"
            + Column.VIEWS_COUNT + " TEXT,"
            + Column.SORT_POSITION + " INTEGER,"
            + Column.AUTHOR_ID + " TEXT,"
            + Column.AUTHOR_NAME + " TEXT,"
            + Column.AUTHOR_PIC + " TEXT,"
            + Column.AUTHOR_USERNAME + " TEXT,"
            + Column.UPDATED_AT + " TEXT,"
            + Column.CONTRACT + " TEXT,"
            + Column.MARKETPLACES + " TEXT,"
            + Column.MEDIAS + " TEXT,"
            + Column.SHARELINK + " TEXT,"
            + Column.IS_VERIFIED + " INTEGER, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Ignores both version numbers: every upgrade drops the table and recreates it empty, so all
     * stored entries are lost.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }

}
