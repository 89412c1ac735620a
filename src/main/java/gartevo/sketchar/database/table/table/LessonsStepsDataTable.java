/*
 * Defines the SQLite schema of the lesson step data table and the column names that other code
 * uses to read and write it. onCreate runs the CREATE statement. onUpgrade drops the table and
 * recreates it empty whatever the two versions are, so every stored row is lost on any upgrade.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table for Lesson.Step.Data
 */
public class LessonsStepsDataTable {

    public static final String NAME = "lesson_steps_data";

    /**
     * The key is a table constraint with ON CONFLICT REPLACE, so inserting a row whose _id already
     * exists deletes the old row and stores the new one instead of failing.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + " ("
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
                    + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(database);
    }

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
}
