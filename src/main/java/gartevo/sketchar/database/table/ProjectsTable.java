/*
 * Defines the local projects table: its column names, its creation SQL and in-place migrations
 * that keep existing rows. Also provides helpers that convert between "yyyy-MM-dd HH:mm:ss" text
 * in the device's default time zone and epoch seconds. onUpgrade writes that text format into
 * created_at and updated_at for existing rows.
 */
package gartevo.sketchar.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjectsTable {

    public static final String NAME="projects";

    /**
     * SERVER_ID defaults to -1 and the three flags default to 0, so rows inserted without them
     * still get definite values. created_at and updated_at are TEXT, unlike the INTEGER timestamps
     * in the other tables.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE "+NAME+" ("
                    + Column.ID + " INTEGER,"
                    + Column.SERVER_ID + " INTEGER DEFAULT -1,"
                    + Column.FILE_NAME+ " TEXT,"
                    + Column.TRANSPARENCE + " FLOAT,"
                    + Column.SHIFTX + " FLOAT,"
                    + Column.SHIFTY + " FLOAT,"
                    + Column.SCALE + " FLOAT,"
                    + Column.ROTATE + " FLOAT,"
                    + Column.SKETCH_ID + " INTEGER,"
                    + Column.SCHOOL_LESSON_ID + " INTEGER,"
                    + Column.SCHOOL_STEP + " INTEGER,"
                    + Column.LOCKED + " INTEGER,"
                    + Column.IS_SYNC + " INTEGER DEFAULT 0,"
                    + Column.IS_DELETED + " INTEGER DEFAULT 0,"
                    + Column.IS_BRUSH + " INTEGER DEFAULT 0,"
                    + Column.TYPE + " TEXT,"
                    + Column.CREATED_AT + " TEXT,"
                    + Column.UPDATED_AT + " TEXT,"

                    +" PRIMARY KEY (_id) ON CONFLICT REPLACE" + " );";

    public interface Column {
        public static final String ID = BaseColumns._ID;
        public static final String SERVER_ID = "server_id";
        public static final String FILE_NAME = "filename";
        public static final String TRANSPARENCE = "transparence";
        public static final String SHIFTX = "shift_x";
        public static final String SHIFTY = "shift_y";
        public static final String SCALE = "scale";
        public static final String ROTATE = "rotate";
        public static final String SKETCH_ID = "sketch_id";
        /**
         * The constant names differ from the stored column names "course_id" and "step", so raw
         * SQL has to use the string values.
         */
        public static final String SCHOOL_LESSON_ID = "course_id";
        public static final String SCHOOL_STEP = "step";
        public static final String LOCKED = "locked";
        public static final String IS_SYNC = "is_sync";
        public static final String IS_DELETED = "is_deleted";
        public static final String IS_BRUSH = "is_brush";
        public final static String TYPE  = "type";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";
    }

    public ProjectsTable() {
    }
    /**
     * No time zone is set, so the formatted text is in the device's default zone. The result is
     * null only if formatting throws.
     */
    public static String getCurrentStringDate(){
        try
        {
            SimpleDateFormat data2;
            data2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return data2.format(new Date());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes seconds and multiplies by 1000 in long arithmetic before formatting in the default
     * zone; for example, 90 becomes 90000 ms.
     */
    public static String getStringDate(long timestamp){
        try
        {
            SimpleDateFormat data2;
            data2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return data2.format(new Date(timestamp*1000));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This is the inverse of getStringDate in the same zone, so parsing getStringDate(t) yields t
     * for whole seconds. Null or unparsable input returns 0.
     */
    public static long getTimestamp(String date){
       try
        {
            SimpleDateFormat data;
            data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return data.parse(date).getTime() / 1000;
        }
       catch (Exception e){
           e.printStackTrace();
       }
        return 0;
    }

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }
    /**
     * The two blocks test version ranges independently, so an upgrade from 15 or lower straight to
     * 34 or higher runs both in order. The second block reads the is_brush column that the first
     * block adds.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        // For example, an upgrade from 15 to 16 runs this block, while an upgrade from 16 skips
        // it, since those columns already exist there.
        if(oldVersion<=15 && newVersion>15) {
            database.execSQL("alter table "+ NAME +" add column " + Column.IS_SYNC + " INTEGER DEFAULT 0" );
            database.execSQL("alter table "+ NAME +" add column " + Column.IS_DELETED + " INTEGER DEFAULT 0" );
            database.execSQL("alter table "+ NAME +" add column " + Column.IS_BRUSH + " INTEGER DEFAULT 0" );
            database.execSQL("alter table "+ NAME +" add column " + Column.CREATED_AT + " TEXT" );
            database.execSQL("alter table "+ NAME +" add column " + Column.UPDATED_AT + " TEXT" );
            database.execSQL("alter table "+ NAME +" add column " + Column.SERVER_ID + " INTEGER DEFAULT -1" );
            // Migrated rows get sketch_id -1. A table built by onCreate has no default for this
            // column, so its rows hold null unless a value is supplied.
            database.execSQL("alter table "+ NAME +" add column " + Column.SKETCH_ID + " INTEGER DEFAULT -1" );
            ContentValues updateValues = new ContentValues();
            updateValues.put(Column.CREATED_AT, getCurrentStringDate());
            updateValues.put(Column.UPDATED_AT, getCurrentStringDate());
            // The null where clause updates every existing row, stamping each one with the
            // migration time.
            database.update(NAME, updateValues, null, null);

            // SQLite's LIKE is case-insensitive for ASCII, so any filename containing "brush" in
            // any case is flagged.
            database.execSQL("update "+ NAME +" set is_brush=1 where filename LIKE '%brush%'");
        }

        if(oldVersion<34 && newVersion>=34){
            database.execSQL("alter table "+ NAME +" add column " + Column.TYPE + " TEXT" );
            // Existing rows get their type from is_brush: 1 becomes 'BR' and 0 becomes 'AR'. A row
            // holding any other value keeps a null type.
            database.execSQL("update "+ NAME +" set type='BR' where is_brush = 1");
            database.execSQL("update "+ NAME +" set type='AR' where is_brush = 0");
        }


    }
}
