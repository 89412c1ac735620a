/*
 * Creates the media table and migrates it across schema versions, with one block per version step,
 * each run only when the upgrade crosses that step. The oldest step lists a captures folder under
 * the public Pictures directory and inserts one media row per file, taking the project link and
 * brush flag from the projects table and the kind and video length from the file itself. Later
 * steps add columns with ALTER TABLE and fall back to creating the whole table when it is missing.
 * Blocks run in ascending order, so an upgrade spanning several steps applies each in turn.
 */
package gartevo.sketchar.database.table.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import java.io.File;

import gartevo.sketchar.base.projects.ProjectQueries;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.profile.FileDateComparator;
import gartevo.sketchar.view.L;

public class MediaTable {

    public static final String NAME = "medias";

    /**
     * Link ids default to -1, and duration and the flags default to 0, so a row inserted without
     * them reads as unlinked and unflagged. The _id key makes an insert with an existing _id
     * replace that row.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + " ("
                    + Column.ID + " INTEGER,"
                    + Column.SERVER_ID + " INTEGER DEFAULT -1,"
                    + Column.FILE_NAME + " TEXT,"
                    + Column.SKETCH_ID + " INTEGER DEFAULT -1,"
                    + Column.SCHOOL_LESSON_ID + " INTEGER DEFAULT -1,"
                    + Column.PROJECT_ID + " INTEGER DEFAULT -1,"
                    + Column.LOCAL_PROJECT_ID + " INTEGER DEFAULT -1,"
                    + Column.CHALLENGE_ID + " INTEGER DEFAULT -1,"
                    + Column.TYPE + " TEXT,"
                    + Column.DURATION + " INTEGER DEFAULT 0,"
                    + Column.IS_SYNC + " INTEGER DEFAULT 0,"
                    + Column.IS_DELETED + " INTEGER DEFAULT 0,"
                    + Column.IS_PUBLIC + " INTEGER DEFAULT 0,"
                    + Column.IS_BRUSH + " INTEGER DEFAULT 0,"
                    + Column.CREATED_AT + " TEXT,"
                    + Column.UPDATED_AT + " TEXT,"
                    + Column.URL + " TEXT,"
                    + Column.IMAGE_URL + " TEXT,"
                    + Column.THUMB_URL + " TEXT,"
                    + " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * The context is used only by the first step, to read video lengths; with a null context those
     * video rows get duration -1.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion, Context context) {

        if (oldVersion <= 15 && newVersion > 15) {
            // The table is created and backfilled only on Android 10 (API 29) and later. On older
            // devices this step creates nothing, and in this method the table then appears only
            // when a later step's ALTER fails with no such table.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
            {
                database.execSQL(DATABASE_CREATE);

                PreferenceManager.getDefaultSharedPreferences(context);

                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/SketchAR Captures/");

                // Creating the folder when it is absent lets the listing below run on an existing,
                // possibly empty, directory.
                if(!dir.exists()) {
                    dir.mkdir();
                }

                File[] files = FileDateComparator.getSortedFiles(dir);
                for (File file : files) {

                    int school_lesson_id = -1;
                    int school_step = -1;

                    boolean is_brush = false;
                    int server_id = -1;
                    // Looks up the project saved under the same file name; ordering by _id makes
                    // the lowest-id match the one that is read. This reads server_id and is_brush,
                    // which ProjectsTable adds in its own step past version 15, so that upgrade
                    // has to have run first.
                    Cursor cursor = database.query(ProjectsTable.NAME, null, ProjectsTable.Column.FILE_NAME + " = ?", new String[] { String.valueOf(file.getName()) }, null, null, ProjectsTable.Column.ID);

                    // Without a matching project, the ids stay -1 and the brush flag is taken from
                    // the file name: any name containing the text brush counts as a brush capture.
                    if(cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        school_lesson_id = cursor.getInt(cursor.getColumnIndex(ProjectsTable.Column.SCHOOL_LESSON_ID));
                        school_step = cursor.getInt(cursor.getColumnIndex(ProjectsTable.Column.SCHOOL_STEP));
                        server_id = cursor.getInt(cursor.getColumnIndex(ProjectsTable.Column.SERVER_ID));

                        is_brush = cursor.getInt(cursor.getColumnIndex(ProjectsTable.Column.IS_BRUSH)) == 1;

                        cursor.close();

                    } else {
                        is_brush = file.getName().contains("brush");
                        cursor.close();
                    }
                    // media type 1 is a video
                    int type = SketchARDatabaseHelper.getMediaTypeFromFile(file);

                    float video_duration = 0;

                    if (type == 1) {
                        if(context != null) {
                            MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(file));

                            // When the player cannot be created, the duration stays 0.
                            if(mp != null) {
                                video_duration = mp.getDuration();
                                mp.release();
                                // Rounds the length up past the truncated second, for example 2500
                                // ms becomes 2500 - 500 + 1000 = 3000, and then 3 seconds.
                                video_duration = video_duration - video_duration % 1000 + 1000;
                                video_duration /= 1000;
                            }
                        } else
                            video_duration = -1;
                    }

                    String stype = "";

                    // Combines the two flags into one of four type labels: video or picture, each
                    // with a BR or AR prefix.
                    if (type == 1) {
                        if(is_brush)
                            stype = "BRVideo";
                        else
                            stype =  "ARVideo";
                    } else {
                        if(is_brush)
                            stype = "BRPicture";
                        else
                            stype =  "ARPicture";
                    }

                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put(Column.FILE_NAME, file.getName());
                    values.put(Column.IS_BRUSH, is_brush ? 1 : 0);
                    values.put(Column.IS_DELETED, 0);
                    values.put(Column.IS_SYNC, 0);
                    // The project's server id goes to project_id and its step goes to sketch_id;
                    // both stay -1 for files with no project.
                    values.put(Column.PROJECT_ID, server_id);
                    values.put(Column.SCHOOL_LESSON_ID, school_lesson_id);
                    values.put(Column.SKETCH_ID, school_step);
                    values.put(Column.TYPE, stype);
                    values.put(Column.DURATION, (int)video_duration);
                    // Both timestamps take the file's last-modified time in milliseconds, not the
                    // text date format that ProjectsTable writes.
                    values.put(Column.CREATED_AT, file.lastModified());
                    values.put(Column.UPDATED_AT, file.lastModified());

                    // No _id is put, so SQLite assigns a new one for each file; the result is that
                    // row id, or -1 if the insert fails.
                    long result = database.insertWithOnConflict(NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    L.d("syncMedia", "add result:" + result);
                }
            }
        }

        // Each later step adds its columns with ALTER TABLE. If the table does not exist yet, the
        // full CREATE, which already has every column, runs instead. Any other SQLite error, such
        // as a column that already exists, is swallowed.
        if(oldVersion <= 24 && newVersion >= 25) {
            try {
                database.execSQL("alter table " + NAME + " add column " + MediaTable.Column.IS_PUBLIC + " INTEGER DEFAULT 0");
            } catch (SQLiteException ex) {
                if(ex.getMessage().contains("no such table")) {
                    database.execSQL(MediaTable.DATABASE_CREATE);
                }
            }
        }

        if(oldVersion <= 43 && newVersion >= 44) {
            try {
                database.execSQL("alter table " + NAME + " add column " + MediaTable.Column.IMAGE_URL + " TEXT DEFAULT ''");
                database.execSQL("alter table " + NAME + " add column " + MediaTable.Column.URL + " TEXT DEFAULT ''");
            } catch (SQLiteException ex) {
                if(ex.getMessage().contains("no such table")) {
                    database.execSQL(MediaTable.DATABASE_CREATE);
                }
            }
        }

        if(oldVersion <= 46 && newVersion >= 47) {
            try {
                database.execSQL("alter table " + NAME + " add column " + MediaTable.Column.THUMB_URL + " TEXT DEFAULT ''");
            } catch (SQLiteException ex) {
                if(ex.getMessage().contains("no such table")) {
                    database.execSQL(MediaTable.DATABASE_CREATE);
                }
            }
        }
        if(oldVersion <= 52 && newVersion >= 53) {
            try {
                database.execSQL("alter table " + NAME + " add column " + Column.CHALLENGE_ID + " INTEGER DEFAULT -1");
            } catch (SQLiteException ex) {
                if(ex.getMessage().contains("no such table")) {
                    database.execSQL(DATABASE_CREATE);
                }
            }
        }
        // The local project id of each media (ProjectQueries reads it); media saved before take it by file name.
        if(oldVersion <= 74 && newVersion >= 75) {
            try {
                database.execSQL("alter table " + NAME + " add column " + Column.LOCAL_PROJECT_ID + " INTEGER DEFAULT -1");
            } catch (SQLiteException ex) {
                if(ex.getMessage().contains("no such table")) {
                    database.execSQL(DATABASE_CREATE);
                }
            }
            // This runs as its own try so the backfill still happens when the column was just
            // created by the full CREATE. An error here is ignored, and local_project_id keeps its
            // -1 default.
            try {
                database.execSQL(ProjectQueries.INSTANCE.buildProjectIdUpdateSql());
            } catch (SQLiteException ex) {
            }
        }

    }

    /**
     * Constant names do not always match the SQL names: SCHOOL_LESSON_ID is stored as course_id
     * and FILE_NAME as filename, so queries must use the constants.
     */
    public interface Column {
        String ID = "_id";
        String SERVER_ID = "server_id";
        String FILE_NAME = "filename";
        String SKETCH_ID = "sketch_id";
        String SCHOOL_LESSON_ID = "course_id";
        String PROJECT_ID = "project_id";
        String LOCAL_PROJECT_ID = "local_project_id";
        String CHALLENGE_ID = "challenge_id";
        String TYPE = "type";
        String DURATION = "duration";
        String IS_SYNC = "is_sync";
        String IS_DELETED = "is_deleted";
        String IS_PUBLIC = "is_public";
        String IS_BRUSH = "is_brush";
        String CREATED_AT = "created_at";
        String UPDATED_AT = "updated_at";
        String URL = "url";
        String IMAGE_URL = "image_url";
        String THUMB_URL = "thumb_url";
    }
}
