/*
 * Defines the medias table and migrates it step by step rather than dropping it. onUpgrade runs
 * each version step whose range the upgrade crosses, so one call can run both steps. Crossing
 * version 15 on Android 10 or newer creates the table and fills it from the photo folder, taking
 * project details from the projects table. Crossing 24 to 25 adds is_public.
 */
package gartevo.sketchar.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import androidx.preference.PreferenceManager;

import java.io.File;

import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.profile.ProfileFragment;
import gartevo.sketchar.view.L;

public class MediaTable {
    public static final String NAME = "medias";

    public interface Column {
        String ID = "_id";
        String SERVER_ID = "server_id";
        String FILE_NAME = "filename";
        String SKETCH_ID = "sketch_id";
        String SCHOOL_LESSON_ID = "course_id";
        String PROJECT_ID = "project_id";
        String TYPE = "type";
        String DURATION = "duration";
        String IS_SYNC = "is_sync";
        String IS_DELETED = "is_deleted";
        String IS_PUBLIC = "is_public";
        String IS_BRUSH = "is_brush";
        String CREATED_AT = "created_at";
        String UPDATED_AT = "updated_at";
    }

    /**
     * The rebuild below never sets server_id or is_public, so those rows keep the defaults of -1
     * and 0.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + NAME + " ("
            + Column.ID  + " INTEGER,"
            + Column.SERVER_ID + " INTEGER DEFAULT -1,"
            + Column.FILE_NAME + " TEXT,"
            + Column.SKETCH_ID + " INTEGER DEFAULT -1,"
            + Column.SCHOOL_LESSON_ID + " INTEGER DEFAULT -1,"
            + Column.PROJECT_ID + " INTEGER DEFAULT -1,"
            + Column.TYPE + " TEXT,"
            + Column.DURATION + " INTEGER DEFAULT 0,"
            + Column.IS_SYNC + " INTEGER DEFAULT 0,"
            + Column.IS_DELETED + " INTEGER DEFAULT 0,"
            + Column.IS_PUBLIC + " INTEGER DEFAULT 0,"
            + Column.IS_BRUSH + " INTEGER DEFAULT 0,"
            + Column.CREATED_AT + " TEXT,"
            + Column.UPDATED_AT + " TEXT, "
            + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";


    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }


    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, Context context) {
        // Runs only when the upgrade starts at or below 15 and ends above it. On devices older
        // than Android 10 this step does nothing.
        if (oldVersion <= 15 && newVersion > 15) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Rebuild media records from the files in the photo folder
                db.execSQL(DATABASE_CREATE);

                SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String photofolder;
                // The folder path comes from the photofolder preference, falling back to
                // EnvironmentStatics.DEFAULT_PHOTOFOLDER; mkdir creates only the last directory of
                // that path.
                photofolder = app_preferences.getString("photofolder", EnvironmentStatics.DEFAULT_PHOTOFOLDER);
                File photo_folder_file = new File(photofolder);
                if (!photo_folder_file.exists()) {
                    photo_folder_file.mkdir();
                }
                File[] multimedia_files = ProfileFragment.getSortedFiles(photo_folder_file);
                int i;
                Cursor cursor;
                int isBrush;
                for (File file : multimedia_files) {
                    // When several projects share the file name, ordering by _id makes the lowest
                    // id supply course_id, step, server_id and is_brush.
                    cursor = db.query("projects", null, "filename = ?",
                            new String[]{String.valueOf(file.getName())}, null, null, "_id");
                    i = cursor.getCount();
                    int course_lesson_id = -1;
                    int step = -1;
                    int projectId = -1;
                    isBrush = 0;
                    if (i > 0) {
                        cursor.moveToFirst();
                        course_lesson_id = cursor.getInt(cursor.getColumnIndex("course_id"));
                        step = cursor.getInt(cursor.getColumnIndex("step"));
                        projectId = cursor.getInt(cursor.getColumnIndex("server_id"));
                        if (cursor.getInt(cursor.getColumnIndex("is_brush")) == 1) {
                            isBrush = 1;
                        }
                    } else if (file.getName().contains("brush")) {
                        isBrush = 1;
                    }
                    cursor.close();
                    int mediaType = SketchARDatabaseHelper.getMediaTypeFromFile(file);
                    String type;
                    int duration = 0;

                    // Media type 1 takes the video branch, which measures length and uses a Video
                    // type; any other value is stored as a picture.
                    if (mediaType == 1) {
                        if (context != null) {
                            MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(file));
                            // If the file can't be opened as media, create returns null and
                            // duration stays 0; with no context, duration is stored as -1.
                            if (mp != null) {
                                float dur = mp.getDuration();
                                // Converts milliseconds to whole seconds rounded down, plus one:
                                // 2500 ms gives (2500 - 500 + 1000) / 1000 = 3, and exactly 3000
                                // ms gives 4.
                                duration = (int) ((dur - dur % 1000 + 1000) / 1000);
                                mp.release();
                            }
                        } else {
                            duration = -1;
                        }
                        if (isBrush == 1) {
                            type = "BRVideo";
                        } else {
                            type = "ARVideo";
                        }
                    } else {
                        if (isBrush == 1) {
                            type = "BRPicture";
                        } else {
                            type = "ARPicture";
                        }
                    }

                    ContentValues cv = new ContentValues();
                    cv.clear();
                    cv.put(Column.FILE_NAME, file.getName());
                    cv.put(Column.IS_BRUSH, isBrush);
                    cv.put(Column.IS_DELETED, 0);
                    cv.put(Column.IS_SYNC, 0);
                    cv.put(Column.PROJECT_ID, projectId);
                    cv.put(Column.SCHOOL_LESSON_ID, course_lesson_id);
                    cv.put(Column.SKETCH_ID, step);
                    cv.put(Column.TYPE, type);
                    cv.put(Column.DURATION, duration);
                    // lastModified is in milliseconds since the epoch; in a TEXT column, SQLite
                    // stores the number as text.
                    cv.put(Column.CREATED_AT, file.lastModified());
                    cv.put(Column.UPDATED_AT, file.lastModified());
                    // No _id is put, so each file gets a new row; the logged result is its row id,
                    // or -1 if the insert failed.
                    long res = db.insertWithOnConflict(NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    L.d("syncMedia", "add result:" + res);
                }
            }
        }

        // If the table does not exist, the ALTER fails with no such table and the full schema is
        // created instead.
        if (oldVersion <= 24 && newVersion >= 25) {
            try {
                db.execSQL("alter table " + NAME + " add column " + Column.IS_PUBLIC + " INTEGER DEFAULT 0");
            } catch (SQLiteException e) {
                // Any other SQLiteException is caught and ignored. An example is a duplicate
                // column error after the version 15 step has just created the table with
                // is_public.
                if (e.getMessage().contains("no such table"))
                    db.execSQL(DATABASE_CREATE);
            }
        }
    }
}
