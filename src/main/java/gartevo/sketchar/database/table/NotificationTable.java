/*
 * Defines the schema of the local notifications table and its column name constants, and provides
 * helpers that turn UTC ISO-8601 text into epoch seconds. Callers run onCreate on a new database
 * and onUpgrade on a version change. onUpgrade drops the table and builds it again through
 * onCreate.
 */
package gartevo.sketchar.database.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class NotificationTable {

    public static final String NAME="notifications";


    /**
     * There are fifteen columns, and created_at is an INTEGER. Because the key clause is ON
     * CONFLICT REPLACE, inserting a row whose _id already exists deletes the old row and stores
     * the new one, so repeated inserts of the same notification act as an upsert.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE "+NAME+" ("
                    + Column.ID + " INTEGER,"
                    + Column.BODY+ " TEXT,"
                    + Column.TITLE+ " TEXT,"
                    + Column.TYPE+ " TEXT,"
                    + Column.CREATED_AT + " INTEGER,"
                    + Column.IMAGE_URL + " TEXT,"
                    + Column.TARGET_ID + " INTEGER,"
                    + Column.TARGET_TYPE+ " TEXT,"
                    + Column.SOURCE_CONTEST_ID + " INTEGER,"
                    + Column.DEST_CONTEST_ID + " INTEGER,"
                    + Column.SOURCE_CONTEST_NAME + " TEXT,"
                    + Column.DEST_CONTEST_NAME + " TEXT,"
                    + Column.LIKES_COUNT + " INTEGER,"
                    + Column.VIEWS_COUNT+ " INTEGER,"
                    + Column.IS_SHOWN+ " INTEGER,"
                    +" PRIMARY KEY (_id) ON CONFLICT REPLACE" + " );";

    public interface Column {
        /**
         * BaseColumns._ID is the string "_id", which is the name the PRIMARY KEY clause writes out
         * literally.
         */
        public static final String ID = BaseColumns._ID;
        public static final String BODY = "body";
        public final static String TITLE  = "title";
        public final static String TYPE  = "type";
        public static final String CREATED_AT = "created_at";
        public static final String IMAGE_URL = "image_url";
        public static final String TARGET_ID = "target_id";
        public static final String TARGET_TYPE = "target_type";
        public static final String SOURCE_CONTEST_ID = "source_contest_id";
        public static final String DEST_CONTEST_ID = "dest_contest_id";
        public static final String SOURCE_CONTEST_NAME = "source_contest_name";
        public static final String DEST_CONTEST_NAME = "dest_contest_name";
        public static final String LIKES_COUNT = "likes_count";
        public static final String VIEWS_COUNT = "views_count";
        public static final String IS_SHOWN = "is_shown";
    }

    public NotificationTable() {
    }


    /**
     * Parses an ISO-style string without fractional seconds into whole seconds since the epoch.
     * The quoted Z is matched as a literal and the text is read as UTC. Any
     * failure, including null input, returns 0.
     */
    public static long getTimestamp(String date){
        try
        {
            SimpleDateFormat data;
            // The formatter is built on each call and never shared, because SimpleDateFormat
            // instances are not thread-safe.
            data = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            data.setTimeZone(TimeZone.getTimeZone("UTC"));
            // getTime gives milliseconds, and the integer division truncates them to whole
            // seconds; for example, 1999 ms becomes 1.
            return data.parse(date).getTime() / 1000;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Tries the pattern with a fractional part first and falls back to the plain-seconds pattern,
     * so both shapes of input are accepted. If neither pattern parses, or the input is null, the
     * result is 0.
     */
    public static long getTimestampMs(String date){
        try
        {
            SimpleDateFormat data;
            data = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            data.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The .SSS fraction is parsed and then dropped by the division, so a value ending in
            // .999Z gives the same seconds as one ending in .000Z.
            return data.parse(date).getTime() / 1000;
        }
        catch (Exception e){
            try {
                SimpleDateFormat data;
                data = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                data.setTimeZone(TimeZone.getTimeZone("UTC"));
                return data.parse(date).getTime() / 1000;
            }
            catch (Exception e2){
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Both version numbers are ignored, so every upgrade deletes all stored notifications.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(database);
    }
}
