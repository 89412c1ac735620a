/*
 * Provides the lessons table schema: the Column constants, a CREATE statement, and static create
 * and upgrade hooks.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class LessonsTable {
    public static final String NAME = "lessons";

    public interface Column {
        String ID = "_id";
        String PRODUCT_ID = "product_id";
        String POSITION = "position";
        String SET_PRODUCT_ID = "set_product_id";
        String IMAGE_URL = "image_url";
        String TITLE = "title";
        String SUBTITLE = "subtitle";
        String TITLERU = "title_ru";
        String TITLEENG = "title_eng";
        String LOCKED = "locked";
        String ENABLED = "enabled";

    }

    /**
     * product_id and set_product_id are TEXT while locked and enabled are INTEGER; a lesson saved
     * again under an existing _id replaces the stored row.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.PRODUCT_ID + " TEXT,"
            + Column.POSITION + " INTEGER,"
            + Column.SET_PRODUCT_ID + " TEXT,"
            + Column.IMAGE_URL + " TEXT,"
            + Column.TITLE + " TEXT,"
            + Column.SUBTITLE + " TEXT,"
            + Column.TITLERU + " TEXT,"
            + Column.TITLEENG + " TEXT,"
            + Column.LOCKED + " INTEGER,"
            + Column.ENABLED + " INTEGER, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Drops and recreates the table whatever oldVersion and newVersion are, so all lessons are
     * deleted.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }
}
