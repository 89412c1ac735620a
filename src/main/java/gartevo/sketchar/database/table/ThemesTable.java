/*
 * Defines the themes table: its name, the four columns id, name and two INTEGER timestamps, and
 * create and upgrade steps. An upgrade discards every stored row by dropping the table before
 * creating it again.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class ThemesTable {

    public static final String NAME="themes";

    /**
     * Rows are keyed on _id with ON CONFLICT REPLACE, so inserting an existing id overwrites that
     * row rather than raising a constraint error.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE "+NAME+" ("
                    + Column.ID + " INTEGER,"
                    + Column.NAME + " TEXT,"
                    + Column.UPDATED_AT+ " INTEGER,"
                    + Column.CREATED_AT + " INTEGER,"
                    +" PRIMARY KEY (_id) ON CONFLICT REPLACE" + " );";

    public interface Column {
        public static final String ID = BaseColumns._ID;
        public static final String NAME = "name";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

    }

    public ThemesTable() {
    }


    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS "+ NAME);
        onCreate(database);
    }
}
