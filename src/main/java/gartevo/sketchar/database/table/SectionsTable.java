/*
 * Defines the sections table schema and its column name constants, and creates the table. On any
 * upgrade it drops the table and creates it again, discarding the stored rows.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class SectionsTable {

    public static final String NAME="sections";

    /**
     * parent_id is a plain INTEGER with no foreign key, so nothing in the schema checks that it
     * refers to an existing _id. ON CONFLICT REPLACE makes an insert with a repeated _id overwrite
     * that row.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE "+NAME+" ("
                    + Column.ID + " INTEGER,"
                    + Column.POSITION + " INTEGER,"
                    + Column.TITLE + " TEXT,"
                    + Column.ENABLE + " INTEGER,"
                    + Column.IMAGE_COUNT + " INTEGER,"
                    + Column.DESCR + " TEXT,"
                    + Column.IS_NODE + " INTEGER,"
                    + Column.CREATED_AT + " TEXT,"
                    + Column.PARENT_ID + " INTEGER,"
                    + Column.UPDATED_AT + " TEXT,"
                    + Column.LOCKED + " INTEGER,"
                    +" PRIMARY KEY (_id) ON CONFLICT REPLACE" + " );";

    public interface Column {
        public static final String ID = BaseColumns._ID;
        public static final String POSITION = "position";
        public static final String TITLE = "title";
        public static final String ENABLE = "enable";
        public static final String IMAGE_COUNT = "image_count";
        public static final String DESCR = "description";
        public static final String IS_NODE = "is_node";
        public static final String CREATED_AT = "created_at";
        public static final String PARENT_ID = "parent_id";
        public static final String UPDATED_AT = "updated_at";
        public static final String LOCKED = "locked";

    }

    public SectionsTable() {
    }


    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }
    /**
     * The version arguments are not consulted, so any version change clears every section.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS "+ NAME);
        onCreate(database);
    }
}
