/*
 * Holds the schema of the lesson steps table, where each row ties a step to a lesson and a
 * position and holds integer ids for its image, description and instruments. Upgrades drop and
 * rebuild the table, discarding its rows, and a row inserted with an existing _id replaces the
 * stored one.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class LessonsStepsTable {

    public static final String NAME = "lesson_step";

    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + " ("
                    + Column.ID + " INTEGER,"
                    + Column.LESSON_ID + " INTEGER,"
                    + Column.POSITION + " INTEGER,"
                    + Column.IMAGE_ID + " INTEGER,"
                    + Column.DESCRIPTION_ID + " INTEGER,"
                    + Column.INSTRUMENT_IDS + " INTEGER,"
                    + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * The version arguments are not read; the table is rebuilt on every upgrade.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(database);
    }

    public interface Column {
        String ID = "_id";
        String LESSON_ID = "lesson_id";
        String POSITION = "position";
        String IMAGE_ID = "image_id";
        String DESCRIPTION_ID = "description_id";
        String INSTRUMENT_IDS = "instrument_ids";
    }
}
