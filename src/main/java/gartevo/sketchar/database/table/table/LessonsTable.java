/*
 * Declares the lessons table, with one row per lesson holding its product ids, position, image and
 * thumbnail URLs including dark variants, titles in several languages, and theme and skill ids.
 * Callers create it once through onCreate and rebuild it through onUpgrade, which drops every row
 * regardless of version, so its contents must be refilled after an upgrade.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class LessonsTable {

    public static final String NAME = "lessons";

    /**
     * Product ids and the theme id list are stored as TEXT, while locked, enabled and new are
     * INTEGER. The ON CONFLICT REPLACE key means saving a lesson again under the same _id replaces
     * the whole row, so columns left out of that insert end up null.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + " ("
                    + Column.ID + " INTEGER,"
                    + Column.PRODUCT_ID + " TEXT,"
                    + Column.POSITION + " INTEGER,"
                    + Column.SET_PRODUCT_ID + " TEXT,"
                    + Column.IMAGE_URL + " TEXT,"
                    + Column.THUMB_URL + " TEXT,"
                    + Column.TITLE + " TEXT,"
                    + Column.SUBTITLE + " TEXT,"
                    + Column.TITLERU + " TEXT,"
                    + Column.TITLEENG + " TEXT,"
                    + Column.LOCKED + " INTEGER,"
                    + Column.ENABLED + " INTEGER,"
                    + Column.THEMES_IDS + " TEXT,"
                    + Column.SKILL_LEVEL_ID + " INTEGER,"
                    + Column.NEW + " INTEGER,"
                    + Column.DARK_IMAGE_URL + " TEXT,"
                    + Column.DARK_THUMB_URL + " TEXT,"
                    + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(database);
    }

    public interface Column {
        String ID = "_id";
        String PRODUCT_ID = "product_id";
        String POSITION = "position";
        String SET_PRODUCT_ID = "set_product_id";
        String IMAGE_URL = "image_url";
        String THUMB_URL = "thumb_url";
        String TITLE = "title";
        String SUBTITLE = "subtitle";
        String TITLERU = "title_ru";
        String TITLEENG = "title_eng";
        String LOCKED = "locked";
        String ENABLED = "enabled";
        String THEMES_IDS = "themes_ids";
        String SKILL_LEVEL_ID = "skill_level_id";
        String NEW = "new";
        String DARK_IMAGE_URL = "dark_image_url";
        String DARK_THUMB_URL = "dark_thumb_url";
    }
}
