/*
 * Defines the projects table, migrates it across two schema steps, and converts between epoch
 * seconds and the date strings stored in it. Local dates use the pattern yyyy-MM-dd HH:mm:ss in
 * the device time zone: getCurrentStringDate and getStringDate write them, and getTimestamp reads
 * them back. getTimestampFromServer instead reads a UTC pattern with a T separator and a literal
 * Z. Each converter swallows parse or format errors, returning null for strings and 0 for
 * timestamps.
 */
package gartevo.sketchar.database.table.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ProjectsTable {

    public static final String NAME = "projects";

    /**
     * The transform values (transparence, shift, scale, rotate) are FLOAT columns; a row saved
     * with an existing _id replaces the old one.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + " ("
                    + Column.ID + " INTEGER,"
                    + Column.SERVER_ID + " INTEGER DEFAULT -1,"
                    + Column.FILE_NAME + " TEXT,"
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
                    + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";


    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Unlike the media table, these ALTER statements are not wrapped in try, so any
     * SQLiteException, such as a column that already exists, propagates to the caller.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion <= 15 && newVersion > 15) {
            database.execSQL("alter table " + NAME + " add column " + ProjectsTable.Column.IS_SYNC + " INTEGER DEFAULT 0");
            database.execSQL("alter table " + NAME + " add column " + ProjectsTable.Column.IS_DELETED + " INTEGER DEFAULT 0");

            database.execSQL("alter table " + NAME + " add column " + ProjectsTable.Column.IS_BRUSH + " INTEGER DEFAULT 0");
            database.execSQL("alter table " + NAME + " add column " + ProjectsTable.Column.CREATED_AT + " TEXT");
            database.execSQL("alter table " + NAME + " add column " + ProjectsTable.Column.UPDATED_AT + " TEXT");
            database.execSQL("alter table " + NAME + " add column " + ProjectsTable.Column.SERVER_ID + " INTEGER DEFAULT -1");
            database.execSQL("alter table " + NAME + " add column " + ProjectsTable.Column.SKETCH_ID + " INTEGER DEFAULT -1");

            // Every existing project gets the upgrade time as both its created and updated date,
            // since the update has no where clause.
            ContentValues values = new ContentValues();
            values.put(ProjectsTable.Column.CREATED_AT, ProjectsTable.getCurrentStringDate());
            values.put(ProjectsTable.Column.UPDATED_AT, ProjectsTable.getCurrentStringDate());

            database.update(ProjectsTable.NAME, values, null, null);
            // Rows whose file name contains brush are flagged. SQLite's LIKE ignores ASCII case,
            // so a name with Brush matches too.
            database.execSQL("update " + ProjectsTable.NAME + " set is_brush=1 where filename LIKE '%brush%'");
        }

        // Derives the new type from the brush flag: 1 gives BR, 0 gives AR, and any other value or
        // null leaves type null.
        if(oldVersion < 34 && newVersion >= 34) {
            database.execSQL("alter table " + ProjectsTable.NAME + " add column " + ProjectsTable.Column.TYPE + " TEXT");
            database.execSQL("update " +  ProjectsTable.NAME + " set " + ProjectsTable.Column.TYPE + "='BR' where " + ProjectsTable.Column.IS_BRUSH + " = 1");
            database.execSQL("update " +  ProjectsTable.NAME + " set " + ProjectsTable.Column.TYPE + "='AR' where " + ProjectsTable.Column.IS_BRUSH + " = 0");
        }
    }

    public interface Column {
        String ID = "_id";
        String SERVER_ID = "server_id";
        String FILE_NAME = "filename";
        String TRANSPARENCE = "transparence";
        String SCHOOL_LESSON_ID = "course_id";
        String SCHOOL_STEP = "step";
        String SHIFTX = "shift_x";
        String SHIFTY = "shift_y";
        String SCALE = "scale";
        String ROTATE = "rotate";
        String SKETCH_ID = "sketch_id";
        String LOCKED = "locked";
        String IS_SYNC = "is_sync";
        String IS_DELETED = "is_deleted";
        String IS_BRUSH = "is_brush";
        String TYPE = "type";
        String CREATED_AT = "created_at";
        String UPDATED_AT = "updated_at";
    }

    public static String getCurrentStringDate() {
        String currentDate = null;
        try {
            // No time zone is set, so the string is in the device's default zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentDate = format.format(new Date());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return currentDate;
    }

    public static String getStringDate(long time) {
        String currentDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Takes seconds, not milliseconds: a time of 90 becomes 90000 ms.
            currentDate = format.format(new Date(time * 1000));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return currentDate;
    }

    public static long getTimestamp(String strdate) {
        long resultDate = 0;
        try {
            // Parses in the device zone, reversing getStringDate down to whole seconds; a null or
            // malformed string gives 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(strdate);
            resultDate = date.getTime() / 1000;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultDate;
    }

    public static long getTimestampFromServer(String string) {

        // The explicit null check returns 0 early, the same value a parse failure gives.
        if(string == null)
            return 0;

        long result = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // UTC is set because the Z is matched only as a literal letter and would not shift the
            // zone by itself.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(string);
            result = date.getTime() / 1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
