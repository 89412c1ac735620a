/*
 * Defines the SQLite schema of the skill_levels table and its create and upgrade hooks; an upgrade
 * drops the table, losing its rows, and recreates it.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class SkillLvlsTable {

    public static final String NAME = "skill_levels";

    public interface Column {
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String UPDATED_AT = "updated_at";
        public static final String CREATED_AT = "created_at";

    }

    /**
     * Bare NAME here is the table name "skill_levels", while Column.NAME is the "name" column; a
     * row with a conflicting _id replaces the old one.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " (" +
            Column.ID + " INTEGER," +
            Column.NAME + " TEXT," +
            Column.UPDATED_AT + " INTEGER," +
            Column.CREATED_AT + " INTEGER" +", PRIMARY KEY (" +
            Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }


    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }


}
