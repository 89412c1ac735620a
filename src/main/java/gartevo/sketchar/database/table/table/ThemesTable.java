/*
 * Defines the SQLite schema of the themes table and its create and upgrade hooks. Each row holds
 * names, image, thumbnail and icon URLs, a flag and course ids. Upgrading drops and recreates the
 * table, so all stored themes are lost.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class ThemesTable {

    public static final String NAME = "themes";

    public interface Column {
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String ANALYTICS_NAME = "analytics_name";
        public static final String IMAGE_URL = "image_url";
        public static final String THUMB_URL = "thumb_url";
        public static final String ICON_URL = "icon_url";
        public static final String MOOD_TO_DRAW_ENABLED = "mood_to_draw_enabled";
        public static final String COURSE_IDS = "course_ids";
        public static final String UPDATED_AT = "updated_at";
        public static final String CREATED_AT = "created_at";

    }

    /**
     * SQLite has no boolean type, so mood_to_draw_enabled is stored as INTEGER, and course_ids is
     * a single TEXT column. Bare NAME is the table name, not Column.NAME, and a duplicate _id
     * replaces the existing row.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " (" +
            Column.ID + " INTEGER," +
            Column.NAME + " TEXT," +
            Column.ANALYTICS_NAME + " TEXT," +
            Column.IMAGE_URL + " TEXT," +
            Column.THUMB_URL + " TEXT," +
            Column.ICON_URL + " TEXT," +
            Column.MOOD_TO_DRAW_ENABLED + " INTEGER," +
            Column.COURSE_IDS + " TEXT," +
            Column.UPDATED_AT + " INTEGER," +
            Column.CREATED_AT + " INTEGER" +
            ", PRIMARY KEY (" +
            Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }


    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }
}
