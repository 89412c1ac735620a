/*
 * Defines the notifications table and converts ISO-like UTC time strings into epoch seconds. Each
 * row stores the sender and target details, contest ids and names, counts and a shown flag for one
 * notification. onUpgrade discards all of it by dropping and recreating the table. The two parsers
 * differ only in whether they first try a pattern with fractional seconds.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NotificationTable {
    public static final String NAME = "notifications";

    /**
     * created_at is INTEGER here, unlike the TEXT dates of the projects table, and holds the whole
     * seconds the parsers return. A row with an existing _id replaces the old one.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + " ("
                    + Column.ID + " INTEGER,"
                    + Column.BODY + " TEXT,"
                    + Column.TITLE + " TEXT,"
                    + Column.TYPE + " TEXT,"
                    + Column.CREATED_AT + " INTEGER,"
                    + Column.IMAGE_URL + " TEXT,"
                    + Column.TARGET_ID + " INTEGER,"
                    + Column.TARGET_TYPE + " TEXT,"
                    + Column.TARGET_USERNAME + " TEXT,"
                    + Column.SOURCE_CONTEST_ID + " INTEGER,"
                    + Column.DEST_CONTEST_ID + " INTEGER,"
                    + Column.SOURCE_CONTEST_NAME + " TEXT,"
                    + Column.DEST_CONTEST_NAME + " TEXT,"
                    + Column.LIKES_COUNT + " INTEGER,"
                    + Column.VIEWS_COUNT + " INTEGER,"
                    + Column.SENDER_STAR_COUNT + " INTEGER,"
                    + Column.SENDER_NAME + " TEXT,"
                    + Column.SENDER_USERNAME + " TEXT,"
                    + Column.IS_SHOWN + " INTEGER,"
                    + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Every upgrade drops the stored notifications, whatever the versions.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(database);
    }

    public interface Column {
        String ID = "_id";
        String BODY = "body";
        String TITLE = "title";
        String TYPE = "type";
        String CREATED_AT = "created_at";
        String IMAGE_URL = "image_url";
        String TARGET_ID = "target_id";
        String TARGET_TYPE = "target_type";
        String TARGET_USERNAME = "target_username";
        String SOURCE_CONTEST_ID = "source_contest_id";
        String DEST_CONTEST_ID = "dest_contest_id";
        String SOURCE_CONTEST_NAME = "source_contest_name";
        String DEST_CONTEST_NAME = "dest_contest_name";
        String LIKES_COUNT = "likes_count";
        String VIEWS_COUNT = "views_count";
        String SENDER_STAR_COUNT = "sender_star_count";
        String SENDER_NAME = "sender_name";
        String SENDER_USERNAME = "sender_username";
        String IS_SHOWN = "is_shown";
    }

    /**
     * Returns whole seconds since the epoch, or 0 when the string is null or does not match. The
     * format reads the time as UTC, and the trailing Z is matched only as a literal
     * letter.
     */
    public static long getTimestamp(String strdate) {
        // 0 doubles as the failure value, so a real epoch-zero time cannot be told apart from a
        // parse error.
        long resultDate = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(strdate);
            // Integer division drops the milliseconds, for example 1,234,567 ms gives 1234.
            resultDate = date.getTime() / 1000;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultDate;
    }

    /**
     * Accepts both forms, with and without three fractional digits, and returns whole seconds
     * either way, so the milliseconds are parsed but then divided away. The fractional pattern is
     * tried first, and the plain pattern only when it throws. When both throw, the first
     * exception's trace is printed and 0 is returned, which also covers null input.
     */
    public static long getTimestampMs(String strdate) {
        long resultDate = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(strdate);
            resultDate = date.getTime() / 1000;

        } catch (Exception ex) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = format.parse(strdate);
                resultDate = date.getTime() / 1000;

            } catch (Exception ex2) {
                ex.printStackTrace();
            }
        }
        return resultDate;
    }
}
