/*
 * Keeps the app's local SQLite cache: it creates and upgrades every table through the table
 * classes, writes server responses (courses, lessons, sections, contests, entries, albums,
 * notifications, themes) into rows, and reads them back as cursors, item lists or RxJava
 * observables. Local projects and recorded media carry an is_sync state and an is_deleted flag.
 * Deleting a row whose state says it is on the server only flags it, while other rows are removed
 * outright. Batch writers such as putCourses, putLessons, putSections and the album and entry
 * writers run inside one transaction. Paged writers such as putAlbums, putContestEntries and
 * putNotifications clear old rows on page 0 and store positions as page*10 plus the item's own.
 * Returned cursors belong to the caller, who must close them; Observable variants run their query
 * on the computation scheduler when subscribed.
 */
package gartevo.sketchar.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import gartevo.sketchar.HubActivityKt;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.database.table.items.ContestDbItem;
import gartevo.sketchar.database.table.items.FileDbItem;
import gartevo.sketchar.database.table.items.LessonDbItem;
import gartevo.sketchar.database.table.items.NotificationDbItem;
import gartevo.sketchar.database.table.items.ProfileMediaDbItem;
import gartevo.sketchar.database.table.items.ProjectDbItem;
import gartevo.sketchar.database.table.items.SectionDbItem;
import gartevo.sketchar.database.table.items.SkillDbItem;
import gartevo.sketchar.database.table.items.ThemeDbItem;
import gartevo.sketchar.database.table.table.AlbumsTable;
import gartevo.sketchar.database.table.table.ContestEntryTable;
import gartevo.sketchar.database.table.table.ContestMediaTable;
import gartevo.sketchar.database.table.table.ContestPreviewEntryTable;
import gartevo.sketchar.database.table.table.ContestTable;
import gartevo.sketchar.database.table.table.CoursesTable;
import gartevo.sketchar.database.table.table.FilesTable;
import gartevo.sketchar.database.table.table.LessonsStepsDataTable;
import gartevo.sketchar.database.table.table.LessonsStepsTable;
import gartevo.sketchar.database.table.table.LessonsTable;
import gartevo.sketchar.database.table.table.MediaTable;
import gartevo.sketchar.database.table.table.NotificationTable;
import gartevo.sketchar.database.table.table.ProjectsTable;
import gartevo.sketchar.database.table.table.SectionsTable;
import gartevo.sketchar.database.table.table.SkillLvlsTable;
import gartevo.sketchar.database.table.table.ThemesTable;
import gartevo.sketchar.database.table.table.ZipProjectsTable;
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.server.response.auth.AuthResponse;
import gartevo.sketchar.server.response.auth.MediaData;
import gartevo.sketchar.server.response.auth.ProjectsData;
import gartevo.sketchar.server.response.collections.CollectionData;
import gartevo.sketchar.server.response.collections.CollectionListResponse;
import gartevo.sketchar.server.response.collections.FeaturedCollectionData;
import gartevo.sketchar.server.response.collections.FeaturedCollectionListResponse;
import gartevo.sketchar.server.response.contests.ContestData;
import gartevo.sketchar.server.response.contests.ContestEntryListResponse;
import gartevo.sketchar.server.response.contests.ContestEntryResponse;
import gartevo.sketchar.server.response.contests.ContestEntryWinnersListResponse;
import gartevo.sketchar.server.response.contests.ContestListResponse;
import gartevo.sketchar.server.response.contests.ContestResponse;
import gartevo.sketchar.server.response.contests.Entry;
import gartevo.sketchar.server.response.contests.Medium;
import gartevo.sketchar.server.response.contests.NotificationDatum;
import gartevo.sketchar.server.response.contests.NotificationsResponse;
import gartevo.sketchar.server.response.onboarding.ThemesResponse;
import gartevo.sketchar.server.response.schoolnet.Course;
import gartevo.sketchar.server.response.schoolnet.CoursesResponse;
import gartevo.sketchar.server.response.schoolnet.Description;
import gartevo.sketchar.server.response.schoolnet.Image;
import gartevo.sketchar.server.response.schoolnet.LessonsResponse;
import gartevo.sketchar.server.response.schoolnet.Step;
import gartevo.sketchar.server.response.sections.Datum;
import gartevo.sketchar.server.response.sections.Section;
import gartevo.sketchar.server.response.sections.SectionsKTLNResponse;
import gartevo.sketchar.server.response.sections.SectionsResponse;
import gartevo.sketchar.server.response.work.WorksData;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.UriHelper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SketchARDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "SketchARDatabaseHelper";
    private static final String NAME = "sketchar.db";
    /**
     * Instance handed out by getInstanceToRead. It is a separate helper object with its own
     * database connection to the same file, apart from the one behind helper.
     */
    private static SketchARDatabaseHelper helperRead;
    /**
     * Instance handed out by getInstance, created lazily on the first call and then returned for
     * every later call whatever context is passed.
     */
    private static SketchARDatabaseHelper helper;
    /**
     * Schema version given to SQLiteOpenHelper. Raising it makes the platform call onUpgrade with
     * the stored and new numbers on the next open, so each table class must handle the new step.
     */
    private static final int VERSION = 64;
    /**
     * Context as passed to the constructor; the singleton getters pass the application context.
     * addMedia and updateVideoDuration use it for MediaPlayer and UriHelper, and onUpgrade hands
     * it to MediaTable.
     */
    Context context;

    /**
     * Column list for joining contest_entry (alias a) with contest_medias (alias b) on a.medias =
     * b._id. The row id comes from the entry (a._id) and author_id from the media row
     * (b.author_id). An unprefixed column that exists in both tables makes SQLite reject the query
     * as ambiguous, so a column added to both needs a prefix here.
     */
    public String contestEntrySelect = "a._id,b.author_id,author_username,author_name,author_pic,is_liked,likes_count,views_count,contest_id,name" +
            ",medias,type,image_url,thumb_url,preview_url,preview_url_mp4,contract,marketplaces,url,share_link,is_winner,is_leader,market_url,is_verified,title,description" +
            ",tags,created_at,sort_position,price_set";



    /**
     * Opens on the application context of whatever is passed but stores the given context as is.
     * Write-ahead logging lets a reader on another connection, such as the one behind
     * getInstanceToRead, proceed while a write transaction is open.
     */
    public SketchARDatabaseHelper(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
        this.context = context;
        setWriteAheadLoggingEnabled(true);
    }

    /**
     * Returns the shared writer instance, creating it on first use with the application context so
     * no Activity is held.
     */
    public static SketchARDatabaseHelper getInstance(Context context) {
        if (SketchARDatabaseHelper.helper == null) {
            SketchARDatabaseHelper.helper = new SketchARDatabaseHelper(context.getApplicationContext());
        }
        return SketchARDatabaseHelper.helper;
    }

    /**
     * Same lazy creation as getInstance, but for the separate instance in helperRead; the two
     * never share a connection object.
     */
    public static SketchARDatabaseHelper getInstanceToRead(Context context) {
        if (SketchARDatabaseHelper.helperRead == null) {
            SketchARDatabaseHelper.helperRead = new SketchARDatabaseHelper(context.getApplicationContext());
        }
        return SketchARDatabaseHelper.helperRead;
    }

    /**
     * Takes the text after the last dot as the format; with no dot lastIndexOf gives -1, so the
     * whole name is tested. For "clip.mp4" the format is "mp4". Returns 1 when
     * RecordVideoHelper.isVideo accepts the format, else 0.
     */
    public static int getMediaTypeFromFile(File file) {
        String format = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        int mediaType = 0;
        if (RecordVideoHelper.isVideo(format)) {
            mediaType = 1;
        }
        return mediaType;
    }

    /**
     * Same extension test as getMediaTypeFromFile but on a bare name; updateVideoDuration uses it
     * to skip anything that is not a video.
     */
    public static int getMediaTypeFromFilename(String fileName) {
        String format = fileName.substring(fileName.lastIndexOf(".") + 1);
        int mediaType = 0;
        if (RecordVideoHelper.isVideo(format)) {
            mediaType = 1;
        }
        return mediaType;
    }

    /**
     * Runs the callable once per subscription and emits its result with onNext only. A thrown
     * exception is logged and passed to the subscriber's onError.
     */
    private static <T> Observable<T> makeObservable(final Callable<T> pFunc) throws Exception {
        return Observable.create(
                new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        try {
                            subscriber.onNext(pFunc.call());
                        } catch (Exception e) {
                            L.e("Error:",e.getMessage(),e);
                            subscriber.onError(e);
                        }
                    }
                }
        );
    }

    /**
     * Builds a fresh database by letting each table class run its own create statements. A table
     * added to the schema needs a call here and a matching one in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        SectionsTable.onCreate(db);
        FilesTable.onCreate(db);
        LessonsTable.onCreate(db);
        LessonsStepsTable.onCreate(db);
        LessonsStepsDataTable.onCreate(db);
        ProjectsTable.onCreate(db);
        ZipProjectsTable.onCreate(db);
        CoursesTable.onCreate(db);
        MediaTable.onCreate(db);
        ContestTable.onCreate(db);
        ContestEntryTable.onCreate(db);
        ContestMediaTable.onCreate(db);
        NotificationTable.onCreate(db);
        ThemesTable.onCreate(db);
        SkillLvlsTable.onCreate(db);
        AlbumsTable.onCreate(db);
        ContestPreviewEntryTable.onCreate(db);
    }

    /**
     * Hands the version pair to every table class, each deciding from oldVersion what to alter.
     * MediaTable alone also receives the context.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SectionsTable.onUpgrade(db, oldVersion, newVersion);
        FilesTable.onUpgrade(db, oldVersion, newVersion);
        LessonsTable.onUpgrade(db, oldVersion, newVersion);
        LessonsStepsTable.onUpgrade(db, oldVersion, newVersion);
        LessonsStepsDataTable.onUpgrade(db, oldVersion, newVersion);
        CoursesTable.onUpgrade(db, oldVersion, newVersion);
        ProjectsTable.onUpgrade(db, oldVersion, newVersion);
        ZipProjectsTable.onUpgrade(db, oldVersion, newVersion);
        MediaTable.onUpgrade(db, oldVersion, newVersion, context);
        ContestTable.onUpgrade(db, oldVersion, newVersion);
        ContestEntryTable.onUpgrade(db, oldVersion, newVersion);
        ContestMediaTable.onUpgrade(db, oldVersion, newVersion);
        NotificationTable.onUpgrade(db, oldVersion, newVersion);
        ThemesTable.onUpgrade(db, oldVersion, newVersion);
        SkillLvlsTable.onUpgrade(db, oldVersion, newVersion);
        AlbumsTable.onUpgrade(db, oldVersion, newVersion);
        ContestPreviewEntryTable.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Matches themes_ids exactly against "[id]", so only courses tagged with that single theme
     * qualify; for theme 5 the argument is "[5]". Returns the lowest matching _id as text, or ""
     * when none match.
     */
    public String getCourseByTheme(long themeID) {
        Cursor cursor = getReadableDatabase().query("courses", null, "themes_ids = ?", new String[]{"[" + String.valueOf(themeID) + "]"}, null, null, "_id");
        String course = "";
        if (cursor.moveToFirst()) {
            course = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return course;
    }

    /**
     * Same exact "[id]" match as getCourseByTheme, but collects every matching course id in
     * ascending _id order; the list is empty when none match.
     */
    public ArrayList<Long> getCoursesByTheme(long themeID) {
        ArrayList<Long> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("courses", null, "themes_ids = ?", new String[]{"[" + String.valueOf(themeID) + "]"}, null, null, "_id");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ids.add(Long.parseLong(cursor.getString(cursor.getColumnIndex("_id"))));
        }
        cursor.close();
        return ids;
    }

    /**
     * Reads the favourite theme ids saved in Hawk and, for each one in saved order, keeps the
     * first contest getContestByTheme returns, which is the contest listing that theme earliest in
     * its themes_ids. Ids are returned as strings and not de-duplicated, so two themes can yield
     * the same contest twice. Without the Hawk key the list is empty.
     */
    @NonNull
    private ArrayList<String> getContestListFromCategories() {
        ArrayList<String> contestIds = new ArrayList<>();
        if (Hawk.contains("onboarding_extra_favourite_categories")) {
            L.d("getContestsForFeed", "favourite categories is here");
            ArrayList<Long> selectedThemes = Hawk.get("onboarding_extra_favourite_categories");
            L.d("getContestsForFeed", selectedThemes.toString());
            for (int i = 0; i < selectedThemes.size(); i++) {
                Long mainTheme = selectedThemes.get(i);
                ArrayList<ContestDbItem> arrayList = ContestDbItem.Companion.toArrayList(getContestByTheme(mainTheme));
                if (arrayList.size() > 0) {

                    L.d("getContestsForFeed", "adding " + arrayList.get(0).getName() + " " + arrayList.get(0).getThemes_ids() + " for theme " + mainTheme);
                    contestIds.add(String.valueOf(arrayList.get(0).getId()));
                } else {
                    L.d("getContestsForFeed", "not found anything for " + mainTheme);
                }
            }
        }
        return contestIds;
    }

    public void addProject(String fileName, boolean isLock, boolean isbrush) throws Exception {
    }

    /**
     * Inserts a legacy project row with default overlay values: half transparence, no shift, scale
     * 1, no rotation, and -1 for course_id and step. is_brush is 1 when type contains "BR".
     * CONFLICT_REPLACE drops any row clashing on a unique key before inserting; an insert result
     * of -1 throws and the transaction rolls back.
     */
    public void addProject(String fileName, boolean isLock, String type) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("filename", fileName);
            values.put("transparence", 0.5f);
            values.put("shift_x", 0);
            values.put("shift_y", 0);
            values.put("scale", 1);
            values.put("rotate", 0);
            values.put("course_id", -1);
            values.put("step", -1);
            values.put("locked", isLock);
            values.put("is_sync", SyncHelper.SYNC_STATUS_LOCAL);
            values.put("is_deleted", 0);
            values.put("is_brush", type.contains("BR") ? 1 : 0);
            values.put("type", type);
            values.put("created_at", ProjectsTable.getCurrentStringDate());
            values.put("updated_at", ProjectsTable.getCurrentStringDate());
            if (db.insertWithOnConflict("projects", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1)
                throw new Exception("insert in db error");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same defaults as addProject, but the timestamps come from the server values and is_brush
     * from the flag. No type is written and no transaction is opened, so the single insert commits
     * on its own.
     */
    public void addProjectFromServer(String fileName, boolean isLock, long created_timestamp, long updated_timestamp, boolean isbrush) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("filename", fileName);
        values.put("transparence", 0.5f);
        values.put("shift_x", 0);
        values.put("shift_y", 0);
        values.put("scale", 1);
        values.put("rotate", 0);
        values.put("course_id", -1);
        values.put("step", -1);
        values.put("locked", isLock);
        values.put("is_sync", 0);
        values.put("is_deleted", 0);
        values.put("is_brush", isbrush ? 1 : 0);
        values.put("created_at", ProjectsTable.getStringDate(created_timestamp));
        values.put("updated_at", ProjectsTable.getStringDate(updated_timestamp));
        if (db.insertWithOnConflict("projects", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1)
            throw new Exception("insert in db error");
    }

    /**
     * Writes a projects_zip row with LOCAL sync status and the current date for both timestamps.
     * Takes the db so updateZipProject can run it inside its own transaction. A plain insert: on a
     * clash with a unique key insert returns -1 and no row is written.
     */
    private void addZipProject(String fileName, String type, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("filename", fileName);
        values.put("created_at", ProjectsTable.getCurrentStringDate());
        values.put("type", type);
        values.put("is_sync", SyncHelper.SYNC_STATUS_LOCAL);
        values.put("is_deleted", 0);
        values.put("updated_at", ProjectsTable.getCurrentStringDate());
        db.insert("projects_zip", null, values);

    }

    /**
     * Adds the row with no surrounding transaction.
     */
    public void addZipProject(String fileName, String type) {
        SQLiteDatabase db = getWritableDatabase();
        addZipProject(fileName, type, db);
    }

    /**
     * Inserts the row when the filename is new, otherwise only refreshes updated_at and leaves
     * type and sync status as stored. The existence check and the write run in one transaction.
     */
    public void updateZipProject(String fileName, String type) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (!existsZipProject(fileName)) {
                addZipProject(fileName, type, db);
            } else {
                String where = "filename = ?";
                String[] args = new String[]{
                        String.valueOf(fileName)
                };
                ContentValues values = new ContentValues();
                values.clear();
                values.put("updated_at", ProjectsTable.getCurrentStringDate());
                db.update("projects_zip", values, where, args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a server work locally with SYNC_STATUS_OK. For a new filename only non-null fields
     * are written and a missing type becomes "UNDEFINED". For an existing row every field is put
     * as given, so a null value from the server overwrites its column with NULL, while type and
     * created_at stay as stored.
     */
    public void updateZipProject(String fileName, WorksData worksData) {
        if (!existsZipProject(fileName)) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("filename", fileName);
            if (worksData.getId() != null) {
                values.put("server_id", worksData.getId());
            }
            if (worksData.getName() != null) {
                values.put("project_name", worksData.getName());
            }
            if (worksData.getProject_url() != null) {
                values.put("project_url", worksData.getProject_url());
            }
            if (worksData.getThumb_url() != null) {
                values.put("thumb_url", worksData.getThumb_url());
            }
            values.put("is_sync", SyncHelper.SYNC_STATUS_OK);
            values.put("is_deleted", 0);
            values.put("type", worksData.getType() != null ? worksData.getType() : "UNDEFINED");
            if (worksData.getCreated_timestamp() != null) {
                values.put("created_at", ProjectsTable.getStringDate(worksData.getCreated_timestamp()));
            }
            if (worksData.getUpdated_timestamp() != null) {
                values.put("updated_at", ProjectsTable.getStringDate(worksData.getUpdated_timestamp()));
            }
            getWritableDatabase().insertWithOnConflict("projects_zip", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            String where = "filename = ?";
            String[] args = new String[]{
                    String.valueOf(fileName)
            };
            ContentValues values = new ContentValues();
            values.clear();
            values.put("filename", fileName);
            values.put("server_id", worksData.getId());
            values.put("project_name", worksData.getName());
            values.put("project_url", worksData.getProject_url());
            values.put("thumb_url", worksData.getThumb_url());
            values.put("is_sync", SyncHelper.SYNC_STATUS_OK);
            values.put("is_deleted", 0);
            values.put("updated_at", ProjectsTable.getStringDate(worksData.getUpdated_timestamp()));
            getWritableDatabase().update("projects_zip", values, where, args);
        }
    }

    /**
     * Works on the legacy projects table. The row is only flagged is_deleted when boughtState is
     * true and its sync status counts as on the server; otherwise removeProject deletes it at
     * once. An unknown filename does nothing.
     */
    public void markProjectToRemove(String fileName) throws Exception {
        Cursor cursor = getOldProject(fileName);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int current_sync_status = cursor.getInt(cursor.getColumnIndex("is_sync"));
                cursor.close();
                if (HubActivityKt.boughtState.getValue() && SyncHelper.isOnServer(current_sync_status)) {
                    SQLiteDatabase db = getWritableDatabase();
                    db.beginTransaction();
                    try {
                        String where = "filename = ?";
                        String[] args = new String[]{
                                String.valueOf(fileName)
                        };
                        ContentValues values = new ContentValues();
                        values.clear();
                        values.put("is_deleted", 1);
                        if (db.update("projects", values, where, args) == -1) {
                            throw new Exception("insert in db error");
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    removeProject(fileName);
                }
            }
        }
    }

    /**
     * Unlike markProjectToRemove this acts on projects_zip by _id and does not look at
     * boughtState: a row on the server is flagged is_deleted, any other row is deleted. An unknown
     * id does nothing.
     */
    public void markProjectToRemoveById(long id) throws Exception {
        Cursor cursor = getProject(id);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int current_sync_status = cursor.getInt(cursor.getColumnIndex("is_sync"));
            cursor.close();
            if (SyncHelper.isOnServer(current_sync_status)) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    String where = "_id" + " = ?";
                    String[] args = new String[]{
                            String.valueOf(id)
                    };
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);
                    if (db.update("projects_zip", values, where, args) == -1) {
                        throw new Exception("insert in db error");
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                getWritableDatabase().delete("projects_zip", "_id = ?", new String[]{String.valueOf(id)});
            }
        }
    }

    /**
     * Filename counterpart of markProjectToRemoveById for projects_zip, with the boughtState
     * condition of markProjectToRemove and no transaction around the update.
     */
    public void markZipProjectToDelete(String filename) {
        Cursor cursor = getProject(filename);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int current_sync_status = cursor.getInt(cursor.getColumnIndex("is_sync"));
                cursor.close();
                if (HubActivityKt.boughtState.getValue() && SyncHelper.isOnServer(current_sync_status)) {
                    SQLiteDatabase db = getWritableDatabase();
                    String where = "filename = ?";
                    String[] args = new String[]{
                            String.valueOf(filename)
                    };
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);
                    db.update("projects_zip", values, where, args);
                } else {
                    removeZipProject(filename);
                }
            }
        }
    }


    /**
     * Looks in projects_zip, not the legacy projects table; the caller owns the cursor and must
     * close it.
     */
    public Cursor getProject(String fileName) {
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(fileName)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("projects_zip", null, where, args, null, null, "_id");
    }

    /**
     * projects_zip lookup by _id, used by markProjectToRemoveById; the caller closes the cursor.
     */
    public Cursor getProject(long id) {
        String where = "_id" + " = ?";
        String[] args = new String[]{
                String.valueOf(id)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("projects_zip", null, where, args, null, null, "_id");
    }

    /**
     * Legacy projects lookup by filename, the source markProjectToRemove reads the sync status
     * from.
     */
    public Cursor getOldProject(String fileName) {
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(fileName)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("projects", null, where, args, null, null, "_id");
    }

    /**
     * Legacy projects lookup by _id; the caller closes the cursor.
     */
    public Cursor getProjectLocal(long id) {
        String where = "_id" + " = ?";
        String[] args = new String[]{
                String.valueOf(id)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("projects", null, where, args, null, null, "_id");
    }

    /**
     * Every legacy project row, including ones flagged deleted, sorted by filename.
     */
    public Cursor getAllProjectsList() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query("projects", null, null, null, null, null, "filename ASC");
    }

    /**
     * Every projects_zip row, deleted flag included, converted to items with the cursor closed
     * here. getSyncStatus uses it only to test for emptiness.
     */
    public ArrayList<ProjectDbItem> getAllZipProjectsList() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor zipProjectsCursor = db.query("projects_zip", null, null, null, null, null, "filename ASC");
        ArrayList<ProjectDbItem> projectDbItemArrayList = ProjectDbItem.toArrayListFromZip(zipProjectsCursor);
        zipProjectsCursor.close();
        return projectDbItemArrayList;
    }

    /**
     * Projects not flagged deleted, most recently updated first.
     */
    public ArrayList<ProjectDbItem> getProjectsListCursor() {
        SQLiteDatabase db = getReadableDatabase();
        String where = "is_deleted = ?";
        String[] args = new String[]{
                String.valueOf(0)
        };
        Cursor cursor = db.query("projects_zip", null, where, args, null, null, "updated_at DESC");
        ArrayList<ProjectDbItem> projectDbItems =   ProjectDbItem.toArrayListFromZip(cursor);
        cursor.close();
        return projectDbItems;
    }


    /**
     * LIMIT is page*10 with no offset, so each page returns everything up to it: page 3 gives the
     * first 30 rows and page 0 gives none.
     */
    public ArrayList<ProjectDbItem> getProjectsListCursorLimit(int page) {
        SQLiteDatabase db = getReadableDatabase();
        String where = "is_deleted = ?";
        String[] args = new String[]{
                String.valueOf(0)
        };
        Cursor cursor = db.query("projects_zip", null, where, args, null, null, "updated_at DESC", String.valueOf(page*10));
        ArrayList<ProjectDbItem> projectDbItems =   ProjectDbItem.toArrayListFromZip(cursor);
        cursor.close();
        return projectDbItems;
    }

    /**
     * Contests whose is_active_challenge is 1, in sort_position order; updateContest compares the
     * first one with an incoming contest.
     */
    public ArrayList<ContestDbItem> getActiveChallenge() {
        String where = "is_active_challenge == ? ";
        String[] args = new String[]{
                String.valueOf(1)
        };
        return ContestDbItem.Companion.toArrayList(getReadableDatabase().query("contests", null, where, args, null, null, "sort_position ASC"));
    }

    /**
     * Contests stored with is_challenge 1, by sort_position; the cursor goes straight into
     * toArrayList.
     */
    public ArrayList<ContestDbItem> getChallenges() {
        L.d("getContestsForFeed", "start");
        String where = "is_challenge == ? ";
        String[] args = new String[]{
                String.valueOf(1)
        };
        Cursor cursor = getReadableDatabase().query("contests", null, where, args, null, null, "sort_position ASC");
        return ContestDbItem.Companion.toArrayList(cursor);
    }

    /**
     * Non-challenge contests by sort_position; the caller closes the cursor.
     */
    public Cursor getContests() {
        String where = "is_challenge == ? ";
        String[] args = new String[]{
                String.valueOf(0)
        };
        return getReadableDatabase().query("contests", null, where, args, null, null, "sort_position ASC");
    }

    /**
     * Puts up to three picked contests in a fixed order. Picks begin with one contest per
     * favourite theme and are topped up from the contest list. With fewer than three picks the
     * plain contest list is returned. Otherwise the raw query returns only the rows for picks 0 to
     * 2, ordered pick 0, pick 1, pick 2; extra picks past the third are ignored. With no contests
     * stored, the plain query runs again.
     */
    public ArrayList<ContestDbItem> getContestsForFeed() {
        L.d("getContestsForFeed", "start");
        ArrayList<ContestDbItem> contests = ContestDbItem.Companion.toArrayList(getContests());

        if (contests.size()>0) {
            ArrayList<String> contestIds = getContestListFromCategories();



            // Top-up walks contests in sort_position order, skips ids already picked and stops as
            // soon as the list holds three ids; with three or more contests stored the list always
            // reaches three.
            if (contestIds.size()<3) {
                L.d("getContestsForFeed", "adding randoms ");
                for (int i = 0; i<contests.size(); i++) {
                    if (contestIds.size() == 3) {
                        break;
                    }
                    Long id = contests.get(i).getId();

                    L.d("getContestsForFeed", "adding random " + id);
                    if (!contestIds.contains(String.valueOf(id))) {
                        contestIds.add(String.valueOf(id));
                    }
                }
            }
            if (contestIds.size()<3) {
                return contests;
            }


            StringBuilder sqlString = new StringBuilder("SELECT *,");
            StringBuilder where = new StringBuilder();
            StringBuilder orderby = new StringBuilder();

            String condition = "_id = ? ";


            // Each computed column is 1 when _id equals its argument and 0 otherwise, so ORDER BY
            // first_theme DESC puts the row of pick 0 first, second_theme DESC the row of pick 1
            // next, and so on; sort_position follows.
            sqlString.append(condition + " as first_theme, " + condition + " as second_theme, " + condition + " as third_theme ");
            where.append(" WHERE _id = ?  OR _id = ?  OR _id = ? ");
            orderby.append(" ORDER BY first_theme DESC,second_theme DESC,third_theme DESC,sort_position");
            sqlString.append(" FROM contests" + where.toString() + orderby.toString());

            L.d("getContestsForFeed", "result sql: " + sqlString.toString() + " with args:" + contestIds.toString());

            // Arguments follow placeholder order: three for the computed columns in the select
            // list, then the same three for the WHERE clause. Picks [5, 9, 12] give args 5, 9, 12,
            // 5, 9, 12 and rows 5, 9, 12 in that order.
            ArrayList<String> args = new ArrayList<>();
            args.add(contestIds.get(0));
            args.add(contestIds.get(1));
            args.add(contestIds.get(2));
            args.add(contestIds.get(0));
            args.add(contestIds.get(1));
            args.add(contestIds.get(2));

            return ContestDbItem.Companion.toArrayList(getReadableDatabase().rawQuery(sqlString.toString(), args.toArray(new String[0])));
        }
        return ContestDbItem.Companion.toArrayList(getContests());
    }

    /**
     * Looks up one contest by a fixed _id, whatever its is_challenge value; the caller closes the
     * cursor.
     */
    public Cursor getSandBoxContest() {
        String where = "_id" + " == ? ";
        String[] args = new String[]{
                String.valueOf(30L)
        };
        return getReadableDatabase().query("contests", null, where, args, null, null, "sort_position DESC");
    }

    /**
     * Albums written by putFeaturedAlbums with is_featured 1, newest created_at first.
     */
    public Cursor getFeaturedAlbums() {
        String where = "is_featured == ? ";
        String[] args = new String[]{
                String.valueOf(1)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("albums", null, where, args, null, null, "created_at DESC");
    }

    /**
     * Albums of one author, newest created_at first, with no limit.
     */
    public Cursor getAlbums(long userId) {
        String where = "author_id == ? ";
        String[] args = new String[]{
                String.valueOf(userId)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("albums", null, where, args, null, null, "created_at DESC");
    }

    /**
     * Albums of one author in stored position order, which putAlbums sets to page*10 plus sort
     * position. LIMIT page*10 without offset makes the result cumulative: page 2 returns the first
     * 20.
     */
    public Cursor getAlbums(long userId, int page) {
        String where = "author_id == ? ";
        String[] args = new String[]{
                String.valueOf(userId)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("albums", null, where, args, null, null, "position ASC", String.valueOf(page*10));
    }

    /**
     * At most four featured albums, newest first.
     */
    public Cursor getFeaturedAlbumsPreview() {
        String where = "is_featured == ? ";
        String[] args = new String[]{
                String.valueOf(1)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("albums", null, where, args, null, null, "created_at DESC", "4");
    }

    /**
     * Non-challenge contests whose access_level is below 2 and whose types_allowed text contains
     * mediaType. For "ARVideo" the pattern is "%ARVideo%", a substring match on the stored list
     * text.
     */
    public Cursor getContestsToPublish(String mediaType) {
        String where = "is_challenge == ? AND access_level < ? AND types_allowed LIKE ?";
        String[] args = new String[]{
                String.valueOf(0), String.valueOf(2), "%" + mediaType + "%"
        };
        return getReadableDatabase().query("contests", null, where, args, null, null, "sort_position ASC");
    }

    /**
     * Single contest by _id; the cursor is empty when the id is unknown.
     */
    public Cursor getContest(long id) {
        String where = "_id" + " == ? ";
        String[] args = new String[]{
                String.valueOf(id)
        };
        return getReadableDatabase().query("contests", null, where, args, null, null, "sort_position DESC");
    }

    /**
     * Single album by _id; the caller closes the cursor.
     */
    public Cursor getAlbum(long id) {
        String where = "_id" + " == ? ";
        String[] args = new String[]{
                String.valueOf(id)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("albums", null, where, args, null, null, "created_at DESC");
    }



    /**
     * Entries joined with their media whose albums_ids equals the album, as written by
     * putEntryForAlbum and updateMediasAlbum. The inner join drops any entry whose medias id has
     * no contest_medias row.
     */
    public Cursor getContestEntriesOfAlbum(long albumId) {
        String sql = "SELECT " + contestEntrySelect + " FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.albums_ids=? order by sort_position";
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(albumId)});
        return c;
    }


    /**
     * The patterns expect themes_ids as bracketed, comma-separated text such as "[3,7]": the two
     * LIKE patterns accept the id followed by a comma or by the closing bracket, and instr must
     * also find it. Ordering by instr puts contests listing the theme earlier first: for theme 7,
     * "[7,3]" has instr 2 and sorts before "[3,7]" with 4.
     */
    public Cursor getContestByTheme(long themeID) {
        String where = "(themes_ids LIKE ? OR themes_ids LIKE ?) AND instr(themes_ids," + themeID + ") > 0";

        String[] args = new String[]{
                "%" + String.valueOf(themeID) + ",%", "%" + String.valueOf(themeID) + "]"
        };
        return getReadableDatabase().query("contests", null, where, args, null, null, "instr(themes_ids," + themeID + ") ASC");
    }



    /**
     * Entries of one contest joined with their media, by sort_position. Paged writers store
     * page*10 plus the item's own position there, so rows from later pages sort after earlier
     * ones.
     */
    public Cursor getContestEntries(long contestId, String sort) {
        String sql = "SELECT " + contestEntrySelect + " FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.contest_id=? order by sort_position";
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(contestId)});
        return c;
    }

    /**
     * Every stored entry of one author, whether a contest, album or profile writer stored it.
     */
    public Cursor getContestEntriesByAuthor(long authorId) {
        String sql = "SELECT " + contestEntrySelect + " FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.author_id=? order by sort_position";
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(authorId)});
        return c;
    }

    /**
     * Cumulative page: LIMIT is page*10 with no offset, so page 1 returns 10 rows and page 2 the
     * first 20.
     */
    public Cursor getContestEntriesByAuthor(long authorId, int page) {
        String sql = "SELECT " + contestEntrySelect + " FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.author_id=? order by sort_position ASC limit " + page * 10;
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(authorId)});
        return c;
    }

    /**
     * Reads contest_entry_preview, filled through putContests, joined with the shared media table;
     * at most 10 rows, fewest views first.
     */
    public Cursor getContestEntriesPreview(long contestId) {
        String sql = "SELECT " + contestEntrySelect + " FROM contest_entry_preview a inner join contest_medias b ON a.medias=b._id where a.contest_id=? order by views_count limit 10 ";
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(contestId)});
        return c;
    }

    /**
     * One entry with its media columns; the cursor is empty when the entry or its media row is
     * missing.
     */
    public Cursor getContestEntry(long entryId) {
        String sql = "SELECT " + contestEntrySelect + " FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a._id=?";
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(entryId)});
        return c;
    }



    /**
     * True when a medias row has this filename, counting rows flagged deleted.
     */
    public boolean existsMedia(String filename) {
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("medias", null, where, args, null, null, "_id");
        boolean result = cursor.getCount() > 0;
        cursor.close();
        return result;
    }

    /**
     * True when the legacy projects table has this filename, deleted flag ignored.
     */
    public boolean existsProject(String filename) {
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("projects", null, where, args, null, null, "_id");
        boolean result = cursor.getCount() > 0;
        cursor.close();
        return result;
    }

    /**
     * True when projects_zip has this filename; updateZipProject uses it to choose between insert
     * and update.
     */
    public boolean existsZipProject(String filename) {
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("projects_zip", null, where, args, null, null, "_id");
        boolean result = cursor.getCount() > 0;
        cursor.close();
        return result;
    }

    /**
     * Hard delete from the legacy projects table by _id.
     */
    public void removeProject(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "_id" + " = ?";
            String[] args = new String[]{
                    String.valueOf(id)
            };
            db.delete("projects", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Hard delete from the legacy projects table by filename; the local fallback of
     * markProjectToRemove.
     */
    public void removeProject(String filename) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "filename = ?";
            String[] args = new String[]{
                    String.valueOf(filename)
            };
            db.delete("projects", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Hard delete from projects_zip by filename; the local fallback of markZipProjectToDelete.
     */
    public void removeZipProject(String filename) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "filename = ?";
            String[] args = new String[]{
                    String.valueOf(filename)
            };
            db.delete("projects_zip", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes a legacy project from server data with _id set to serverId and server_id from
     * projectsData, unlocked and marked NOT_DOWNLOADED. CONFLICT_REPLACE overwrites any row
     * clashing on _id or another unique key.
     */
    public void replaceProjectInDb(String filename, Long serverId, ProjectsData projectsData) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", serverId);
        values.put("filename", filename);
        values.put("server_id", projectsData.getId());
        values.put("transparence", projectsData.getAlpha());
        values.put("shift_x", projectsData.getShiftX());
        values.put("shift_y", projectsData.getShiftY());
        values.put("scale", projectsData.getScale());
        values.put("rotate", projectsData.getRotation());
        values.put("sketch_id", projectsData.getSketchId());
        values.put("course_id", projectsData.getLessonId());
        values.put("step", projectsData.getLessonStepIndex());
        values.put("locked", false);
        values.put("is_sync", SyncHelper.SYNC_STATUS_NOT_DOWNLOADED);
        values.put("is_deleted", 0);
        values.put("type", projectsData.getType());
        values.put("created_at", ProjectsTable.getStringDate(projectsData.getCreatedTimestamp()));
        values.put("updated_at", ProjectsTable.getStringDate(projectsData.getUpdatedTimestamp()));
        db.insertWithOnConflict("projects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Overwrites a legacy project's overlay settings from server values. A lessonId or sketchId of
     * 0 is stored as -1, the value addProject writes by default: lessonId 0 gives course_id -1,
     * lessonId 12 stays 12. is_brush follows "BR" in type. update returns the number of changed
     * rows, so an unknown filename changes no row.
     */
    public void updateProjectFromServer(String filename, float alpha, float shiftX, float shiftY, float scale, float rotation, long sketchId, long lessonId, int lessonStepIndex, long updatedTimestamp, String type) throws Exception {
        long courseId = lessonId == 0 ? -1L : lessonId;
        long configId = sketchId == 0 ? -1L : sketchId;
        SQLiteDatabase db = getWritableDatabase();
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        ContentValues values = new ContentValues();
        values.clear();
        values.put("filename", filename);
        values.put("transparence", alpha);
        values.put("shift_x", shiftX);
        values.put("shift_y", shiftY);
        values.put("scale", scale);
        values.put("rotate", rotation);
        values.put("sketch_id", configId);
        values.put("course_id", courseId);
        values.put("step", lessonStepIndex);
        values.put("is_sync", 0);
        values.put("is_deleted", 0);
        values.put("is_brush", type.contains("BR") ? 1 : 0);
        values.put("type", type);
        values.put("updated_at", ProjectsTable.getStringDate(updatedTimestamp));
        if (db.update("projects", values, where, args) == -1) {
            throw new Exception("insert in db error");
        }
    }

    /**
     * Sets the sync status of one media row. Moving to SYNC_STATUS_ERROR also sets updated_at to
     * 0, as setMediaSyncNeedReload and setMediaSyncError do.
     */
    public void setMediaSync(Context context, String filename, int sync_status) {
        L.d("syncMedia", filename + " set sync " + sync_status);
        SQLiteDatabase db = getWritableDatabase();
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", sync_status);
        if (sync_status == SyncHelper.SYNC_STATUS_ERROR) {
            values.put("updated_at", 0);
        }
        db.update("medias", values, where, args);
    }

    /**
     * Shortcut for the error case of setMediaSync: status SYNC_STATUS_ERROR and updated_at 0.
     */
    public void setMediaSyncNeedReload(Context context, String filename) {
        int sync_status = SyncHelper.SYNC_STATUS_ERROR;
        L.d("syncMedia", filename + " set sync " + sync_status);
        SQLiteDatabase db = getWritableDatabase();
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", sync_status);
        values.put("updated_at", 0);
        db.update("medias", values, where, args);
    }

    /**
     * Moves every media row still in SYNC_STATUS_PROCESS to SYNC_STATUS_ERROR with updated_at 0.
     */
    public void setMediaSyncError() {
        SQLiteDatabase db = getWritableDatabase();
        String where = "is_sync = ?";
        String[] args = new String[]{
                String.valueOf(SyncHelper.SYNC_STATUS_PROCESS)
        };
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", SyncHelper.SYNC_STATUS_ERROR);
        values.put("updated_at", 0);
        db.update("medias", values, where, args);
    }

    /**
     * Sets the sync status of a projects_zip row by filename without touching its timestamps.
     */
    public void setProjectSync(Context context, String filename, int sync_status) {
        L.d("syncProj", filename + " set syncc " + sync_status);
        SQLiteDatabase db = getWritableDatabase();
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", sync_status);
        db.update("projects_zip", values, where, args);
    }

    /**
     * Resets projects_zip states a sync run leaves behind: rows in PROCESS become NOT_DOWNLOADED
     * and rows in UPLOADING go back to LOCAL. The two updates are separate statements with no
     * shared transaction; db2 is the same writable database the helper caches.
     */
    public void setAllProjectsDoneSync() {
        SQLiteDatabase db = getWritableDatabase();
        String where = "is_sync = ?";
        String[] args = new String[]{
                String.valueOf(SyncHelper.SYNC_STATUS_PROCESS)
        };
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", SyncHelper.SYNC_STATUS_NOT_DOWNLOADED);
        db.update("projects_zip", values, where, args);
        //возвращение загружающихся
        SQLiteDatabase db2 = getWritableDatabase();
        String where2 = "is_sync = ?";
        String[] args2 = new String[]{
                String.valueOf(SyncHelper.SYNC_STATUS_UPLOADING)
        };
        ContentValues values2 = new ContentValues();
        values2.clear();
        values2.put("is_sync", SyncHelper.SYNC_STATUS_LOCAL);
        db2.update("projects_zip", values2, where2, args2);
    }

    /**
     * An unknown lesson counts as locked. A found lesson is locked only when its locked column is
     * 1 and neither BaseApplication.allLessonsIsFree nor a purchase of its product_id or
     * set_product_id applies. Example: locked 1 with the set product purchased gives false.
     */
    public boolean isLockedLesson(long id) {
        String where = "_id = ?";
        String[] args = new String[]{
                String.valueOf(id)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("lessons", null, where, args, null, null, null);
        boolean result = true;
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            boolean isLocked = cursor.getInt(cursor.getColumnIndex("locked")) == 1;
            String productId = cursor.getString(cursor.getColumnIndex("product_id"));
            String setProductId = cursor.getString(cursor.getColumnIndex("set_product_id"));
            boolean isPurchased = BaseApplication.allLessonsIsFree || Products.PRODUCTS.isPurchased(productId) || Products.PRODUCTS.isPurchased(setProductId);
            cursor.close();
            result = isLocked && !isPurchased;
        }
        return result;
    }

    /**
     * Ids of sections with locked 0 in position order, enabled or not.
     */
    public ArrayList<Long> getUnlockedSectionsIds() {
        String where = "locked = ?";
        String[] args = new String[]{
                String.valueOf(0)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("sections", null, where, args, null, null, "position");
        cursor.moveToFirst();
        ArrayList<Long> result = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            result.add(cursor.getLong(cursor.getColumnIndex("_id")));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * Expects the section to exist, since getInt on an empty cursor throws. Returns true only for
     * locked = 1; unlike isLockedLesson, purchases are not consulted.
     */
    public boolean isLockedSection(long id) {
        String where = "_id = ?";
        String[] args = new String[]{
                String.valueOf(id)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("sections", null, where, args, null, null, "position");
        cursor.moveToFirst();
        boolean result = cursor.getInt(cursor.getColumnIndex("locked")) == 1;
        cursor.close();
        return result;
    }

    /**
     * A sketchId of -1 means no sketch and is never locked. Otherwise the file's section_id is
     * read and that section's locked flag decides, so both the file row and its section must
     * exist.
     */
    public boolean isLockedSketch(long sketchId) {
        if (sketchId == -1) {
            return false;
        }
        String where = "_id = ?";
        String[] args = new String[]{
                String.valueOf(sketchId)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("files", null, where, args, null, null, "position");
        cursor.moveToFirst();
        long sectionId = cursor.getLong(cursor.getColumnIndex("section_id"));
        cursor.close();
        return isLockedSection(sectionId);
    }

    /**
     * Clears the locked flag, after which isLockedLesson returns false for this lesson whatever
     * its purchases.
     */
    public void unlockLesson(long id) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "_id = ?";
        String[] args = new String[]{
                String.valueOf(id)
        };
        ContentValues values = new ContentValues();
        values.put("locked", false);
        db.update("lessons", values, where, args);
    }

    /**
     * Clears the locked flag of a legacy project row matched by filename.
     */
    public void unlockProject(String filename) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "filename = ?";
        String[] args = new String[]{
                filename
        };
        ContentValues values = new ContentValues();
        values.put("locked", false);
        db.update("projects", values, where, args);
    }

    /**
     * Lesson ids as strings from getFreeLessonsList, or null when that course row is missing.
     */
    public ArrayList<String> getFreeLessonsIdsList() {
        Cursor cursor = getFreeLessonsList();
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        ArrayList<String> lessonIds = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            lessonIds.add(cursor.getString(cursor.getColumnIndex("_id")));
            cursor.moveToNext();
        }
        cursor.close();
        return lessonIds;
    }

    /**
     * Reads lessonids of the course with a fixed _id, strips its first and last characters (the
     * brackets of "[1,2,3]") and splices the rest into an IN clause. Returns enabled, unlocked
     * lessons in position order, or null when the course is not stored.
     */
    public Cursor getFreeLessonsList() {
        String where = "_id = ?";
        String[] args = new String[]{
                String.valueOf(4)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("courses", null, where, args, null, null, "position");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String lessons = cursor.getString(cursor.getColumnIndex("lessonids"));
            cursor.close();
            lessons = lessons.substring(1, lessons.length() - 1);
            return db.rawQuery("SELECT * FROM lessons WHERE _id IN (" + lessons + ") "
                    + " AND enabled = 1 " + " AND locked = 0 " + " ORDER BY position", null);
        }
        return null;
    }

    /**
     * An empty courseId drops the WHERE clause, so the first course by _id is used. lessonids text
     * such as "[4, 9, 2]" loses its brackets and splits on commas into 4, 9, 2, kept in stored
     * order. No course gives an empty list.
     */
    public ArrayList<Long> getLessonsByCourse(String courseId) {
        ArrayList<Long> result = new ArrayList<>();
        String where = courseId.equals("") ? null : "_id = ?";
        String[] args = courseId.equals("") ? null : new String[]{
                courseId
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("courses", null, where, args, null, null, "_id");
        if (cursor.moveToFirst()) {
            String lessons = cursor.getString(cursor.getColumnIndex("lessonids"));
            cursor.close();
            lessons = lessons.replaceAll("\\[|\\]", "");
            String[] array = lessons.split(",");
            for (int i = 0; i < array.length; i++) {
                result.add(i, Long.parseLong(array[i].trim()));
            }
        }
        return result;
    }

    /**
     * Image urls of at most the first three enabled lessons of a course, in lesson position order.
     * lessonids loses its brackets and the rest becomes the IN list for getLessonsListC.
     */
    public ArrayList<String> getLessonsImagesByCourse(String courseId) {
        ArrayList<String> result = new ArrayList<>();
        String where = "_id = ?";
        String[] args = new String[]{
                String.valueOf(courseId)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("courses", null, where, args, null, null, null);
        if (cursor.moveToFirst()) {
            String lessons = cursor.getString(cursor.getColumnIndex("lessonids"));
            cursor.close();
            lessons = lessons.substring(1, lessons.length() - 1);
            Cursor cursor1 = getLessonsListC(lessons, "");
            ArrayList<LessonDbItem> lessonsList = LessonDbItem.toArrayListFromLesson(cursor1);
            cursor1.close();
            for (LessonDbItem lesson : lessonsList.subList(0, Math.min(3, lessonsList.size()))) {
                result.add(lesson.getImage_url());
            }
        }
        return result;
    }

    /**
     * Stores a challenge list through putContests with is_challenge true, which replaces only
     * contest rows with is_challenge 1 and leaves preview entries alone.
     */
    public void putChallenges(ContestListResponse contestResponse) {
        putContests(contestResponse, true);
    }


    /**
     * Writes one contest and its entries into contests and contest_entry in one transaction,
     * through putContest with preview false.
     */
    public void updateContest(ContestResponse contestResponse, boolean isChallenge) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            putContest(db, contestResponse.getData(), isChallenge, false);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes only the contests row; its entries in contest_entry stay.
     */
    public void deleteContest(long contestId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "_id = ?";
            String[] args = new String[]{
                    String.valueOf(contestId)
            };
            db.delete("contests", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts every course in one transaction; a failed insert throws and rolls back the whole
     * batch. Courses missing from the response are not removed, and a null response does nothing.
     */
    public void putCourses(CoursesResponse coursesResponse) throws Exception {
        if (coursesResponse == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Course course : coursesResponse.getData()) {
                values.clear();
                values.put("_id", course.getId());
                values.put("enable", course.getEnable());
                values.put("locked", course.getLocked());
                values.put("description", course.getDescription());
                values.put("image_url", course.getImageUrl());
                values.put("name", course.getName());
                values.put("position", course.getPosition());
                values.put("lessonids", course.getLessonIds());
                values.put("skill_lvl_id", course.getSkill_level_id());
                values.put("themes_ids", course.getTheme_ids());
                if (db.insertWithOnConflict("courses", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1)
                    throw new Exception("insert in db error");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * On page 0 the album's entries are removed first so the first page replaces them; later pages
     * add on. Each entry keeps sort_position page*10 plus its own, and all writes share one
     * transaction.
     */
    public void putEntriesForAlbum(List<Entry> entryData, int page, long set_id, long position) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        int i = 0;
        try {
            if (page == 0) {
                db.delete("contest_entry", "albums_ids == ? ", new String[]{String.valueOf(set_id)});
            }
            int size = entryData.size();
            while (i < size) {
                Entry data = entryData.get(i);
                putEntryForAlbum(db, data, page, set_id);
                i++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces one album: the old row is deleted, then rewritten with is_featured 0 and position
     * page*10 plus its sort position (page 1, sort 4 gives 14), followed by its entries, all in
     * one transaction. entries_count stays unset when entry_ids is null, and the author columns
     * when author is null.
     */
    public void putAlbum(CollectionData albumData, int page) {
        if (albumData == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("albums", "_id == ? ", new String[]{String.valueOf(albumData.getId())});
            ContentValues values = new ContentValues();
            values.clear();
            values.put("_id", albumData.getId());
            values.put("title", albumData.getTitle());
            values.put("description", albumData.getDescription());
            values.put("author_id", albumData.getAuthor_id());
            if (albumData.getEntry_ids() != null) {
                values.put("entries_count", albumData.getEntry_ids().length);
            }
            if (albumData.getAuthor() != null) {
                values.put("author_name", albumData.getAuthor().getName());
                values.put("author_username", albumData.getAuthor().getUsername());
                values.put("author_pic", albumData.getAuthor().getPicture());
            }
            values.put("image_url", albumData.getPicture_url());
            values.put("position", page * 10 + albumData.getSort_position());
            values.put("is_featured", 0);
            values.put("created_at", albumData.getCreated_at());
            db.insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            for (int i = 0; i < albumData.getEntries().length; i++) {
                putEntryForAlbum(db, albumData.getEntries()[i], page, albumData.getId());
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the number of album rows removed; entries keep their albums_ids.
     */
    public int deleteAlbum(long albumId) {

        String where = "_id == ? ";
        String[] args = new String[]{
                String.valueOf(albumId)
        };
        return getWritableDatabase().delete("albums", where, args);
    }

    /**
     * Points the given contest entries at album id through albums_ids. The WHERE clause gets one
     * placeholder per id: [4, 7] gives "_id IN (?,?) " with args "4" and "7", the trailing comma
     * trimmed before the closing bracket.
     */
    public void updateMediasAlbum(ArrayList<Long> ids, long id) {
        String med = ids.toString();
        med = med.substring(1, med.length() - 1);
        String where = "_id IN (";
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            where = where + "?" + ",";
            args[i] = String.valueOf(ids.get(i));
        }
        where = where.substring(0, where.length()-1) + ") ";

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("albums_ids", id);
        db.updateWithOnConflict("contest_entry", values, where, args, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Page 0 first deletes every album of this author, so the first page is a fresh set. Albums
     * and their entries are written in one transaction through the five-argument putAlbum with
     * is_featured 0.
     */
    public void putAlbums(CollectionListResponse albumsResponse, long id, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (page == 0) {
                db.delete("albums", "author_id == ? ", new String[]{String.valueOf(id)});
            }
            if (albumsResponse.getData() != null) {
                if (albumsResponse.getData().size() > 0) {
                    for (CollectionData data : albumsResponse.getData()) {
                        putAlbum(db, data, data.getSort_position(), page, false);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Featured albums are replaced on page 0 only when the page carries data, so an empty first
     * page leaves the old featured rows in place. Each album takes its sort position from the
     * featured wrapper, not from the collection.
     */
    public void putFeaturedAlbums(FeaturedCollectionListResponse albumsResponse, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (albumsResponse.getData() != null && albumsResponse.getData().size() > 0) {
                if (page == 0) {
                    db.delete("albums", "is_featured == ? ", new String[]{String.valueOf(1)});
                }
                for (FeaturedCollectionData data : albumsResponse.getData()) {
                    putAlbum(db, data.getCollection(), data.getSort_position(), page, true);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes an album from loose values without position or is_featured. CONFLICT_REPLACE removes
     * a clashing row before inserting, so for an existing album those two columns return to their
     * defaults.
     */
    public void putAlbum(long id, long author, String name, String username, String pic, String title, String description, String picture, int count, String created_at) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", id);
        values.put("title", title);
        values.put("description", description);
        values.put("author_id", author);
        values.put("author_name", name);
        values.put("author_username", username);
        values.put("author_pic", pic);
        values.put("image_url", picture);
        values.put("entries_count", count);
        values.put("created_at", created_at);
        db.insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The caller holds the transaction. Needs a non-null author and entries array, and a non-null
     * sort_position, which is unboxed for position = page*10 + sort_position. Entries are written
     * with albums_ids set to this album.
     */
    public void putAlbum(SQLiteDatabase db, CollectionData data, Integer sort_position, int page, boolean isFeatured) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", data.getId());
        values.put("title", data.getTitle());
        values.put("description", data.getDescription());
        if (data.getEntry_ids() != null) {
            values.put("entries_count", data.getEntry_ids() != null ? data.getEntry_ids().length : 0);
        }
        values.put("author_id", data.getAuthor_id());
        values.put("author_name", data.getAuthor().getName());
        values.put("author_username", data.getAuthor().getUsername());
        values.put("author_pic", data.getAuthor().getPicture());
        values.put("image_url", data.getPicture_url());
        values.put("position", page * 10 + sort_position);
        values.put("is_featured", isFeatured ? 1 : 0);
        values.put("created_at", data.getCreated_at());
        db.insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        int length = data.getEntries().length;
        for (int i = 0; i < length; i++) {
            putEntryForAlbum(db, data.getEntries()[i], page, data.getId());
        }
    }

    /**
     * Each datum pairs a file with its section, and both rows are upserted, so a section shared by
     * several files is rewritten once per file, the last copy kept. The file row also records the
     * section's parent_id. A null response commits an empty transaction; a failed insert throws
     * and rolls back the batch.
     */
    public void putSections(SectionsKTLNResponse ktlnResponse) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            if (ktlnResponse != null && ktlnResponse.getData() != null) {
                for (Datum data : ktlnResponse.getData()) {
                    Section section = data.getSection();
                    values.clear();
                    values.put("_id", section.getId());
                    values.put("position", section.getPosition());
                    values.put("title", section.getTitle());
                    values.put("description", section.getDescription());
                    values.put("image_count", section.getImages_count());
                    values.put("enable", section.getEnable());
                    values.put("is_node", section.is_node());
                    values.put("created_at", section.getCreated_at());
                    values.put("parent_id", section.getParent_id());
                    values.put("updated_at", section.getUpdated_at());
                    values.put("locked", section.getLocked());
                    values.put("theme_ids", section.getThemesIds());
                    if (db.insertWithOnConflict("sections", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1)
                        throw new Exception("insert in db error");
                    values.clear();
                    values.put("_id", data.getId());
                    values.put("section_id", data.getSection_id());
                    values.put("section_parent_id", section.getParent_id());
                    values.put("position", data.getPosition());
                    values.put("url", data.getUri());
                    values.put("thumb_url", data.getThumb_uri());
                    values.put("enable", data.getEnable());
                    values.put("created_at", data.getCreated_at());
                    values.put("updated_at", data.getUpdated_at());
                    if (db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1)
                        throw new Exception("insert in db error");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Prunes rows missing from a full response: enabled sections whose id is no datum's
     * section_id, and files whose id is no datum's id. Disabled sections are never candidates,
     * because getSimpleSections returns enabled ones only. The OR chain has one "_id = ?" per id:
     * [3, 8] gives "_id = ? OR _id = ?". Null data removes every enabled section and every file.
     */
    public void deleteSections(SectionsKTLNResponse ktlnResponse) {
        ArrayList<Long> column = new ArrayList<>();
        ArrayList<Long> sectionIdsForDelete = new ArrayList<>();
        String where_id;
        if (ktlnResponse.getData() != null) {
            for (Datum datum : ktlnResponse.getData()) {
                column.add(datum.getSection_id());
            }
        }
        Cursor cursor = getSimpleSections();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Long sectionId = cursor.getLong(cursor.getColumnIndex("_id"));
            if (!column.contains(sectionId)) {
                sectionIdsForDelete.add(sectionId);
            }
            cursor.moveToNext();
        }
        if (!sectionIdsForDelete.isEmpty()) {
            SQLiteDatabase db = getWritableDatabase();
            where_id = "";
            ArrayList<String> args = new ArrayList<>();
            for (Long aLong : sectionIdsForDelete) {
                args.add(String.valueOf(aLong));
                where_id = where_id + "_id = ?";
                // The separator is left out only after the value equal to the last id; with
                // distinct ids that is the final one.
                if (!Objects.equals(aLong, sectionIdsForDelete.get(sectionIdsForDelete.size() - 1))) {
                    where_id = where_id + " OR ";
                }
            }
            db.delete("sections", where_id, args.toArray(new String[args.size()]));
        }

        cursor.close();
        column = new ArrayList<>();
        ArrayList<Long> fileIdsForDelete = new ArrayList<>();
        if (ktlnResponse.getData() != null) {
            for (Datum datum : ktlnResponse.getData()) {
                column.add(datum.getId());
            }
        }
        Cursor cursor2 = getSimpleFiles();
        cursor2.moveToFirst();
        while (!cursor2.isAfterLast()) {
            Long fileId = cursor2.getLong(cursor2.getColumnIndex("_id"));
            if (!column.contains(fileId)) {
                fileIdsForDelete.add(fileId);
            }
            cursor2.moveToNext();
        }
        cursor2.close();

        if (!fileIdsForDelete.isEmpty()) {
            SQLiteDatabase db = getWritableDatabase();
            where_id = "";
            ArrayList<String> args = new ArrayList<>();
            for (Long aLong : fileIdsForDelete) {
                args.add(String.valueOf(aLong));
                where_id = where_id + "_id = ?";
                if (!Objects.equals(aLong, fileIdsForDelete.get(fileIdsForDelete.size() - 1))) {
                    where_id = where_id + " OR ";
                }
            }
            db.delete("files", where_id, args.toArray(new String[args.size()]));
        }
    }

    /**
     * Same pruning as deleteSections(SectionsKTLNResponse), driven by the data of a
     * SectionsResponse.
     */
    public void deleteSections(SectionsResponse response, long id) {
        ArrayList<Long> column = new ArrayList<>();
        ArrayList<Long> sectionIdsForDelete = new ArrayList<>();
        String where_id;
        if (response.getData() != null) {
            for (Datum datum : response.getData()) {
                column.add(datum.getSection_id());
            }
        }
        Cursor cursor = getSimpleSections();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Long sectionId = cursor.getLong(cursor.getColumnIndex("_id"));
            if (!column.contains(sectionId)) {
                sectionIdsForDelete.add(sectionId);
            }
            cursor.moveToNext();
        }
        if (!sectionIdsForDelete.isEmpty()) {
            SQLiteDatabase db = getWritableDatabase();
            where_id = "";
            ArrayList<String> args = new ArrayList<>();
            for (Long aLong : sectionIdsForDelete) {
                args.add(String.valueOf(aLong));
                where_id = where_id + "_id = ?";
                if (!Objects.equals(aLong, sectionIdsForDelete.get(sectionIdsForDelete.size() - 1))) {
                    where_id = where_id + " OR ";
                }
            }
            db.delete("sections", where_id, args.toArray(new String[args.size()]));
        }

        cursor.close();
        column = new ArrayList<>();
        ArrayList<Long> fileIdsForDelete = new ArrayList<>();
        if (response.getData() != null) {
            for (Datum datum : response.getData()) {
                column.add(datum.getId());
            }
        }
        Cursor cursor2 = getSimpleFiles();
        cursor2.moveToFirst();
        while (!cursor2.isAfterLast()) {
            Long fileId = cursor2.getLong(cursor2.getColumnIndex("_id"));
            if (!column.contains(fileId)) {
                fileIdsForDelete.add(fileId);
            }
            cursor2.moveToNext();
        }
        cursor2.close();

        if (!fileIdsForDelete.isEmpty()) {
            SQLiteDatabase db = getWritableDatabase();
            where_id = "";
            ArrayList<String> args = new ArrayList<>();
            for (Long aLong : fileIdsForDelete) {
                args.add(String.valueOf(aLong));
                where_id = where_id + "_id = ?";
                if (!Objects.equals(aLong, fileIdsForDelete.get(fileIdsForDelete.size() - 1))) {
                    where_id = where_id + " OR ";
                }
            }
            db.delete("files", where_id, args.toArray(new String[args.size()]));
        }
    }

    /**
     * Deferred: the query runs on the computation scheduler each time the Observable is
     * subscribed. The subscriber owns the cursor of enabled sections in position order and must
     * close it.
     */
    public Observable<Cursor> getSections() throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                String where = "enable = ?";
                String[] args = new String[]{
                        String.valueOf(1)
                };
                SQLiteDatabase db = getReadableDatabase();
                return db.query("sections", null, where, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Deferred lookup of one section by id, enabled or not; the subscriber closes the cursor.
     */
    public Observable<Cursor> getSection(final long sectionId) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                final String where = "_id = ?";
                final String[] args = new String[]{
                        String.valueOf(sectionId)
                };
                SQLiteDatabase db = getReadableDatabase();
                return db.query("sections", null, where, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Synchronous query of enabled sections, also used by deleteSections to list removal
     * candidates.
     */
    public Cursor getSimpleSections() {
        String where = "enable = ?";
        String[] args = new String[]{
                String.valueOf(1)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("sections", null, where, args, null, null, "position");
    }

    public ArrayList<SectionDbItem> getSectionsArray() {
        return getSectionsArray("");
    }

    /**
     * A null or empty filter lists all enabled sections; otherwise the title must contain it
     * through LIKE "%filter%", which SQLite matches case-insensitively for ASCII letters.
     */
    public ArrayList<SectionDbItem> getSectionsArray(String titleFilter) {
        if (titleFilter == null || titleFilter.equals("")) {
            return SectionDbItem.toArrayList(getReadableDatabase().rawQuery("SELECT * FROM sections WHERE enable = 1  ORDER BY position", null));
        } else {
            String modifiedFilter = "%" + titleFilter + "%";
            return SectionDbItem.toArrayList(getReadableDatabase().rawQuery("SELECT * FROM sections WHERE title LIKE ?  AND enable = 1  ORDER BY position", new String[]{modifiedFilter}));
        }

    }

    /**
     * One-section lookup wrapped as a list, empty when the id is unknown.
     */
    public ArrayList<SectionDbItem> getSectionsById(long sectionId) {
        final String where = "_id = ?";
        final String[] args = new String[]{
                String.valueOf(sectionId)
        };
        return SectionDbItem.toArrayList(getReadableDatabase().query("sections", null, where, args, null, null, "position"));
    }

    /**
     * Without a filter every section title is returned, enabled or not; with one, only enabled
     * sections whose title contains it. The cursor is closed here and the titles emitted in
     * position order.
     */
    public Observable<ArrayList<String>> getSectionsNames(final String titleFilter) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public ArrayList<String> call() {
                Cursor cursor;
                if (titleFilter == null || titleFilter.equals("")) {
                    cursor = getReadableDatabase().query("sections", null, null, null, null, null, "position");
                } else {
                    String modifiedFilter = "%" + titleFilter + "%";
                    cursor = getReadableDatabase().rawQuery("SELECT * FROM sections WHERE title LIKE ?  AND enable =1  ORDER BY position", new String[]{modifiedFilter});
                }
                cursor.moveToFirst();
                ArrayList<String> result = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    result.add(cursor.getString(cursor.getColumnIndex("title")));
                    cursor.moveToNext();
                }
                cursor.close();
                return result;
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Deferred query of a section's files in position order; the subscriber closes the cursor.
     */
    public Observable<Cursor> getFiles(final long sectionId) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                final String where = "section_id = ?";
                final String[] args = new String[]{
                        String.valueOf(sectionId)
                };
                SQLiteDatabase db = getReadableDatabase();
                return db.query("files", null, where, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Every file row in position order; deleteSections compares these ids with a response.
     */
    public Cursor getSimpleFiles() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query("files", null, null, null, null, null, "position");
    }

    /**
     * One file by id; the caller closes the cursor.
     */
    public Cursor getFileById(long id) {
        final String where = "_id = ?";
        final String[] args = new String[]{
                String.valueOf(id)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("files", null, where, args, null, null, null);
    }

    /**
     * Maps each section id to a cursor of its first five files by position and emits them as one
     * list in input order. Each cursor must be closed by the subscriber.
     */
    public Observable<List<Cursor>> getPreviewFiles(ArrayList<Long> idList) {
        return Observable.from(idList)
                .map(new Func1<Long, Cursor>() {
                    @Override
                    public Cursor call(final Long sectionId) {
                        final String where = "section_id = ?";
                        final String[] args = new String[]{
                                String.valueOf(sectionId)
                        };
                        final SQLiteDatabase db = getReadableDatabase();
                        return db.query("files", null, where, args, null, null, "position", "5");
                    }
                }).toList().subscribeOn(Schedulers.computation());
    }

    /**
     * Synchronous form for one section: its first five files by position, converted to items.
     */
    public ArrayList<FileDbItem> getPreviewFiles(Long sectionId) {
        final String where = "section_id = ?";
        final String[] args = new String[]{
                String.valueOf(sectionId)
        };
        final SQLiteDatabase db = getReadableDatabase();
        return FileDbItem.toArrayList(db.query("files", null, where, args, null, null, "position", "5"));
    }


    /**
     * One course by id; the caller closes the cursor.
     */
    public Cursor getSimpleCourse(long courseId) {
        final String where = "_id = ?";
        final String[] args = new String[]{
                String.valueOf(courseId)
        };
        SQLiteDatabase db = getReadableDatabase();
        return db.query("courses", null, where, args, null, null, "position");
    }

    /**
     * With a search filter, enabled courses whose name contains it. Without one, enabled courses
     * are ranked by the favourite themes in Hawk: for favourites [3, 8] the query selects
     * themes_ids LIKE ? AS 'theme_3' and themes_ids LIKE ? AS 'theme_8' with args "[3]" and "[8]",
     * ordered by theme_3 DESC, theme_8 DESC, position. A LIKE with no wildcard matches the whole
     * value, so only courses tagged with exactly one favourite theme rise.
     */
    public Observable<Cursor> getCoursesList(final String searchFilter) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                if (searchFilter != null && !searchFilter.equals("")) {
                    final String[] args = new String[]{
                            "%" + searchFilter + "%"
                    };
                    return getReadableDatabase().rawQuery(
                            "SELECT * FROM courses WHERE name LIKE ?  AND enable = 1  ORDER BY position", args);
                } else {
                    ArrayList<Long> favourites = new ArrayList<>();
                    String filterThemesSql = "";
                    String[] themesIds = null;
                    if (Hawk.contains("onboarding_extra_favourite_categories")) {
                        favourites = (ArrayList<Long>) Hawk.get("onboarding_extra_favourite_categories");
                        ArrayList<String> themesArray = new ArrayList<>();
                        for (Long themeId : favourites) {
                            filterThemesSql = String.format("%s ,themes_ids LIKE ? AS 'theme_%s'", filterThemesSql, themeId);
                            themesArray.add("[" + themeId.toString() + "]");
                        }
                        themesIds = themesArray.toArray(new String[0]);

                    }

                    // With no favourites this stays empty and position alone orders the rows;
                    // themesIds is then null or an empty array, either of which rawQuery accepts
                    // for a query without placeholders.
                    String orderByThemes = "";
                    for (Long favourite: favourites) {
                        orderByThemes = String.format("%s theme_%s DESC,", orderByThemes, favourite);
                    }

                    return getReadableDatabase().rawQuery(
                            "SELECT *" + filterThemesSql + " FROM courses WHERE enable = 1  ORDER BY " + orderByThemes + "position"
                            ,themesIds);
                }
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Enabled lessons grouped by skill_level_id, then position; a filter narrows to titles
     * containing it.
     */
    public Observable<Cursor> getLessonsList(final String searchFilter) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                if (searchFilter != null && !searchFilter.equals("")) {
                    final String[] args = new String[]{
                            "%" + searchFilter + "%"
                    };
                    return getReadableDatabase().rawQuery(
                            "SELECT * FROM lessons WHERE title LIKE ?  AND enabled = 1  ORDER BY skill_level_id , position", args);
                }
                return getReadableDatabase().rawQuery(
                        "SELECT * FROM lessons WHERE enabled = 1  ORDER BY skill_level_id , position", null);
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * ids is spliced into the IN clause as text, so it must be a comma-separated number list such
     * as "4,9,2" without brackets; only the title filter is bound as a parameter.
     */
    public Observable<Cursor> getLessonsList(final String ids, final String searchFilter) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                String filterSql = searchFilter != null && !searchFilter.equals("") ? " AND title LIKE ? " : "";
                String[] args = filterSql.isEmpty() ? null : new String[]{"%" + searchFilter + "%"};
                return getReadableDatabase().rawQuery(
                        "SELECT * FROM lessons WHERE _id IN (" + ids + ") " + filterSql
                                + " AND enabled = 1  ORDER BY position", args);
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * type 0 selects lessons and any other value courses; both return deferred observables.
     */
    public Observable<Cursor> getLessonsList(int type, String searchFilter) throws Exception {
        Observable<Cursor> cursorObservable;
        if (type == 0) {
            cursorObservable = getLessonsList(searchFilter);
        } else {
            cursorObservable = getCoursesList(searchFilter);
        }
        return cursorObservable;
    }

    /**
     * Synchronous form of getLessonsList(ids, filter), with the same rule of an unbracketed id
     * list.
     */
    public Cursor getLessonsListC(String ids, String searchFilter) {
        String filterSql = searchFilter != null && !searchFilter.equals("") ? " AND title LIKE ? " : "";
        String[] args = filterSql.isEmpty() ? null : new String[]{"%" + searchFilter + "%"};
        return getReadableDatabase().rawQuery("SELECT * FROM lessons WHERE _id IN (" + ids + ") " + filterSql + " AND enabled = 1  ORDER BY position", args);
    }

    /**
     * Synchronous copy of getLessonsList(int, String): type 0 reads lessons, any other value runs
     * the name filter or the favourite-theme course ranking described at getCoursesList.
     */
    public Cursor getLessonsListC(int type, String searchFilter) {
        Cursor cursor;
        if (type == 0) {
            if (searchFilter != null && !searchFilter.equals("")) {
                final String[] args = new String[]{"%" + searchFilter + "%"};
                cursor = getReadableDatabase().rawQuery("SELECT * FROM lessons WHERE title LIKE ?  AND enabled = 1  ORDER BY skill_level_id , position", args);
            } else {
                cursor = getReadableDatabase().rawQuery("SELECT * FROM lessons WHERE enabled = 1  ORDER BY skill_level_id , position", null);
            }
        } else {
            if (searchFilter != null && !searchFilter.equals("")) {
                final String[] args = new String[]{"%" + searchFilter + "%"};
                cursor = getReadableDatabase().rawQuery("SELECT * FROM courses WHERE name LIKE ?  AND enable = 1  ORDER BY position", args);
            } else {

                ArrayList<Long> favourites = new ArrayList<>();
                String filterThemesSql = "";
                String[] themesIds = null;
                if (Hawk.contains("onboarding_extra_favourite_categories")) {
                    favourites = (ArrayList<Long>) Hawk.get("onboarding_extra_favourite_categories");
                    ArrayList<String> themesArray = new ArrayList<>();
                    for (Long themeId : favourites) {
                        filterThemesSql = String.format("%s ,themes_ids LIKE ? AS 'theme_%s'", filterThemesSql, themeId);
                        themesArray.add("[" + themeId.toString() + "]");
                    }
                    themesIds = themesArray.toArray(new String[0]);

                }

                String orderByThemes = "";
                for (Long favourite: favourites) {
                    orderByThemes = String.format("%s theme_%s DESC,", orderByThemes, favourite);
                }

                cursor = getReadableDatabase().rawQuery(
                        "SELECT *" + filterThemesSql + " FROM courses WHERE enable = 1  ORDER BY " + orderByThemes + "position"
                        ,themesIds);
            }
        }
        return cursor;
    }

    /**
     * ORDER BY RANDOM() shuffles all files anew on each query; the caller closes the cursor.
     */
    public Cursor getRandomFile() {
        return getReadableDatabase().query("files", null, null, null, null, null, "RANDOM()");
    }

    /**
     * All lessons in random order, disabled ones included.
     */
    public Cursor getRandomLesson() {
        return getReadableDatabase().query("lessons", null, null, null, null, null, "RANDOM()");
    }

    /**
     * Id of a random enabled lesson, or 0 when no lesson is enabled.
     */
    public Long getRandomLessonId() {
        String where = "enabled = ?";
        String[] args = new String[]{
                String.valueOf(1)
        };
        Cursor cursor = getReadableDatabase().query("lessons", null, where, args, null, null, "RANDOM()");
        String id = "0";
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("_id"));
            cursor.close();
        }
        return Long.parseLong(id);
    }

    /**
     * Deferred lookup of one lesson by id; the subscriber closes the cursor.
     */
    public Observable<Cursor> getLesson(final long lessonId) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                final String where = "_id = ?";
                final String[] args = new String[]{
                        String.valueOf(lessonId)
                };
                SQLiteDatabase db = getReadableDatabase();
                return db.query("lessons", null, where, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * First lesson item for the id, or null when the id is unknown.
     */
    public LessonDbItem getLessonDbItem(long lessonId) throws Exception {
        LessonDbItem lesson = null;
        final String where = "_id = ?";
        final String[] args = new String[]{
                String.valueOf(lessonId)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("lessons", null, where, args, null, null, "position");
        ArrayList<LessonDbItem> lessonDbItems = LessonDbItem.toArrayListFromLesson(cursor);
        cursor.close();
        if (lessonDbItems.size() > 0) {
            lesson = lessonDbItems.get(0);
        }
        return lesson;
    }

    /**
     * Deferred query of a lesson's step rows in position order; the subscriber closes the cursor.
     */
    public Observable<Cursor> getSteps(final long lessonId) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                final String where = "lesson_id = ?";
                final String[] args = new String[]{
                        String.valueOf(lessonId)
                };
                final SQLiteDatabase db = getReadableDatabase();
                return db.query("lesson_step", null, where, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }


    /**
     * Builds Step objects for a lesson: for each lesson_step row, two lookups in lesson_steps_data
     * by _id fetch the image row (image_id) and the description row (description_id). A step's
     * position is its row index in this position-ordered cursor, so the first step is 0 whatever
     * its stored position. Both data rows must exist, since reading from an empty cursor throws.
     */
    public ArrayList<Step> getAllSteps(long lessonId) {
        final String where = "lesson_id = ?";
        final String[] args = new String[]{
                String.valueOf(lessonId)
        };
        final SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("lesson_step", null, where, args, null, null, "position");
        ArrayList<Step> steps = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Step mStep = new Step();
            mStep.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            mStep.setPosition(cursor.getPosition());
            mStep.setInstruments(cursor.getInt(cursor.getColumnIndex("instrument_ids")));
            final String where2 = "_id = ?";
            final String[] imageArgs = new String[]{
                    String.valueOf(cursor.getLong(cursor.getColumnIndex("image_id")))
            };
            final String[] descArgs = new String[]{
                    String.valueOf(cursor.getLong(cursor.getColumnIndex("description_id")))
            };
            Cursor cursor2 = db.query("lesson_steps_data", null, where2, imageArgs, null, null, "position");
            cursor2.moveToFirst();
            Image mImage = new Image();
            mImage.setId(cursor.getLong(cursor.getColumnIndex("image_id")));
            // getPosition right after moveToFirst is 0, so every image gets position 0 here;
            // getSurroundSteps reads the stored position column instead.
            mImage.setPosition(cursor2.getPosition());
            mImage.setImageUrl(cursor2.getString(cursor2.getColumnIndex("image_url")));

            mImage.setType(cursor2.getString(cursor2.getColumnIndex("type")));
            mStep.setImage(mImage);
            cursor2.close();
            Cursor cursor3 = db.query("lesson_steps_data", null, where2, descArgs, null, null, "position");
            cursor3.moveToFirst();
            Description mDesc = new Description();
            mDesc.setId(cursor.getLong(cursor.getColumnIndex("description_id")));
            mDesc.setPosition(cursor3.getInt(cursor3.getColumnIndex("position")));
            mDesc.setText(cursor3.getString(cursor3.getColumnIndex("text")));
            mDesc.setType(cursor3.getString(cursor3.getColumnIndex("type")));
            mStep.setDescription(mDesc);
            cursor3.close();
            cursor.moveToNext();
            steps.add(mStep);
        }
        cursor.close();
        return steps;
    }

    /**
     * Deferred query of every data row of one step in position order; the subscriber closes the
     * cursor.
     */
    public Observable<Cursor> getStepData(final long step_id) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public Cursor call() {
                final String where = "step_id = ?";
                final String[] args = new String[]{
                        String.valueOf(step_id)
                };
                final SQLiteDatabase db = getReadableDatabase();
                return db.query("lesson_steps_data", null, where, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Steps at stored positions currentPosition - 1, currentPosition and currentPosition + 1, each
     * with image and description loaded as in getAllSteps. For currentPosition 4 the args are 3, 4
     * and 5; at 0 the -1 matches nothing, so at most two steps come back.
     */
    public Observable<ArrayList<Step>> getSurroundSteps(final long lessonId, final int currentPosition) throws Exception {
        return makeObservable(new Callable() {
            @Override
            public ArrayList<Step> call() {
                final String where = "lesson_id = ? AND ( position = ? OR position = ? OR position = ? )";
                final String[] args = new String[]{
                        String.valueOf(lessonId),
                        String.valueOf(currentPosition - 1),
                        String.valueOf(currentPosition),
                        String.valueOf(currentPosition + 1)
                };
                final SQLiteDatabase db = getReadableDatabase();
                Cursor cursor = db.query("lesson_step", null, where, args, null, null, "position");
                ArrayList<Step> steps = new ArrayList<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Step mStep = new Step();
                    mStep.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    mStep.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                    final String where2 = "_id = ?";
                    final String[] imageArgs = new String[]{
                            String.valueOf(cursor.getLong(cursor.getColumnIndex("image_id")))
                    };
                    final String[] descArgs = new String[]{
                            String.valueOf(cursor.getLong(cursor.getColumnIndex("description_id")))
                    };
                    Cursor cursor2 = db.query("lesson_steps_data", null, where2, imageArgs, null, null, "position");
                    cursor2.moveToFirst();
                    Image mImage = new Image();
                    mImage.setId(cursor.getLong(cursor.getColumnIndex("image_id")));
                    mImage.setPosition(cursor2.getInt(cursor2.getColumnIndex("position")));
                    mImage.setImageUrl(cursor2.getString(cursor2.getColumnIndex("image_url")));
                    mImage.setType(cursor2.getString(cursor2.getColumnIndex("type")));
                    mStep.setImage(mImage);
                    cursor2.close();
                    Cursor cursor3 = db.query("lesson_steps_data", null, where2, descArgs, null, null, "position");
                    cursor3.moveToFirst();
                    Description mDesc = new Description();
                    mDesc.setId(cursor.getLong(cursor.getColumnIndex("description_id")));
                    mDesc.setPosition(cursor3.getInt(cursor3.getColumnIndex("position")));
                    mDesc.setText(cursor3.getString(cursor3.getColumnIndex("text")));
                    mDesc.setType(cursor3.getString(cursor3.getColumnIndex("type")));
                    mStep.setDescription(mDesc);
                    cursor3.close();
                    cursor.moveToNext();
                    steps.add(mStep);
                }
                cursor.close();
                return steps;
            }
        }).subscribeOn(Schedulers.computation());
    }


    /**
     * All themes as items, newest created_at first.
     */
    public ArrayList<ThemeDbItem> getThemesList() {
        return ThemeDbItem.toArrayList(getReadableDatabase().query("themes", null, null, null, null, null, "created_at DESC"));
    }

    /**
     * Maps theme id to name. The query sorts newest first, but the HashMap keeps no order.
     */
    public HashMap<Long, String> getThemes() {
        Cursor cursor = getReadableDatabase().query("themes", null, null, null, null, null, "created_at DESC");
        if (cursor == null) {
            return new HashMap<>();
        }
        cursor.moveToFirst();
        HashMap<Long, String> result = new HashMap<>();
        while (!cursor.isAfterLast()) {
            result.put(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("name")));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * All skill levels as items, newest created_at first.
     */
    public ArrayList<SkillDbItem> getSkillLvls() {
        return SkillDbItem.toArrayList(getReadableDatabase().query("skill_levels", null, null, null, null, null, "created_at DESC"));
    }

    /**
     * Upserts lessons without clearing the table first.
     */
    public void putLessons(LessonsResponse lessonsResponse) throws Exception {
        this.putLessons(lessonsResponse, false);
    }

    /**
     * Upserts lessons and their steps in one transaction. With clear true the lessons table is
     * emptied first, but only when the response holds at least one lesson, so an empty response
     * never wipes it; step tables are never cleared. The same title and text fill the base, _ru
     * and _eng columns. A failed insert throws and rolls the batch back.
     */
    public void putLessons(LessonsResponse lessonsResponse, Boolean clear) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            if (lessonsResponse.getData() != null) {
                if (lessonsResponse.getData().size() > 0) {
                    if (clear) {
                        db.delete("lessons", null, null);
                    }
                    for (gartevo.sketchar.server.response.schoolnet.Datum datum : lessonsResponse.getData()) {
                        values.clear();
                        values.put("_id", datum.getId());
                        values.put("product_id", datum.getProductId());
                        values.put("position", datum.getPosition());
                        values.put("title", datum.getTitle());
                        values.put("title_ru", datum.getTitle());
                        values.put("title_eng", datum.getTitle());
                        values.put("subtitle", datum.getSubtitle());
                        values.put("image_url", datum.getImageUrl());
                        values.put("thumb_url", datum.getThumbUrl());
                        values.put("locked", datum.isLocked());
                        values.put("enabled", datum.isEnable());
                        values.put("themes_ids", datum.getTheme_ids());
                        values.put("skill_level_id", datum.getSkillLevelId());
                        if (db.insertWithOnConflict("lessons", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                            throw new Exception("insert in db error");
                        }
                        // A step is stored only when it has both an image and a description. Each
                        // stored step writes three rows: the step, plus two lesson_steps_data rows
                        // keyed by the image id and the description id, which getAllSteps reads
                        // back.
                        if (datum.getSteps() != null) {
                            for (Step step : datum.getSteps()) {
                                if (step.getImage() != null && step.getDescription() != null) {
                                    values.clear();
                                    values.put("_id", step.getId());
                                    values.put("lesson_id", datum.getId());
                                    values.put("position", step.getPosition());
                                    values.put("image_id", step.getImage().getId());
                                    values.put("description_id", step.getDescription().getId());
                                    values.put("instrument_ids", step.getInstrumentIds());
                                    if (db.insertWithOnConflict("lesson_step", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                                        throw new Exception("insert in db error");
                                    }
                                    values.clear();
                                    values.put("_id", step.getImage().getId());
                                    values.put("lesson_id", datum.getId());
                                    values.put("step_id", step.getId());
                                    values.put("position", step.getImage().getPosition());
                                    values.put("type", step.getImage().getType());
                                    values.put("image_filename", step.getImage().getImageUrl());
                                    values.put("image_url", step.getImage().getImageUrl());
                                    if (db.insertWithOnConflict("lesson_steps_data", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                                        throw new Exception("insert in db error");
                                    }
                                    values.clear();
                                    values.put("_id", step.getDescription().getId());
                                    values.put("lesson_id", datum.getId());
                                    values.put("step_id", step.getId());
                                    values.put("position", step.getDescription().getPosition());
                                    values.put("type", step.getDescription().getType());
                                    values.put("text", step.getDescription().getText());
                                    values.put("text_ru", step.getDescription().getText());
                                    values.put("text_eng", step.getDescription().getText());
                                    if (db.insertWithOnConflict("lesson_steps_data", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                                        throw new Exception("insert in db error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts skill levels with both timestamps converted by NotificationTable.getTimestampMs;
     * levels missing from the response stay.
     */
    public void putSkillLvls(ThemesResponse themesResponse) {
        List<gartevo.sketchar.server.response.onboarding.Datum> data = themesResponse.getData();
        if (data != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values;
                for (gartevo.sketchar.server.response.onboarding.Datum dataItem : data) {
                    values = new ContentValues();
                    values.clear();
                    values.put("_id", dataItem.getId());
                    values.put("name", dataItem.getName());
                    values.put("created_at", NotificationTable.getTimestampMs(dataItem.getCreated_at()));
                    values.put("updated_at", NotificationTable.getTimestampMs(dataItem.getUpdated_at()));
                    db.insertWithOnConflict("skill_levels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Like putSkillLvls, adding urls, analytics name and course_ids stored as the list's toString
     * text, or "" when null. An exception is caught and printed, so the transaction rolls back and
     * no error reaches the caller.
     */
    public void putThemes(ThemesResponse themesResponse) {
        List<gartevo.sketchar.server.response.onboarding.Datum> data = themesResponse.getData();
        if (data != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (gartevo.sketchar.server.response.onboarding.Datum dataItem : data) {
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("_id", dataItem.getId());
                    values.put("name", dataItem.getName());
                    values.put("analytics_name", dataItem.getAnalytics_name());
                    values.put("image_url", dataItem.getImage_url());
                    values.put("thumb_url", dataItem.getThumb_url());
                    values.put("icon_url", dataItem.getIcon_url());
                    values.put("mood_to_draw_enabled", dataItem.getMood_to_draw_enabled());
                    values.put("course_ids", dataItem.getCourse_ids() != null ? dataItem.getCourse_ids().toString() : "");
                    values.put("created_at", NotificationTable.getTimestampMs(dataItem.getCreated_at()));
                    values.put("updated_at", NotificationTable.getTimestampMs(dataItem.getUpdated_at()));
                    db.insertWithOnConflict("themes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Hard delete of a projects_zip row; the parameter holds its filename.
     */
    public void deleteZipProject(String medias) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(medias)
        };
        db.delete("projects_zip", where, args);
    }

    /**
     * Records a local media file as LOCAL and not deleted. A null challenge id is stored as -1.
     * Each timestamp is divided by 1000 until it has at most ten digits, so seconds and
     * milliseconds are both accepted. CONFLICT_REPLACE overwrites a clashing row and the insert
     * result is only logged.
     */
    public void addMedia(File file, long lessonId, long sketchId, long projectId, Long challenge_contest_id, String type, float duration, long created_at, long updated_at, String thumb_url, String url) {
        long challenge_contest_id_outer = -1;
        if (challenge_contest_id != null) {
            challenge_contest_id_outer = challenge_contest_id;
        }
        // A duration of 0 on a video type is read from the file with MediaPlayer. When the context
        // is null, the file is gone or MediaPlayer.create returns null, 0 is stored.
        if (type.contains("Video") && duration == 0) {
            if (context != null) {
                if (file.exists()) {
                    MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(file));
                    if (mp != null) {
                        // getDuration is in milliseconds; 2500 ms gives (2500 - 500 + 1000) / 1000
                        // = 3 seconds.
                        int millis = mp.getDuration();
                        mp.release();
                        // rounds the duration up to whole seconds
                        duration = (int) ((millis - millis % 1000 + 1000) / 1000);

                    }
                }
            }
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("filename", file.getName());
        values.put("is_brush", type.contains("BR") ? 1 : 0);
        values.put("is_deleted", 0);
        values.put("is_sync", SyncHelper.SYNC_STATUS_LOCAL);
        values.put("project_id", projectId);
        values.put("course_id", lessonId);
        values.put("sketch_id", sketchId);
        values.put("challenge_id", challenge_contest_id_outer);
        values.put("type", type);
        values.put("duration", (int) duration);
        values.put("image_url", thumb_url);
        values.put("url", url);
        // timestamps are stored in seconds
        while (String.valueOf(created_at).length() > 10)
            created_at /= 1000;
        // Same cut for updated_at: each pass divides by 1000, so 1234567890123 becomes 1234567890
        // after one pass.
        while (String.valueOf(updated_at).length() > 10)
            updated_at /= 1000;
        values.put("created_at", created_at);
        values.put("updated_at", updated_at);
        long l = db.insertWithOnConflict("medias", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        L.d("syncMedia", "add result:" + l);
    }

    /**
     * Merges server media data into the row for filename: updates it when present, otherwise
     * inserts a new row with that filename. Sync status is not written here. A server timestamp
     * longer than ten digits is divided by 1000 once, and the divided value is also written back
     * into mediaData.
     */
    public void updateMedia(String filename, MediaData mediaData) {
        String where = "filename = ?";
        String[] args = new String[]{
                String.valueOf(filename)
        };
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        // mediaData.getType() must be non-null here.
        values.put("is_brush", mediaData.getType().contains("BR") ? 1 : 0);
        values.put("is_deleted", 0);
        values.put("server_id", mediaData.getId());
        values.put("project_id", mediaData.getProject_id());
        values.put("course_id", mediaData.getLesson_id());
        values.put("sketch_id", mediaData.getSketch_id());
        values.put("challenge_id", mediaData.getChallenge_contest_id());
        values.put("type", mediaData.getType());
        values.put("duration", (int) mediaData.getDuration());
        if (String.valueOf(mediaData.getCreated_timestamp()).length() > 10) {
            mediaData.setCreated_timestamp(mediaData.getCreated_timestamp() / 1000);
        }
        if (String.valueOf(mediaData.getUpdated_timestamp()).length() > 10) {
            mediaData.setUpdated_timestamp(mediaData.getUpdated_timestamp() / 1000);
        }
        values.put("created_at", mediaData.getCreated_timestamp());
        values.put("updated_at", mediaData.getUpdated_timestamp());
        values.put("image_url", mediaData.getImage_url());
        values.put("thumb_url", mediaData.getThumb_url());
        values.put("url", mediaData.getUrl());
        if (existsMedia(filename)) {
            L.d("syncMedia", "update result:" + (long) db.update("medias", values, where, args));
        } else {
            values.put("filename", filename);
            db.insertWithOnConflict("medias", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * For video files only, judged by the name's extension, stores the duration in whole seconds
     * (2500 ms gives 3) and sets updated_at to the last-modified value UriHelper reports. A null
     * MediaPlayer stores duration 0. Rows match by file name, so a name with no medias row changes
     * nothing.
     */
    public void updateVideoDuration(Uri uri) {
        UriHelper uriHelper = new UriHelper(context);
        String fileName = uriHelper.getFileNameFromUri(uri);
        Long lastModified = uriHelper.getLastModifiedFromUri(uri);
        if (getMediaTypeFromFilename(fileName) == 1) {
            MediaPlayer mp = MediaPlayer.create(context, uri);
            int duration;
            if (mp != null) {
                int millis = mp.getDuration();
                mp.release();
                duration = (millis - millis % 1000 + 1000) / 1000;
            } else {
                duration = 0;
            }
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                String where = "filename = ?";
                String[] args = new String[]{
                        fileName
                };
                ContentValues values = new ContentValues();
                values.clear();
                values.put("updated_at", lastModified);
                values.put("duration", duration);
                db.update("medias", values, where, args);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Wraps the file as a file Uri and reuses the Uri version.
     */
    public void updateVideoDuration(File file) {
        updateVideoDuration(Uri.fromFile(file));
    }

    /**
     * Counts media not flagged deleted whose type is one of five fixed types. Placeholders are
     * built to match: five types give "(type = ? OR type = ? OR type = ? OR type = ? OR type = ?
     * )", and args are "0" followed by the types, six in all, the first bound to is_deleted. The
     * ORDER BY has no effect on a single count.
     */
    public int countAllMedias() {
        String typesForLoad = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture";
        typesForLoad = typesForLoad.replace("BRPicture,", "");
        typesForLoad = typesForLoad.replace("BRPicture", "");

        String typesTempList = "(type = ?";
        for (int i = 1; i < typesForLoad.split(",").length; i++) {
            typesTempList += " OR type = ?";
        }
        typesTempList += " )";

        String where = "is_deleted = ?" + "AND " + typesTempList;
        String[] args = (String.valueOf(0) + "," + typesForLoad).split(",");
        String sql = "select count(*) from medias where " + where + " order by updated_at DESC";
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;


    }


    /**
     * Counts projects_zip rows not flagged deleted; the ORDER BY has no effect on the count.
     */
    public int countProjects() {

        String where = "is_deleted = ?";
        String[] args = new String[]{
                String.valueOf(0)
        };
        String sql = "select count(*) from projects_zip where " + where + " order by updated_at DESC";
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;


    }

    /**
     * Media of the five default types, not deleted, newest created_at first.
     */
    public ArrayList<ProfileMediaDbItem> getMediasToShow() {
        String typesForShow = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture";
        return getMediasToShow(typesForShow);

    }

    /**
     * Takes a comma-separated type list and drops BRPicture before building one placeholder per
     * remaining type. "ARPicture,BRPicture" becomes "ARPicture,", and split drops the trailing
     * empty string, leaving one type and the two args "0" and "ARPicture".
     */
    public ArrayList<ProfileMediaDbItem> getMediasToShow(String typesForShow) {
        typesForShow = typesForShow.replace("BRPicture,","");
        typesForShow = typesForShow.replace("BRPicture","");

        String typesTempList = "(type = ?";
        for (int i = 1; i < typesForShow.split(",").length; i++) {
            typesTempList += " OR type = ?";
        }
        typesTempList += " )";

        String where = "is_deleted = ?" + "AND " + typesTempList;

        String.valueOf(0);
        return ProfileMediaDbItem.toArrayList(getReadableDatabase().query("medias", null, where, (String.valueOf(0)+ "," +typesForShow).split(","), null, null, "created_at DESC"));

    }

    /**
     * Paged form of getMediasToShow: LIMIT page*10 without offset returns the first page*10 rows;
     * page must be non-null for the multiplication.
     */
    public ArrayList<ProfileMediaDbItem> getMediasToShowLimit(String typesForShow, Integer page) {
        typesForShow = typesForShow.replace("BRPicture,","");
        typesForShow = typesForShow.replace("BRPicture","");

        String typesTempList = "(type = ?";
        for (int i = 1; i < typesForShow.split(",").length; i++) {
            typesTempList += " OR type = ?";
        }
        typesTempList += " )";

        String where = "is_deleted = ?" + "AND " + typesTempList;

        return ProfileMediaDbItem.toArrayList(getReadableDatabase().query("medias", null, where, (String.valueOf(0)+ "," +typesForShow).split(","), null, null, "created_at DESC", String.valueOf(page*10)));

    }

    /**
     * Media whose duration is still -1, most recently updated first.
     */
    public Cursor getMediasWithoutDuration() {
        String where = "duration = ?";
        String[] args = new String[]{
                String.valueOf(-1)
        };
        return getReadableDatabase().query("medias", null, where, args, null, null, "updated_at DESC");
    }

    /**
     * All media except four types, rows flagged deleted included, most recently updated first.
     */
    public Cursor getAllMedias() {
        return getReadableDatabase().query("medias", null, "type != ? AND type != ? AND type != ? AND type  != ?", new String[]
                {
                        "BRPicture", "PXPicture", "UPPicture", "UPVideo"
                }, null, null, "updated_at DESC");
    }

    /**
     * Rows with this filename, newest first; the caller closes the cursor.
     */
    public Cursor getMedia(String name) {
        String where = "filename = ?";
        String[] args = new String[]{
                name
        };
        return getReadableDatabase().query("medias", null, where, args, null, null, "created_at DESC");
    }

    /**
     * One media row by _id, used by markMediaToRemoveById.
     */
    public Cursor getMediaLocal(long id) {
        String where = "_id" + " = ?";
        String[] args = new String[]{
                String.valueOf(id)
        };
        return getReadableDatabase().query("medias", null, where, args, null, null, "_id");
    }

    /**
     * Clears is_deleted for the filename, undoing a soft delete from markMediaToRemove; sync
     * status is left untouched.
     */
    public void ressurectMedia(String medias) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "filename = ?";
            String[] args = new String[]{
                    String.valueOf(medias)
            };
            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_deleted", 0);
            db.update("medias", values, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns the row's filename, or null when the id is unknown. A row whose status counts as on
     * the server is flagged is_deleted; any other row is deleted through removeMediaById.
     */
    public String markMediaToRemoveById(long id) throws Exception {
        String filename = null;
        Cursor cursor = getMediaLocal(id);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int current_sync_status = cursor.getInt(cursor.getColumnIndex("is_sync"));
            filename = cursor.getString(cursor.getColumnIndex("filename"));
            cursor.close();
            if (SyncHelper.isOnServer(current_sync_status)) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    String where = "_id" + " = ?";
                    String[] args = new String[]{
                            String.valueOf(id)
                    };
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);
                    if (db.update("medias", values, where, args) == -1) {
                        throw new Exception("insert in db error");
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                cursor.close();
                removeMediaById(id);
            }
        }
        return filename;
    }



    /**
     * Filename counterpart of markMediaToRemoveById: flags an on-server row as deleted, deletes
     * any other row, and does nothing for an unknown name.
     */
    public void markMediaToRemove(String medias) throws Exception {
        Cursor cursor = getMedia(medias);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int current_sync_status = cursor.getInt(cursor.getColumnIndex("is_sync"));
            cursor.close();
            if (SyncHelper.isOnServer(current_sync_status)) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    String where = "filename = ?";
                    String[] args = new String[]{
                            String.valueOf(medias)
                    };
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);
                    if (db.update("medias", values, where, args) == -1) {
                        throw new Exception("insert in db error");
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                cursor.close();
                removeMedia(medias);
            }
        }
    }

    /**
     * Hard delete of every medias row with this filename.
     */
    public void removeMedia(String filename) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "filename = ?";
            String[] args = new String[]{
                    String.valueOf(filename)
            };
            db.delete("medias", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Hard delete of one medias row by _id.
     */
    public void removeMediaById(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "_id" + " = ?";
            String[] args = new String[]{
                    String.valueOf(id)
            };
            db.delete("medias", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the lowest is_sync value over media (excluding BRPicture and PXPicture) and over all
     * projects_zip rows. Each side defaults to 1 when getMediasToShow or getAllZipProjectsList is
     * empty. Example: media minimum 2 and project minimum 0 give 0.
     */
    public int getSyncStatus() {
        int mediaSyncStatus = 1;

        ArrayList<ProfileMediaDbItem> mediasToShow = getMediasToShow();
        if (!mediasToShow.isEmpty()) {
            String where2 = " type != 'BRPicture' AND type != 'PXPicture'";
            Cursor sy = getReadableDatabase().rawQuery("select min(is_sync) from medias where" + where2, null);
            sy.moveToFirst();
            mediaSyncStatus = sy.getInt(0);
            sy.close();
        }

        int projectSyncStatus = 1;
        ArrayList<ProjectDbItem> allZipProjectsList = getAllZipProjectsList();
        if (!allZipProjectsList.isEmpty()) {
            Cursor projectSync = getReadableDatabase().rawQuery("select min(is_sync) from projects_zip", null);
            projectSync.moveToFirst();
            projectSyncStatus = projectSync.getInt(0);

            projectSync.close();
        }

        return Math.min(mediaSyncStatus, projectSyncStatus);
    }


    /**
     * Renames the medias row in one transaction; the file on disk is not touched here.
     */
    public void renameMedia(String oldFilename, String newFilename) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "filename = ?";
            String[] args = new String[]{
                    String.valueOf(oldFilename)
            };
            ContentValues values = new ContentValues();
            values.clear();
            values.put("filename", newFilename);
            if (db.update("medias", values, where, args) == -1)
                throw new Exception("insert in db error");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All notifications as items, newest created_at first.
     */
    public ArrayList<NotificationDbItem> getNotifications() {
        return NotificationDbItem.toArrayList(getReadableDatabase().query("notifications", null, null, null, null, null, "created_at DESC"));
    }

    /**
     * Today starts at hour 0 and minute 0 of the current day, with seconds and milliseconds kept
     * from now. The bound is divided by 1000 because created_at is compared in seconds.
     */
    public Cursor getNotificationsToday() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);

        String where = "created_at > ? ";
        String[] args = new String[]{
                String.valueOf(today.getTimeInMillis() / 1000)
        };
        L.d("notificationsTimes", "today: after " + new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US).format(today.getTime()));
        return getReadableDatabase().query("notifications", null, where, args, null, null, "created_at DESC");
    }

    /**
     * From midnight one day back to today's midnight, both bounds exclusive.
     */
    public Cursor getNotificationsYesterday() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(System.currentTimeMillis());
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        String where = "created_at > ? AND created_at < ?";
        String[] args = new String[]{
                String.valueOf(yesterday.getTimeInMillis() / 1000),
                String.valueOf(today.getTimeInMillis() / 1000)
        };
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
        L.d("notificationsTimes", "yesterday: from " + simpleDateFormat.format(yesterday.getTime()) +
                " to " + simpleDateFormat.format(today.getTime()));
        return getReadableDatabase().query("notifications", null, where, args, null, null, "created_at DESC");
    }

    /**
     * From seven days back to the start of yesterday, so it does not overlap the yesterday range.
     */
    public Cursor getNotificationsLastWeek() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(System.currentTimeMillis());
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.setTimeInMillis(System.currentTimeMillis());
        weekAgo.set(Calendar.HOUR_OF_DAY, 0);
        weekAgo.set(Calendar.MINUTE, 0);
        weekAgo.add(Calendar.DAY_OF_YEAR, -7);

        String where = "created_at > ? AND created_at < ?";
        String[] args = new String[]{
                String.valueOf(weekAgo.getTimeInMillis() / 1000),
                String.valueOf(yesterday.getTimeInMillis() / 1000)
        };
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
        L.d("notificationsTimes", "weekago: from " + simpleDateFormat.format(weekAgo.getTime()) +
                " to " + simpleDateFormat.format(yesterday.getTime()));
        return getReadableDatabase().query("notifications", null, where, args, null, null, "created_at DESC");
    }

    /**
     * From 30 days back up to the seven-day bound that closes the last-week range.
     */
    public Cursor getNotificationsLastMonth() {
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.setTimeInMillis(System.currentTimeMillis());
        weekAgo.set(Calendar.HOUR_OF_DAY, 0);
        weekAgo.set(Calendar.MINUTE, 0);
        weekAgo.add(Calendar.DAY_OF_YEAR, -7);
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.setTimeInMillis(System.currentTimeMillis());
        monthAgo.set(Calendar.HOUR_OF_DAY, 0);
        monthAgo.set(Calendar.MINUTE, 0);
        monthAgo.add(Calendar.DAY_OF_YEAR, -30);


        String where = "created_at > ? AND created_at < ?";
        String[] args = new String[]{
                String.valueOf(monthAgo.getTimeInMillis() / 1000),
                String.valueOf(weekAgo.getTimeInMillis() / 1000)
        };
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
        L.d("notificationsTimes", "lastmonth: from " + simpleDateFormat.format(monthAgo.getTime()) +
                " to " + simpleDateFormat.format(weekAgo.getTime()));
        return getReadableDatabase().query("notifications", null, where, args, null, null, "created_at DESC");
    }

    /**
     * Everything older than the 30-day bound.
     */
    public Cursor getNotificationsEarlier() {

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.setTimeInMillis(System.currentTimeMillis());
        monthAgo.set(Calendar.HOUR_OF_DAY, 0);
        monthAgo.set(Calendar.MINUTE, 0);
        monthAgo.add(Calendar.DAY_OF_YEAR, -30);

        String where = "created_at < ? ";
        String[] args = new String[]{
                String.valueOf(monthAgo.getTimeInMillis() / 1000)
        };
        L.d("notificationsTimes", "earlier: before " + new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US).format(monthAgo.getTime()));
        return getReadableDatabase().query("notifications", null, where, args, null, null, "created_at DESC");

    }

    /**
     * True when any notification still has is_shown 0.
     */
    public boolean hasNewNotifications() {
        String where = "is_shown == ? ";
        String[] args = new String[]{
                String.valueOf(0)
        };
        Cursor cursor = getReadableDatabase().query("notifications", null, where, args, null, null, null);
        int size = cursor.getCount();
        cursor.close();
        return size > 0;
    }

    /**
     * Marks every notification as shown in one update.
     */
    public void setNotificationsShown() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_shown", 1);
            db.update("notifications", values, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the entry row; its contest_medias rows stay.
     */
    public void deleteEntry(long entryId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "_id = ?";
            String[] args = new String[]{
                    String.valueOf(entryId)
            };
            db.delete("contest_entry", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts one entry at page 0, so its sort_position is its own value.
     */
    public void addOrReplaceContestEntry(ContestEntryResponse contestEntryResponse) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            putEntry(db, contestEntryResponse.getData(), 0);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Checks whether the contest is the stored active challenge, the first is_active_challenge row
     * by sort_position, and calls putContest with isChallenge true then, false otherwise. Either
     * call writes to contests and contest_entry, with is_challenge taken from the contest data
     * itself.
     */
    public void updateContest(ContestResponse contestResponse) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ArrayList<ContestDbItem> activeChallenge = getActiveChallenge();
            if (activeChallenge != null) {
                if (activeChallenge.size() > 0) {
                    if (activeChallenge.get(0).is_active_challenge()
                    && activeChallenge.get(0).getId().equals(contestResponse.getData().getId())) {
                        putContest(db, contestResponse.getData(), true, false);
                    } else {
                        putContest(db, contestResponse.getData());
                    }
                }
                else {
                    putContest(db, contestResponse.getData());
                }
            }
            else {
                putContest(db, contestResponse.getData());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Removes a contest's entries; putContestEntries calls it while its own transaction is open,
     * so this one nests inside it.
     */
    public void clearContestEntries(Long contestId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "contest_id = ?";
            String[] args = new String[]{String.valueOf(contestId)};
            db.delete("contest_entry", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the author's contest entries and albums, then empties projects_zip, projects and
     * medias entirely, whatever author they belong to, all in one transaction.
     */
    public void clearArtworksByUser(long authorID) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            clearContestEntriesByUser(db, authorID);
            clearSetsByUser(db, authorID);
            db.delete("projects_zip", null, null);
            db.delete("projects", null, null);
            db.delete("medias", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes an author's albums; the caller holds the transaction.
     */
    public void clearSetsByUser(SQLiteDatabase db, Long authorID) {

        String where = "author_id = ?";
        String[] args = new String[]{
                String.valueOf(authorID)
        };
        db.delete("albums", where, args);

    }


    /**
     * Deletes an author's entries across all contests and albums; the caller holds the
     * transaction.
     */
    public void clearContestEntriesByUser(SQLiteDatabase db, Long authorID) {

        String where = "author_id = ?";
        String[] args = new String[]{String.valueOf(authorID)};
        db.delete("contest_entry", where, args);
    }

    /**
     * Stores the non-challenge contest list, which also clears the preview entries.
     */
    public void putContests(ContestListResponse contestResponse) {
        putContests(contestResponse, false);
    }

    /**
     * Replaces all contests of one kind: rows whose is_challenge matches are deleted, and for the
     * non-challenge kind contest_entry_preview is emptied too. Each contest is then written
     * through putContestPreview, so its entries land in the preview table. Any exception is logged
     * and swallowed, leaving the transaction unmarked so everything rolls back.
     */
    public void putContests(ContestListResponse contestResponse, Boolean is_challenge) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("contests", "is_challenge = ?", new String[]{
                    String.valueOf(is_challenge ? 1 : 0)
            });
            if (!is_challenge) {
                db.delete("contest_entry_preview", null, null);
            }
            if (contestResponse.getData() != null) {
                if (contestResponse.getData().size() > 0) {
                    for (ContestData contestData : contestResponse.getData()) {
                        putContestPreview(db, contestData);
                    }
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception ex) {
            L.d("1231321", ex.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the contest with its entries into contest_entry.
     */
    public void putContest(SQLiteDatabase db, ContestData contest) {
        putContest(db, contest, false, false);
    }

    /**
     * Writes the contest with its entries into contest_entry_preview.
     */
    public void putContestPreview(SQLiteDatabase db, ContestData contest) {
        putContest(db, contest, false, true);
    }

    /**
     * Upserts the contest row, then its entries; the caller holds the transaction. starts_at and
     * ends_at go through ProjectsTable.getTimestampFromServer, and author and types_allowed are
     * only written when present.
     */
    public void putContest(SQLiteDatabase db, ContestData contest, Boolean isChallenge, Boolean preview) {

        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", contest.getId());
        values.put("is_liked", contest.is_liked());
        values.put("likes_count", contest.getLikes_count());
        values.put("name", contest.getName());
        values.put("descr", contest.getDescription());
        values.put("themes_ids", contest.getThemes());
        values.put("views_count", contest.getViews_count());
        values.put("sort_position", contest.getSort_position());
        values.put("access_level", contest.getAccess_level());
        values.put("template_url", contest.getTemplate_url());
        values.put("template_thumb_url", contest.getTemplate_thumb_url());
        values.put("analytics_name", contest.getAnalytics_name());
        values.put("share_url", contest.getShare_url());
        values.put("tool_set", contest.getFirstToolSet());
        values.put("starts_at", ProjectsTable.getTimestampFromServer(contest.getStarts_at()));
        values.put("ends_at", ProjectsTable.getTimestampFromServer(contest.getEnds_at()));
        values.put("is_challenge", contest.is_challenge() ? 1 : 0);
        if (contest.getAuthor() != null) {
            values.put("author_id", contest.getAuthor().getId());
            values.put("author_name", contest.getAuthor().getName());
            values.put("author_pic", contest.getAuthor().getPicture());
            values.put("author_username", contest.getAuthor().getUsername());
        }
        if (contest.getMediaTypes() != null) {
            values.put("types_allowed", contest.getMediaTypes());
        }
        values.put("updated_at", contest.getUpdated_at());
        // url takes the background image when non-empty, else the first entry's first media
        // thumbnail, else that media's full image url; when none of these exist it stays unset.
        if (contest.getBackground_image_url() != null && !contest.getBackground_image_url().equals("")) {
            values.put("url", contest.getBackground_image_url());
        }
        else if (contest.getEntries() != null) {
            if (contest.getEntries().size() > 0) {
                if (contest.getEntries().get(0) != null) {
                    if (contest.getEntries().get(0).getMedia() != null) {
                        if (contest.getEntries().get(0).getMedia().size() > 0) {
                            String backgroundImage = contest.getEntries().get(0).getMedia().get(0).getThumbUrl();
                            if (backgroundImage != null && !backgroundImage.equals("")) {
                                values.put("url", backgroundImage);
                            }
                            else {
                                values.put("url", contest.getEntries().get(0).getMedia().get(0).getImageUrl());
                            }
                        }
                    }
                }
            }
        }

        db.insertWithOnConflict("contests", null, values, SQLiteDatabase.CONFLICT_REPLACE);




        // A null getEntries() writes no entries. Preview contests write their entries to
        // contest_entry_preview and others to contest_entry, always at page 0.
        for (Entry entry : contest.getEntries() != null ? contest.getEntries() : new ArrayList<Entry>()) {
            if (preview) {
                putPreviewEntry(db, entry, 0);
            }
            else {
                putEntry(db, entry, 0);
            }
        }
    }

    /**
     * A null or empty page writes nothing and opens no transaction. On page 0 the contest of the
     * first entry is cleared first, so a response must hold one contest's entries.
     */
    public void putContestEntries(ContestEntryListResponse contestEntryListResponse, int page) {
        if (contestEntryListResponse.getData() != null) {
            if (contestEntryListResponse.getData().size() > 0) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    if (page == 0) {
                        clearContestEntries(contestEntryListResponse.getData().get(0).getContest_id());
                    }
                    for (Entry entry : contestEntryListResponse.getData()) {
                        putEntry(db, entry, page);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Winner wrappers are unwrapped with getEntry; page 0 clears the contest of the first winner
     * before writing. getData must be non-null.
     */
    public void putContestEntries(ContestEntryWinnersListResponse contestEntryListResponse, int page) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (page == 0 && contestEntryListResponse.getData().size() != 0) {
                clearContestEntries(contestEntryListResponse.getData().get(0).getEntry().getContest_id());
            }
            for (int i = 0; i < contestEntryListResponse.getData().size(); i++) {
                putEntry(db, contestEntryListResponse.getData().get(i).getEntry(), page);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Page 0 clears every entry by the author of the first entry, across contests and albums,
     * before writing the page.
     */
    public void putContestEntriesByUser(ContestEntryListResponse contestEntryListResponse, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (page == 0) {
                if (contestEntryListResponse.getData() != null) {
                    if (contestEntryListResponse.getData().size() > 0) {
                        clearContestEntriesByUser(db, contestEntryListResponse.getData().get(0).getAuthor().getId());
                    }
                }
            }
            if (contestEntryListResponse.getData() != null) {
                for (Entry entry : contestEntryListResponse.getData()) {
                    putEntry(db, entry, page);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Changes only the local is_liked flag; likes_count stays as stored.
     */
    public void dislikeContestEntry(long contestEntryId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "_id == ? ";
            String[] args = new String[]{
                    String.valueOf(contestEntryId)
            };
            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_liked", 0);
            db.update("contest_entry", values, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets only the local is_liked flag; likes_count stays as stored.
     */
    public void likeContestEntry(long contestEntryId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "_id == ? ";
            String[] args = new String[]{
                    String.valueOf(contestEntryId)
            };
            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_liked", 1);
            db.update("contest_entry", values, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts into contest_entry with sort_position page*10 plus the entry's own (page 2, position
     * 5 gives 25), then upserts each media. A null author is logged and its columns stay unset.
     * CONFLICT_REPLACE rewrites the whole row, so columns not set here, such as albums_ids, return
     * to their defaults.
     */
    public void putEntry(SQLiteDatabase db, Entry entryData, int page) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", entryData.getId());
        values.put("is_liked", entryData.is_liked());
        values.put("likes_count", entryData.getLikes_count());
        values.put("views_count", entryData.getViews_count());
        values.put("sort_position", page * 10 + entryData.getSort_position());
        if (entryData.getAuthor() != null) {
            values.put("author_id", entryData.getAuthor().getId());
            values.put("author_name", entryData.getAuthor().getName());
            values.put("author_pic", entryData.getAuthor().getPicture());
            values.put("author_username", entryData.getAuthor().getUsername());
            values.put("is_verified", entryData.getAuthor().getVerified() ? 1 : 0);
        }
        else {
            L.e("author is null!", entryData.getId().toString());
        }
        values.put("updated_at", entryData.getUpdated_at());
        values.put("contract", entryData.getContract());
        values.put("marketplaces", entryData.getMarketplaces());
        values.put("medias", entryData.getMediaIds());
        values.put("contest_id", entryData.getContest_id());
        values.put("name", entryData.getContest_name());
        values.put("share_link", entryData.getShare_link());
        values.put("market_url", entryData.getMarket_url());
        values.put("is_winner", entryData.getWinner() ? 1 : 0);
        values.put("is_leader", entryData.getChallenge_winner() ? 1 : 0);
        values.put("title", entryData.getTitle());
        values.put("description", entryData.getDescription());
        values.put("tags", entryData.getTags_string());
        values.put("price_set", entryData.getPrice_set_str());

        db.insertWithOnConflict("contest_entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (entryData.getMedia() != null) {
            for (Medium itemMedia : entryData.getMedia()) {
                putMedium(db, itemMedia);
            }
        }
    }

    /**
     * Same as putEntry but into contest_entry_preview and without is_leader; media still go to the
     * shared contest_medias table.
     */
    public void putPreviewEntry(SQLiteDatabase db, Entry entryData, int page) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", entryData.getId());
        values.put("is_liked", entryData.is_liked());
        values.put("likes_count", entryData.getLikes_count());
        values.put("views_count", entryData.getViews_count());
        values.put("sort_position", page * 10 + entryData.getSort_position());
        if (entryData.getAuthor() != null) {
            values.put("author_id", entryData.getAuthor().getId());
            values.put("author_name", entryData.getAuthor().getName());
            values.put("author_pic", entryData.getAuthor().getPicture());
            values.put("author_username", entryData.getAuthor().getUsername());
            values.put("is_verified", entryData.getAuthor().getVerified() ? 1 : 0);
        }
        else {
            L.e("author is null!", entryData.getId().toString());
        }
        values.put("updated_at", entryData.getUpdated_at());
        values.put("contract", entryData.getContract());
        values.put("marketplaces", entryData.getMarketplaces());
        values.put("medias", entryData.getMediaIds());
        values.put("contest_id", entryData.getContest_id());
        values.put("name", entryData.getContest_name());
        values.put("share_link", entryData.getShare_link());
        values.put("market_url", entryData.getMarket_url());
        values.put("is_winner", entryData.getWinner() ? 1 : 0);
        values.put("title", entryData.getTitle());
        values.put("description", entryData.getDescription());
        values.put("tags", entryData.getTags_string());
        values.put("price_set", entryData.getPrice_set_str());

        db.insertWithOnConflict("contest_entry_preview", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (entryData.getMedia() != null) {
            for (Medium itemMedia : entryData.getMedia()) {
                putMedium(db, itemMedia);
            }
        }
    }


    /**
     * An existing entry is updated in place, keeping sort_position and albums_ids; a new one is
     * inserted as page 0.
     */
    public void updateContestEntry(ContestEntryResponse contestEntryResponse) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String where = "_id = ?";
            String[] args = new String[]{
                    String.valueOf(contestEntryResponse.getData().getId())
            };
            Cursor cursor = getReadableDatabase().query("contest_entry", null, where, args, null, null, "_id");
            if (cursor.getCount() > 0) {
                updateEntryWithoutPosition(db, contestEntryResponse.getData(), 0);
            }
            else {
                putEntry(db, contestEntryResponse.getData(), 0);
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates every entry column except sort_position and albums_ids, then upserts the media. The
     * author must be non-null.
     */
    public void updateEntryWithoutPosition(SQLiteDatabase db, Entry entryData, int page) {
        String where = "_id = ?";
        String[] args = new String[]{
                String.valueOf(entryData.getId())
        };
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_liked", entryData.is_liked());
        values.put("likes_count", entryData.getLikes_count());
        values.put("views_count", entryData.getViews_count());
        values.put("author_id", entryData.getAuthor().getId());
        values.put("author_name", entryData.getAuthor().getName());
        values.put("author_pic", entryData.getAuthor().getPicture());
        values.put("author_username", entryData.getAuthor().getUsername());
        values.put("updated_at", entryData.getUpdated_at());
        values.put("contract", entryData.getContract());
        values.put("marketplaces", entryData.getMarketplaces());
        values.put("medias", entryData.getMediaIds());
        values.put("contest_id", entryData.getContest_id());
        values.put("name", entryData.getContest_name());
        values.put("share_link", entryData.getShare_link());
        values.put("market_url", entryData.getMarket_url());
        values.put("is_verified", entryData.getAuthor().getVerified() ? 1 : 0);
        values.put("is_winner", entryData.getWinner() ? 1 : 0);
        values.put("is_leader", entryData.getChallenge_winner() ? 1 : 0);
        values.put("title", entryData.getTitle());
        values.put("description", entryData.getDescription());
        values.put("tags", entryData.getTags_string());
        values.put("price_set", entryData.getPrice_set_str());

        db.update("contest_entry", values, where, args);
        if (entryData.getMedia() != null) {
            for (Medium itemMedia : entryData.getMedia()) {
                putMedium(db, itemMedia);
                L.d("entries test", "added:" + itemMedia.getId() + " from entry:" + entryData.getId() + " from contest:" + entryData.getContest_id() + ")");
            }
        }
    }

    /**
     * Upserts an entry tied to album set_id through albums_ids, with sort_position page*10 plus
     * its own. Unlike putEntry, author and media list must be non-null.
     */
    public void putEntryForAlbum(SQLiteDatabase db, Entry entryData, int page, long set_id) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", entryData.getId());
        values.put("is_liked", entryData.is_liked());
        values.put("likes_count", entryData.getLikes_count());
        values.put("views_count", entryData.getViews_count());
        values.put("sort_position", page * 10 + entryData.getSort_position());
        values.put("author_id", entryData.getAuthor().getId());
        values.put("author_name", entryData.getAuthor().getName());
        values.put("author_pic", entryData.getAuthor().getPicture());
        values.put("author_username", entryData.getAuthor().getUsername());
        values.put("updated_at", entryData.getUpdated_at());
        values.put("contract", entryData.getContract());
        values.put("marketplaces", entryData.getMarketplaces());
        values.put("medias", entryData.getMediaIds());
        values.put("contest_id", entryData.getContest_id());
        values.put("name", entryData.getContest_name());
        values.put("share_link", entryData.getShare_link());
        values.put("market_url", entryData.getMarket_url());
        values.put("is_verified", entryData.getAuthor().getVerified() ? 1 : 0);
        values.put("albums_ids", set_id);
        values.put("is_winner", entryData.getWinner() ? 1 : 0);
        values.put("is_leader", entryData.getChallenge_winner() ? 1 : 0);
        values.put("title", entryData.getTitle());
        values.put("description", entryData.getDescription());
        values.put("tags", entryData.getTags_string());
        values.put("price_set", entryData.getPrice_set_str());

        db.insertWithOnConflict("contest_entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        for (Medium itemMedia : entryData.getMedia()) {
            putMedium(db, itemMedia);
        }
    }

    /**
     * Upserts a media row by its own id into contest_medias, the table the entry queries join
     * through contest_entry.medias.
     */
    public void putMedium(SQLiteDatabase db, Medium mediaData) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", mediaData.getId());
        values.put("is_deleted", mediaData.getDeleted());
        values.put("url", mediaData.getUrl());
        values.put("image_url", mediaData.getImageUrl());
        values.put("thumb_url", mediaData.getThumbUrl());
        values.put("preview_url", mediaData.getPreviewUrl());
        values.put("preview_url_mp4", mediaData.getPreviewUrlMP4());
        values.put("author_id", mediaData.getAuthorId());
        values.put("type", mediaData.getType());
        values.put("duration", mediaData.getDuration());
        values.put("created_at", mediaData.getCreatedAt());
        values.put("updated_at", mediaData.getUpdatedAt());

        db.insertWithOnConflict("contest_medias", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Page 0 empties the table after the transaction begins. Notifications with a null id are
     * skipped. CONFLICT_IGNORE keeps an existing row with the same id unchanged. is_shown is 1
     * when the server sent any seen value, 0 otherwise.
     */
    public void putNotifications(NotificationsResponse response, int page) {
        if (response != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            if (page == 0) {
                db.delete("notifications", null, null);
            }
            try {
                for (NotificationDatum notification : response.getData()) {
                    ContentValues values = new ContentValues();
                    values.clear();
                    L.d("id check:", notification.getId() + "payload:" + notification.getPayload());
                    if (notification.getId() != null) {
                        values.put("_id", notification.getId());
                        values.put("title", notification.getTitle());
                        values.put("type", notification.getType());
                        values.put("body", notification.getBody());
                        values.put("image_url", notification.getImageUrl());
                        values.put("created_at", NotificationTable.getTimestamp(notification.getCreatedAt()));
                        if (notification.getPayload() != null) {
                            if (notification.getPayload().getSourceContest() != null) {
                                values.put("source_contest_id", notification.getPayload().getSourceContest().getId());
                                values.put("source_contest_name", notification.getPayload().getSourceContest().getName());
                            }
                            // A contest payload overwrites source_contest values set from a source
                            // contest in the same payload.
                            if (notification.getPayload().getContest() != null) {
                                values.put("source_contest_id", notification.getPayload().getContest().getId());
                                values.put("source_contest_name", notification.getPayload().getContest().getName());
                            }
                            if (notification.getPayload().getDestinationContest() != null) {
                                values.put("dest_contest_id", notification.getPayload().getDestinationContest().getId());
                                values.put("dest_contest_name", notification.getPayload().getDestinationContest().getName());
                            }
                            if (notification.getPayload().getLikesCount() != null) {
                                values.put("likes_count", notification.getPayload().getLikesCount());
                            }
                            if (notification.getPayload().getViewsCount() != null) {
                                values.put("views_count", notification.getPayload().getViewsCount());
                            }
                            if (notification.getPayload().getSenderName() != null) {
                                values.put("sender_name", notification.getPayload().getSenderName());
                            }
                            if (notification.getPayload().getSenderStarCount() != null) {
                                values.put("sender_star_count", notification.getPayload().getSenderStarCount());
                            }
                            if (notification.getPayload().getSenderUsername() != null) {
                                values.put("sender_username", notification.getPayload().getSenderUsername());
                            }
                        }
                        if (notification.getTarget() != null) {
                            values.put("target_id", notification.getTarget().getId());
                            values.put("target_type", notification.getTarget().getType());
                            if (notification.getTarget().getUsername() != null) {
                                values.put("target_username", notification.getTarget().getUsername());
                            }
                        }
                        values.put("is_shown", notification.getSeen() == null ? 0 : 1);
                        db.insertWithOnConflict("notifications", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Upserts the entries embedded in an auth response with the given page offset; nothing is
     * cleared first.
     */
    public void putUserContestEntries(AuthResponse authResponse, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Entry entry : authResponse.getData().getEntries()) {
                putEntry(db, entry, page);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Copies legacy projects into projects_zip only when projects_zip is empty and projects is
     * not, keeping _id, type, deleted flag and timestamps, stripping ".png" from filenames
     * ("a.png" becomes "a") and marking each row PROCESS. Returns the legacy items when copied and
     * null when nothing was migrated.
     */
    public ArrayList<ProjectDbItem> migrateProjectsToZipInDB() {

        ArrayList<ProjectDbItem> array = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor_old_projects = db.query("projects", null, null, null, null, null, "filename ASC");
            Cursor cursor_new_projects = db.query("projects_zip", null, null, null, null, null, "filename ASC");
            array = ProjectDbItem.toArrayList(cursor_old_projects);
            L.i("MIGRATE", "old projects count: " + array.size());
            L.i("MIGRATE", "new projects count: " + cursor_new_projects.getCount());
            if (cursor_new_projects.getCount()==0 && cursor_old_projects.getCount()>0) {
                for (ProjectDbItem oldItem : array) {
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("_id", oldItem.getId());
                    values.put("server_id", -1);
                    values.put("project_name", "");
                    values.put("project_url", "");
                    values.put("filename", oldItem.getFile_name().replace(".png", ""));
                    values.put("thumb_url", "");
                    values.put("is_sync", SyncHelper.SYNC_STATUS_PROCESS);
                    values.put("is_deleted", oldItem.is_deleted());
                    values.put("type", oldItem.getType());
                    values.put("created_at", oldItem.getCreated_at());
                    values.put("updated_at", oldItem.getUpdated_at());
                    db.insertWithOnConflict("projects_zip", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                cursor_old_projects.close();
            }
            else
            {
                cursor_old_projects.close();
                array = null;
            }
            cursor_new_projects.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return array;
    }

    /**
     * File lastModified is in milliseconds and is passed in seconds; duration 0 lets addMedia read
     * a video's length, and the missing challenge id is stored as -1.
     */
    public void putMedia(File file, long lessonId, long sketchId, long projectId, String type) {
        L.d("VideoCheck", "put media" + file.getName());
        addMedia(file, lessonId, sketchId, projectId, null, type, 0, file.lastModified() / 1000, file.lastModified() / 1000, "", "");
    }

    /**
     * Same as the other putMedia, with the Long passed on as challenge_contest_id.
     */
    public void putMedia(File file, long lessonId, long sketchId, long projectId, Long url, String type) {
        L.d("VideoCheck", "put media" + file.getName());
        addMedia(file, lessonId, sketchId, projectId, url, type, 0, file.lastModified() / 1000, file.lastModified() / 1000, "", "");
    }

}
