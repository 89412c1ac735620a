/*
 * Sets out the lesson_steps_data table schema: the Column names, the CREATE statement, and create
 * and drop-then-create hooks for database setup and upgrade.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class LessonsStepsDataTable {
    public static final String NAME = "lesson_steps_data";

    public interface Column {
        String ID = "_id";
        String LESSON_ID = "lesson_id";
        String STEP_ID = "step_id";
        String POSITION = "position";
        String TYPE = "type";
        String IMAGE_FILENAME = "image_filename";
        String IMAGE_URL = "image_url";
        String TEXT = "text";
        String TEXT_RU = "text_ru";
        String TEXT_ENG = "text_eng";

    }

    /**
     * Rows are keyed by _id alone, not by lesson_id and step_id, so two rows may share a lesson
     * and step; a repeated _id replaces the stored row.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID + " INTEGER,"
            + Column.LESSON_ID + " INTEGER,"
            + Column.STEP_ID + " INTEGER,"
            + Column.POSITION + " INTEGER,"
            + Column.TYPE + " TEXT,"
            + Column.IMAGE_FILENAME + " TEXT,"
            + Column.IMAGE_URL + " TEXT,"
            + Column.TEXT + " TEXT,"
            + Column.TEXT_RU + " TEXT,"
            + Column.TEXT_ENG + " TEXT,"
            + " PRIMARY KEY (" + Column.ID  + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Ignores the versions: the table and all its rows are dropped, then created again empty.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }
}
