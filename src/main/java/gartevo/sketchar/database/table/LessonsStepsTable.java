/*
 * Declares the lesson_step table's column names and CREATE statement, with hooks that create the
 * table and rebuild it on upgrade.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;

public class LessonsStepsTable {
    public static final String NAME = "lesson_step";

    public interface Column {
        String ID = "_id";
        String LESSON_ID = "lesson_id";
        String POSITION = "position";
        String IMAGE_ID = "image_id";
        String DESCRIPTION_ID = "description_id";
        String INSTRUMENT_IDS = "instrument_ids";

    }

    /**
     * Every column is INTEGER; a second insert with the same _id replaces the first row.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.LESSON_ID + " INTEGER,"
            + Column.POSITION + " INTEGER,"
            + Column.IMAGE_ID + " INTEGER,"
            + Column.DESCRIPTION_ID + " INTEGER,"
            + Column.INSTRUMENT_IDS + " INTEGER, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Every upgrade drops and recreates the table, so stored steps are lost.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }
}
