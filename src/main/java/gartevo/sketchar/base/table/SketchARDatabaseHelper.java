/*
 * Keeps one SQLite database file for the app's local cache: catalog sections and their files,
 * lessons with their steps, courses, the user's projects and media, contests with their entries
 * and media, albums, notifications, themes and skill levels. Server response objects are flattened
 * into ContentValues and upserted, mostly with CONFLICT_REPLACE inside a transaction. Readers
 * return raw Cursors, lists built by the item classes' converters, or RxJava Observables that run
 * one query on the computation scheduler when subscribed. Creating and migrating the schema is
 * handed to one static class per table. Paged writers add 10 × page to sort positions and clear
 * matching rows on page 0, paged readers raise a LIMIT with no offset, and every returned Cursor
 * must be closed by its caller.
 */
package gartevo.sketchar.base.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;
import android.net.Uri;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import gartevo.sketchar.base.AppConstants;
import gartevo.sketchar.base.DataListItem;
import gartevo.sketchar.base.L;
import gartevo.sketchar.base.SyncUtils;
import gartevo.sketchar.view.UriHelper;
import gartevo.sketchar.base.VideoUtils;
import gartevo.sketchar.base.response.auth.AuthResponse;
import gartevo.sketchar.base.response.auth.MediaData;
import gartevo.sketchar.base.response.auth.ProjectsData;
import gartevo.sketchar.base.response.collections.CollectionData;
import gartevo.sketchar.base.response.collections.CollectionListResponse;
import gartevo.sketchar.base.response.collections.FeaturedCollectionData;
import gartevo.sketchar.base.response.collections.FeaturedCollectionListResponse;
import gartevo.sketchar.base.response.contests.ContestData;
import gartevo.sketchar.base.response.contests.ContestEntryListResponse;
import gartevo.sketchar.base.response.contests.ContestEntryResponse;
import gartevo.sketchar.base.response.contests.ContestEntryWinnersData;
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse;
import gartevo.sketchar.base.response.contests.ContestListResponse;
import gartevo.sketchar.base.response.contests.ContestResponse;
import gartevo.sketchar.base.response.contests.Entry;
import gartevo.sketchar.base.response.contests.Medium;
import gartevo.sketchar.base.response.contests.NotificationDatum;
import gartevo.sketchar.base.response.contests.NotificationsResponse;
import gartevo.sketchar.base.response.onboarding.ThemesResponse;
import gartevo.sketchar.server.response.course.Course;
import gartevo.sketchar.base.response.schoolnet.CoursesResponse;
import gartevo.sketchar.base.response.schoolnet.Description;
import gartevo.sketchar.base.response.schoolnet.Image;
import gartevo.sketchar.base.response.schoolnet.LessonsResponse;
import gartevo.sketchar.base.response.schoolnet.Step;
import gartevo.sketchar.base.response.sections.Datum;
import gartevo.sketchar.base.response.sections.Section;
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse;
import gartevo.sketchar.base.response.sections.SectionsResponse;
import gartevo.sketchar.base.response.work.WorksData;
import gartevo.sketchar.base.table.items.ContestDbItem;
import gartevo.sketchar.base.table.items.FileDbItem;
import gartevo.sketchar.base.table.items.LessonDbItem;
import gartevo.sketchar.base.table.items.NotificationDbItem;
import gartevo.sketchar.base.table.items.ProfileMediaDbItem;
import gartevo.sketchar.base.table.items.ProjectDbItem;
import gartevo.sketchar.base.table.items.SectionDbItem;
import gartevo.sketchar.base.table.items.SkillDbItem;
import gartevo.sketchar.base.table.items.ThemeDbItem;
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

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Extends SQLiteOpenHelper, which opens the file lazily on the first getReadableDatabase or
 * getWritableDatabase call and runs onCreate or onUpgrade at that moment. Every method below
 * reaches the data through those two calls.
 */
public class SketchARDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "SketchARDatabaseHelper";
    /**
     * File name under the app's database directory; renaming it would start an empty database and
     * leave the old file in place.
     */
    private static final String NAME = "sketchar.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. Raising it makes
     * onUpgrade run on the next open, receiving the stored value and this one.
     */
    private static final int VERSION = 76;
    /**
     * Used for MediaPlayer and UriHelper and passed to MediaTable.onUpgrade. It holds whatever the
     * constructor received, which is the application context when the helper is built through the
     * static getters.
     */
    Context context;
    /**
     * Shared instance created on the first getInstance call.
     */
    private static SketchARDatabaseHelper helper;
    /**
     * A second, independent helper over the same file, created on the first getInstanceToRead
     * call; it opens its own SQLiteDatabase object.
     */
    private static SketchARDatabaseHelper helperRead;

    /**
     * Builds the helper from the application context on the first call; later calls ignore their
     * argument and return the same object.
     */
    public static SketchARDatabaseHelper getInstance(Context context) {
        if (helper == null)
            helper = new SketchARDatabaseHelper(context.getApplicationContext());
        return helper;
    }

    /**
     * Separate from getInstance: the two getters keep different fields, so they never hand out the
     * same object even though both use the same file.
     */
    public static SketchARDatabaseHelper getInstanceToRead(Context context) {
        if (helperRead == null)
            helperRead = new SketchARDatabaseHelper(context.getApplicationContext());
        return helperRead;
    }

    /**
     * The superclass is given the application context, while the field keeps the context passed
     * in. Write-ahead logging is enabled before the database is first opened, so reads can run
     * while another connection writes.
     */
    public SketchARDatabaseHelper(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
        this.context = context;
        setWriteAheadLoggingEnabled(true);
    }


    /**
     * SQLiteOpenHelper calls this when the file has no schema yet. Each table class creates its
     * own table, so a new table needs a call here and a matching one in onUpgrade.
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
     * Runs when the stored version is lower than VERSION. Every table class receives both numbers
     * and decides its own steps; MediaTable alone also gets the context.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        SectionsTable.onUpgrade(db, oldVer, newVer);
        FilesTable.onUpgrade(db, oldVer, newVer);
        LessonsTable.onUpgrade(db, oldVer, newVer);
        LessonsStepsTable.onUpgrade(db, oldVer, newVer);
        LessonsStepsDataTable.onUpgrade(db, oldVer, newVer);
        CoursesTable.onUpgrade(db, oldVer, newVer);
        ProjectsTable.onUpgrade(db, oldVer, newVer);
        ZipProjectsTable.onUpgrade(db, oldVer, newVer);
        MediaTable.onUpgrade(db, oldVer, newVer, this.context);
        ContestTable.onUpgrade(db, oldVer, newVer);
        ContestEntryTable.onUpgrade(db, oldVer, newVer);
        ContestMediaTable.onUpgrade(db, oldVer, newVer);
        NotificationTable.onUpgrade(db, oldVer, newVer);
        ThemesTable.onUpgrade(db, oldVer, newVer);
        SkillLvlsTable.onUpgrade(db, oldVer, newVer);
        AlbumsTable.onUpgrade(db, oldVer, newVer);
        ContestPreviewEntryTable.onUpgrade(db, oldVer, newVer);
    }

    /**
     * Only enabled sections (enable = 1), in position order. deleteSections walks this cursor, so
     * disabled local sections are never removed there.
     */
    public Cursor getSimpleSections() {
        String[] args = {String.valueOf(1)};
        return getReadableDatabase().query("sections", null, "enable = ?", args, null, null, "position");
    }

    /**
     * Every files row, enabled or not, in position order.
     */
    public Cursor getSimpleFiles() {
        return getReadableDatabase().query("files", null, null, null, null, null, "position");
    }

    /**
     * The query runs on a computation thread when subscribed and emits one cursor, possibly empty,
     * holding the section with this id.
     */
    public Observable<Cursor> getSection(final long sectionId) throws Exception {

        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                String[] args = {String.valueOf(sectionId)};
                return getReadableDatabase().query("sections", null, "_id = ?", args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Emits a cursor over the enabled sections in position order, queried on a computation thread.
     */
    public Observable<Cursor> getSections() throws Exception {

        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                String[] args = {String.valueOf(1)};
                return getReadableDatabase().query("sections", null, "enable = ?", args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    public ArrayList<SectionDbItem> getSectionsArray() {
        return getSectionsArray("");
    }

    /**
     * With a null or empty word every enabled section is returned. Otherwise the word is wrapped
     * as "%word%" so it matches anywhere in the title, e.g. "cat" matches "Wildcats". The word is
     * bound as an argument, but a % or _ inside it still works as a LIKE wildcard.
     */
    public ArrayList<SectionDbItem> getSectionsArray(String searchWord) {
        String query;
        if (searchWord == null || searchWord.equals("")) {
            query = "SELECT * FROM sections WHERE enable = 1  ORDER BY position";
            Cursor cursor = getReadableDatabase().rawQuery(query, null);
            return SectionDbItem.listFromCursor(cursor);
        } else {
            query = "SELECT * FROM sections WHERE title LIKE ?  AND enable = 1  ORDER BY position";
            String[] args = {"%" + searchWord + "%"};
            Cursor cursor = getReadableDatabase().rawQuery(query, args);
            return SectionDbItem.listFromCursor(cursor);
        }
    }

    /**
     * Returns the sections with this id as a list, empty when none is stored.
     */
    public ArrayList<SectionDbItem> getSectionsById(long id) {
        String selection = "_id = ?";
        String[] args = {String.valueOf(id)};
        Cursor cursor = getReadableDatabase().query("sections", null, selection, args, null, null, "position");
        return SectionDbItem.listFromCursor(cursor);
    }

    /**
     * Walks the cursor row by row and collects the _id of each section whose locked column is 0,
     * in position order. Disabled sections are included because only locked is tested.
     */
    public ArrayList<Long> getUnlockedSectionsIds() {
        String selection = "locked = ?";
        String[] args = {String.valueOf(0)};
        Cursor cursor = getReadableDatabase().query("sections", null, selection, args, null, null, "position");
        cursor.moveToFirst();
        ArrayList<Long> contests = new ArrayList<Long>();
        while (!cursor.isAfterLast()) {
            contests.add(cursor.getLong(cursor.getColumnIndex("_id")));
            cursor.moveToNext();
        }
        cursor.close();
        return contests;
    }

    /**
     * A null or empty word returns the titles of all sections, disabled ones included, while a
     * non-empty word returns only enabled sections whose title contains it. The cursor is read and
     * closed inside the callable, so subscribers receive a plain list.
     */
    public Observable<ArrayList<String>> getSectionsNames(String searchWord) throws Exception {
        return makeObservable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() {
                Cursor cursor = null;
                if (searchWord == null || searchWord.equals("")) {
                    cursor = getReadableDatabase().query("sections", null, null, null, null, null, "position");
                } else {
                    String query = "SELECT * FROM sections WHERE title LIKE ?  AND enable =1  ORDER BY position";
                    String[] args = {"%" + searchWord + "%"};
                    cursor = getReadableDatabase().rawQuery(query, args);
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
     * Maps each section id to a cursor of at most five files in position order and gathers the
     * cursors into one list that follows the order of ids; an empty id list emits an empty list.
     * The subscriber owns every cursor in the list and must close each one.
     */
    public Observable<List<Cursor>> getPreviewFiles(ArrayList<Long> ids) {

        return Observable.from(ids)
                .map(new Func1<Long, Cursor>() {
                    @Override
                    public Cursor call(Long id) {
                        String selection = "section_id = ?";
                        String[] args = {String.valueOf(id)};
                        return getReadableDatabase().query("files", null, selection,
                                args, null, null, "position", String.valueOf(5));
                    }
                }).toList().subscribeOn(Schedulers.computation());
    }

    /**
     * Synchronous version for one section, giving at most five files converted by
     * FileDbItem.toArrayList.
     */
    public ArrayList<FileDbItem> getPreviewFiles(Long id) {
        String selection = "section_id = ?";
        String[] args = {String.valueOf(id)};

        Cursor cursor = getReadableDatabase().query("files", null, selection,
                args, null, null, "position", String.valueOf(5));

        return FileDbItem.toArrayList(cursor);
    }

    /**
     * Emits a cursor over all files of the section, with no enable filter and no limit.
     */
    public Observable<Cursor> getFiles(final long id) throws Exception {
        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                String selection = "section_id = ?";
                String[] args = {String.valueOf(id)};

                return getReadableDatabase().query("files", null, selection,
                        args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Returns the whole files table in an order that changes on each call, because ORDER BY
     * RANDOM() draws a new value for every row; it is not limited to one row.
     */
    public Cursor getRandomFile() {
        return getReadableDatabase().query("files", null, null,
                null, null, null, "RANDOM()");
    }


    /**
     * At most one row is expected for the id; the cursor is empty when the file is not stored.
     */
    public Cursor getFileById(long fileid) {
        String selection = "_id = ?";
        String[] args = {String.valueOf(fileid)};

        return getReadableDatabase().query("files", null, selection,
                args, null, null, null);
    }

    /**
     * Returns the whole lessons table, disabled lessons included, in random order.
     */
    public Cursor getRandomLesson() {
        return getReadableDatabase().query("lessons", null, null,
                null, null, null, "RANDOM()");
    }

    /**
     * Wraps a Callable in an Observable that calls it once per subscription and emits its result
     * with onNext. Neither onCompleted nor onError is sent: an exception from the callable is
     * handed to L.e and not rethrown, so the subscriber then receives no item and no terminal
     * event. Building the Observable itself throws nothing, despite the declared clause.
     */
    private static <T> Observable<T> makeObservable(final Callable<T> func) throws Exception {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(func.call());
                } catch (Exception ex) {
                    L.e("Error:", ex.getMessage(), ex);
                }
            }
        });
    }

    /**
     * Each Datum carries one file together with its parent Section, so every iteration first
     * upserts the section and then the file, copying the section's parent_id onto the file row as
     * section_parent_id. A section shared by several files is rewritten once per file. A null
     * response or null data list commits an empty transaction.
     */
    public void putSections(SectionsKTLNResponse response) throws Exception {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            if (response != null && response.getData() != null) {
                for (Datum d : response.getData()) {
                    Section s = d.getSection();
                    values.clear();
                    values.put("_id", s.getId());
                    values.put("position", s.getPosition());
                    values.put("title", s.getTitle());
                    values.put("description", s.getDescription());
                    values.put("image_count", s.getImages_count());
                    values.put("enable", s.getEnable());
                    values.put("is_node", s.is_node());
                    values.put("created_at", s.getCreated_at());
                    values.put("parent_id", s.getParent_id());
                    values.put("updated_at", s.getUpdated_at());
                    values.put("locked", s.getLocked());
                    values.put("theme_ids", s.getThemesIds());


                    // CONFLICT_REPLACE replaces any stored row with the same _id; -1 means SQLite
                    // rejected the row, and the throw skips setTransactionSuccessful, so
                    // endTransaction rolls back every row written by this call.
                    long id = db.insertWithOnConflict("sections", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (id == -1) {
                        throw new Exception("insert in db error");
                    }

                    // сохраняем файл, который принадлежит категории

                    values.clear();
                    // The file row is keyed by the Datum's own id, while section_id links it to
                    // the section written just above.
                    values.put("_id", d.getId());
                    values.put("section_id", d.getSection_id());
                    values.put("section_parent_id", s.getParent_id());
                    values.put("position", d.getPosition());
                    values.put("url", d.getUri());
                    values.put("thumb_url", d.getThumb_uri());
                    values.put("enable", d.getEnable());
                    values.put("created_at", d.getCreated_at());
                    values.put("updated_at", d.getUpdated_at());
                    values.put("dark_url", d.getDark_image_uri());
                    values.put("dark_thumb_url", d.getDark_thumb_uri());

                    id = db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (id == -1) {
                        throw new Exception("insert in db error");
                    }
                }
            }

            // Reached only when every insert succeeded; without it endTransaction would discard
            // all the writes.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two passes remove local rows that the server list lacks. The first compares enabled local
     * sections with every Datum's section_id; the second compares every local file with every
     * Datum's id. response must not be null, and a null data list leaves idsServer empty, so every
     * candidate row is selected for deletion.
     */
    public void deleteSections(SectionsKTLNResponse response) {
        // удаляются только те категории и файлы, которых нет на сервере

        // удаляем те категории, которых нет на сервере

        List<Long> idsServer = new ArrayList<>();
        List<Long> idsDelete = new ArrayList<>();
        if (response.getData() != null) {
            for (Datum d : response.getData()) {
                idsServer.add(d.getSection_id());
            }
        }
        Cursor cursor = getSimpleSections();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            // List.contains compares Long values with equals, so ids boxed from the cursor and
            // from the response match by value.
            if (!idsServer.contains(id)) {
                idsDelete.add(id);
            }
            cursor.moveToNext();
        }
        cursor.close();


        // The WHERE clause is one "_id = ?" per id joined by OR, with the ids bound as arguments:
        // idsDelete [3, 8] gives "_id = ? OR _id = ?" with args ["3", "8"]. The OR is left off
        // after the element whose value equals the last element of the list.
        if (!idsDelete.isEmpty()) {
            final SQLiteDatabase db = getWritableDatabase();
            List<String> args = new ArrayList<>();
            String where = "";
            for (Long id : idsDelete) {
                args.add(String.valueOf(id));
                where += "_id = ?";
                if (!Objects.equals(id, idsDelete.get(idsDelete.size() - 1))) {
                    where += " OR ";  //если не последний ид
                }
            }
            // This delete runs outside any transaction, so it stays committed even if the file
            // pass below throws.
            db.delete("sections", where, args.toArray(new String[args.size()]));
        }


        // удаляем те файлы, которых нет на сервере

        idsServer = new ArrayList<>();
        idsDelete = new ArrayList<>();

        // Files are matched by the Datum id itself, not by its section id.
        if (response.getData() != null) {
            for (Datum d : response.getData()) {
                idsServer.add(d.getId());
            }
        }
        // Unlike the section pass, every file row is a candidate, including files of disabled
        // sections.
        cursor = getSimpleFiles();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            if (!idsServer.contains(id)) {
                idsDelete.add(id);
            }
            cursor.moveToNext();
        }


        if (!idsDelete.isEmpty()) {
            final SQLiteDatabase db = getWritableDatabase();
            List<String> args = new ArrayList<>();
            String where = "";
            for (Long id : idsDelete) {
                args.add(String.valueOf(id));
                where += "_id = ?";
                if (!Objects.equals(id, idsDelete.get(idsDelete.size() - 1))) {
                    where += " OR ";  //если не последний ид
                }
            }
            db.delete("files", where, args.toArray(new String[args.size()]));
        }
        cursor.close();
    }

    /**
     * Performs the same two-pass removal as the SectionsKTLNResponse overload, reading Datum items
     * from a SectionsResponse instead.
     */
    public void deleteSections(SectionsResponse response, long parent_id) {
        // удаляются только те категории и файлы, которых нет на сервере

        // удаляем те категории, которых нет на сервере

        List<Long> idsServer = new ArrayList<>();
        List<Long> idsDelete = new ArrayList<>();
        if (response.getData() != null) {
            for (Datum d : response.getData()) {
                idsServer.add(d.getSection_id());
            }
        }
        Cursor cursor = getSimpleSections();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            if (!idsServer.contains(id)) {
                idsDelete.add(id);
            }
            cursor.moveToNext();
        }
        cursor.close();


        if (!idsDelete.isEmpty()) {
            final SQLiteDatabase db = getWritableDatabase();
            List<String> args = new ArrayList<>();
            String where = "";
            for (Long id : idsDelete) {
                args.add(String.valueOf(id));
                where += "_id = ?";
                if (!Objects.equals(id, idsDelete.get(idsDelete.size() - 1))) {
                    where += " OR ";  //если не последний ид
                }
            }
            db.delete("sections", where, args.toArray(new String[args.size()]));
        }


        // удаляем те файлы, которых нет на сервере

        idsServer = new ArrayList<>();
        idsDelete = new ArrayList<>();

        if (response.getData() != null) {
            for (Datum d : response.getData()) {
                idsServer.add(d.getId());
            }
        }
        cursor = getSimpleFiles();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            if (!idsServer.contains(id)) {
                idsDelete.add(id);
            }
            cursor.moveToNext();
        }


        if (!idsDelete.isEmpty()) {
            final SQLiteDatabase db = getWritableDatabase();
            List<String> args = new ArrayList<>();
            String where = "";
            for (Long id : idsDelete) {
                args.add(String.valueOf(id));
                where += "_id = ?";
                if (!Objects.equals(id, idsDelete.get(idsDelete.size() - 1))) {
                    where += " OR ";  //если не последний ид
                }
            }
            db.delete("files", where, args.toArray(new String[args.size()]));
        }
        cursor.close();
    }

    /**
     * Список курсов
     */
    public void putCourses(CoursesResponse response) throws Exception {
        // A null response writes nothing; a non-null one must carry a non-null data list. Every
        // course is upserted by _id in one transaction, and the first failed insert throws and
        // rolls back the whole batch. lessonids and themes_ids are stored as given; other methods
        // here parse them as bracketed, comma-separated text such as "[3, 5, 8]".
        if (response != null) {
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();

                for (Course c : response.getData()) {
                    values.clear();
                    values.put("_id", c.getId());
                    values.put("enable", c.getEnable());
                    values.put("locked", c.getLocked());
                    values.put("description", c.getDescription());
                    values.put("image_url", c.getImageUrl());
                    values.put("name", c.getName());
                    values.put("position", c.getPosition());
                    values.put("lessonids", c.getLessonIds());
                    values.put("skill_lvl_id", c.getSkill_level_id());
                    values.put("themes_ids", c.getTheme_ids());


                    long id = db.insertWithOnConflict("courses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (id == -1) {
                        throw new Exception("insert in db error");
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Upserts lessons without removing the stored ones first.
     */
    public void putLessons(LessonsResponse response) throws Exception {
        putLessons(response, false);
    }

    /**
     * Список уроков
     */
    public void putLessons(LessonsResponse response, Boolean deleteOld) throws Exception {
        // Writes only when the response holds at least one lesson, so an empty reply never empties
        // the table, even with deleteOld. With deleteOld the lessons table is cleared first in the
        // same transaction, while lesson_step and lesson_steps_data rows stay and are overwritten
        // by id. Any failed insert throws and rolls everything back, the delete included.
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            if (response.getData() != null && response.getData().size() > 0) {

                // вносим изменения только если пришёл список уроков

                //удаляем старые уроки
                if (deleteOld)
                    db.delete("lessons", null, null);

                //сохраняем уроки
                for (gartevo.sketchar.base.response.schoolnet.Datum l : response.getData()) {
                    values.clear();
                    values.put("_id", l.getId());
                    values.put("product_id", l.getProductId());
                    values.put("position", l.getPosition());
                    values.put("title", l.getTitle());
                    // All three title columns receive the same server title.
                    values.put("title_ru", l.getTitle());
                    values.put("title_eng", l.getTitle());
                    values.put("subtitle", l.getSubtitle());
                    values.put("image_url", l.getImageUrl());
                    values.put("thumb_url", l.getThumbUrl());
                    // Booleans from ContentValues are stored as 1 or 0, the values the locked = 0
                    // and enabled = 1 filters elsewhere compare against.
                    values.put("locked", l.isLocked());
                    values.put("new", l.getIsNew());
                    values.put("enabled", l.isEnable());
                    values.put("themes_ids", l.getTheme_ids());
                    values.put("skill_level_id", l.getSkillLevelId());

                    long id = db.insertWithOnConflict("lessons", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (id == -1) {
                        throw new Exception("insert in db error");
                    }

                    //сохраняем шаги урока

                    if (l.getSteps() != null) {
                        for (Step step : l.getSteps()) {

                            // A step is stored only when it has both an image and a description; a
                            // step missing either one is skipped entirely rather than stored in
                            // part.
                            if (step.getImage()!= null && step.getDescription() != null){
                                values.clear();
                                // Each stored step becomes three rows: the step in lesson_step
                                // pointing at image_id and description_id, then the image and the
                                // text as two lesson_steps_data rows under their own _id values,
                                // each tagged with lesson_id and step_id. getAllSteps and
                                // getSurroundSteps find the data rows again through those two ids.
                                values.put("_id", step.getId());
                                values.put("lesson_id", l.getId());
                                values.put("position", step.getPosition());
                                values.put("image_id", step.getImage().getId());
                                values.put("description_id", step.getDescription().getId());
                                values.put("instrument_ids", step.getInstrumentIds());

                                id = db.insertWithOnConflict("lesson_step", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                if (id == -1) {
                                    throw new Exception("insert in db error");
                                }

                                // сохраняем данные по картинке
                                values.clear();
                                values.put("_id", step.getImage().getId());
                                values.put("lesson_id", l.getId());
                                values.put("step_id", step.getId());
                                values.put("position", step.getImage().getPosition());
                                values.put("type", step.getImage().getType());
                                // The image URL fills both image_filename and image_url.
                                values.put("image_filename", step.getImage().getImageUrl());
                                values.put("image_url", step.getImage().getImageUrl());

                                id = db.insertWithOnConflict("lesson_steps_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                if (id == -1) {
                                    throw new Exception("insert in db error");
                                }

                                // сохраняем данные по тексту

                                values.clear();
                                values.put("_id", step.getDescription().getId());
                                values.put("lesson_id", l.getId());
                                values.put("step_id", step.getId());
                                values.put("position", step.getDescription().getPosition());
                                values.put("type", step.getDescription().getType());
                                values.put("text", step.getDescription().getText());
                                // The same text fills text, text_ru and text_eng.
                                values.put("text_ru", step.getDescription().getText());
                                values.put("text_eng", step.getDescription().getText());
                                id = db.insertWithOnConflict("lesson_steps_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                if (id == -1) {
                                    throw new Exception("insert in db error");
                                }
                            }
                        }
                    }

                    // For a lesson flagged new, every course whose lessonids text contains the
                    // lesson id is flagged new as well. The four LIKE patterns assume a ",
                    // "-separated list: for lesson 7 they are "[7]", "[7,%", "%, 7,%" and "%, 7]",
                    // which match "[7]", "[7, 9]", "[3, 7, 9]" and "[3, 7]" but not "[17, 9]" or
                    // "[3, 70]".
                    if (l.getIsNew()) {
                        // помечаем как новые все курсы, в которые входит этот урок
                        String lessonIdStr = String.valueOf(l.getId());
                        String str21 = "[" + lessonIdStr + "]";
                        String str22 = "[" + lessonIdStr + ",%";
                        String str23 = "%, " + lessonIdStr + ",%";
                        String str24 = "%, " + lessonIdStr + "]";

                        String[] selectionArgs = {str21, str22, str23, str24};
                        String[] keywords = {"", "", "", ""};
                        String likeOperand = "LIKE ?";
                        String whereOperand = "OR";
                        // Builds "lessonids LIKE ? OR lessonids LIKE ? OR lessonids LIKE ? OR
                        // lessonids LIKE ?", one clause per entry of keywords. Only the length of
                        // keywords is used, so it must match the number of selectionArgs.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < keywords.length; i++) {
                            // We include the OR operator in all cases
                            // except for the first word
                            if (i > 0) {
                                builder.append(" ").append(whereOperand).append(" ");
                            }
                            builder.append("lessonids")
                                    .append(" ")
                                    .append(likeOperand);
                        }
                        ContentValues values0 = new ContentValues();
                        values0.put("new", 1);
                        // The update runs inside the lesson transaction, so a later failed insert
                        // also undoes these course flags.
                        int updated = db.update("courses", values0, builder.toString(), selectionArgs);

                        L.d("created_at", updated + " updated");
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Tab 0 lists lessons; any other tab value lists courses.
     */
    public Observable<Cursor> getLessonsList(int lessonsTab, String searchWord) throws Exception {
        if (lessonsTab == 0)
            return getLessonsList(searchWord);
        else return getCoursesList(searchWord);
    }

    /**
     * Synchronous form of getLessonsList(int, String). Here the lesson branch sorts lessons
     * flagged new first (new DESC), then by skill level and position, which the Observable lesson
     * query does not do.
     */
    public Cursor getLessonsListC(int lessonsTab, String searchWord) {
        final Cursor cursor;

        if (lessonsTab == 0) {
            if (searchWord == null || searchWord.equals("")) {
                String query = "SELECT * FROM lessons WHERE enabled = 1  ORDER BY new DESC , skill_level_id , position ASC ";
                cursor = getReadableDatabase().rawQuery(query, null);
            } else {
                String query = "SELECT * FROM lessons WHERE title LIKE ?  AND enabled = 1  ORDER BY new DESC , skill_level_id , position ASC ";
                String[] selectionArgs = {"%" + searchWord + "%"};
                cursor = getReadableDatabase().rawQuery(query, selectionArgs);
            }
            return cursor;
        }

        // The course branch below builds an extra SELECT column and ORDER BY term for each
        // favourite theme.
        String orderRes = "";
        String caseRow = "";
        String[] res = null;

        ArrayList<Long> ids = new ArrayList<>();
        if (searchWord == null || searchWord.equals("")) {
            // With no search word, courses tagged with one of the user's favourite themes move to
            // the top. The favourite ids are read from Hawk under
            // "onboarding_extra_favourite_categories"; when that key is absent res stays null and
            // courses sort by position only.
            if (Hawk.contains("onboarding_extra_favourite_categories")) {
                // The stored value must be an ArrayList of Long; any other type fails with
                // ClassCastException at this cast or while iterating.
                ids = (ArrayList<Long>) Hawk.get("onboarding_extra_favourite_categories");

                ArrayList<String> result = new ArrayList<>();

                for (Long dataListItem : ids) {
                    // The argument has no % around it, so LIKE acts as an equality test with
                    // "[id]" and matches only courses whose themes_ids holds exactly that one
                    // theme.
                    String arg = "[" + dataListItem.toString() + "]";
                    result.add(arg);

                    // Each favourite adds one computed 0/1 column and one sort term. Favourites
                    // [5, 9] give SELECT * ,themes_ids LIKE ? AS 'theme_5' ,themes_ids LIKE ? AS
                    // 'theme_9' FROM courses WHERE enable = 1 ORDER BY theme_5 DESC, theme_9
                    // DESC,position with args ["[5]", "[9]"]. Courses of the first favourite come
                    // first, then those of the second, then the rest by position. The ids are
                    // Longs, so only numbers enter the SQL text.
                    String afragment = "%s ,themes_ids LIKE ? AS 'theme_%s'";
                    caseRow = String.format(afragment, caseRow, dataListItem);

                    String orderRow = "%s theme_%s DESC,";
                    orderRes = String.format(orderRow, orderRes, dataListItem);
                }
                res = result.toArray(new String[0]);
            }
            String query = "SELECT *" + caseRow + " FROM courses WHERE enable = 1  ORDER BY " + orderRes + "position";
            cursor = getReadableDatabase().rawQuery(query, res);

        } else {
            // A search word matches anywhere in the course name and skips the favourite ordering.
            String query = "SELECT * FROM courses WHERE name LIKE ?  AND enable = 1  ORDER BY position";
            String[] selectionArgs = {"%" + searchWord + "%"};
            cursor = getReadableDatabase().rawQuery(query, selectionArgs);
        }
        return cursor;
    }

    /**
     * Lessons are ordered by skill level and then position, with no new-first ordering.
     */
    public Observable<Cursor> getLessonsList(String searchWord) throws Exception {

        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                final Cursor cursor;

                if (searchWord == null || searchWord.equals("")) {
                    String query = "SELECT * FROM lessons WHERE enabled = 1  ORDER BY skill_level_id , position";
                    cursor = getReadableDatabase().rawQuery(query, null);
                } else {
                    String query = "SELECT * FROM lessons WHERE title LIKE ?  AND enabled = 1  ORDER BY skill_level_id , position";
                    String[] selectionArgs = {"%" + searchWord + "%"};
                    cursor = getReadableDatabase().rawQuery(query, selectionArgs);
                }
                return cursor;
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Every course, disabled ones included, in position order.
     */
    public Cursor getAllCourses() throws Exception {
        return getReadableDatabase().query("courses", null, null, null, null, null, "position");
    }

    /**
     * Observable form of the course branch of getLessonsListC, with the same favourite-theme
     * ordering from Hawk and the same name search, queried on a computation thread when
     * subscribed.
     */
    public Observable<Cursor> getCoursesList(String searchWord) throws Exception {

        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                final Cursor cursor;

                String orderRes = "";
                String caseRow = "";
                String[] res = null;

                if (searchWord == null || searchWord.equals("")) {
                    ArrayList<Long> ids = new ArrayList<>();
                    if (Hawk.contains("onboarding_extra_favourite_categories")) {
                        ids = (ArrayList<Long>) Hawk.get("onboarding_extra_favourite_categories");

                        ArrayList<String> result = new ArrayList<>();
                        for (Long dataListItem : ids) {
                            String arg = "[" + dataListItem.toString() + "]";
                            result.add(arg);

                            String afragment = "%s ,themes_ids LIKE ? AS 'theme_%s'";
                            caseRow = String.format(afragment, caseRow, dataListItem);

                            String orderRow = "%s theme_%s DESC,";
                            orderRes = String.format(orderRow, orderRes, dataListItem);
                        }
                        res = result.toArray(new String[0]);
                    }
                    String query = "SELECT *" + caseRow + " FROM courses WHERE enable = 1  ORDER BY " + orderRes + "position";
                    cursor = getReadableDatabase().rawQuery(query, res);
                } else {
                    String query = "SELECT * FROM courses WHERE name LIKE ?  AND enable = 1  ORDER BY position";
                    String[] selectionArgs = {"%" + searchWord + "%"};
                    cursor = getReadableDatabase().rawQuery(query, selectionArgs);
                }
                return cursor;
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * lesons_ids is pasted into the SQL text inside IN ( ... ), so it must already be a
     * comma-separated list of numbers such as "3, 5" (a lessonids value without its brackets);
     * only the search word is bound. For "3, 5" and "cat" the query is SELECT * FROM lessons WHERE
     * _id IN (3, 5)  AND title LIKE ?  AND enabled = 1  ORDER BY position, so results follow
     * position, not the order of the ids.
     */
    public Observable<Cursor> getLessonsList(final String lesons_ids, String searchWord) throws Exception {
        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {

                String searchOption = "";
                String[] selectionArgs = null;
                if (searchWord != null && !searchWord.equals("")) {
                    searchOption = " AND title LIKE ? ";
                    selectionArgs = new String[]{"%" + searchWord + "%"};
                }
                String query = "SELECT * FROM lessons WHERE _id IN (" + lesons_ids + ") " + searchOption + " AND enabled = 1  ORDER BY position";
                return getReadableDatabase().rawQuery(query, selectionArgs);
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Synchronous version of the Observable above with the same id-list rule; the caller closes
     * the cursor.
     */
    public Cursor getLessonsListC(String lesons_ids, String searchWord) {
        final Cursor cursor;

        String searchOption = "";
        String[] selectionArgs = null;
        if (searchWord != null && !searchWord.equals("")) {
            searchOption = " AND title LIKE ? ";
            selectionArgs = new String[]{"%" + searchWord + "%"};
        }
        String query = "SELECT * FROM lessons WHERE _id IN (" + lesons_ids + ") " + searchOption + " AND enabled = 1  ORDER BY position";
        cursor = getReadableDatabase().rawQuery(query, selectionArgs);

        return cursor;
    }

    /**
     * Returns null when getFreeLessonsList finds no course row, an empty list when that course has
     * no free lessons, and otherwise the lesson ids as strings in position order.
     */
    public ArrayList<String> getFreeLessonsIdsList() {
        ArrayList<String> lessonIds = new ArrayList<>();
        Cursor cursor = getFreeLessonsList();
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            lessonIds.add(cursor.getString(cursor.getColumnIndex("_id")));
            cursor.moveToNext();
        }
        cursor.close();
        return lessonIds;
    }

    /**
     * Reads lessonids of the course with _id 4 and cuts off its first and last characters, turning
     * "[3, 5]" into "3, 5", then returns the enabled, unlocked lessons among those ids in position
     * order. The course cursor is closed here; the lesson cursor belongs to the caller. Returns
     * null when that course is not stored.
     */
    public Cursor getFreeLessonsList() {
        String selection = "_id = ?";
        String[] args = {"4"};
        Cursor cursor = getReadableDatabase().query("courses", null, selection, args, null, null, "position");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String lessonIds = cursor.getString(cursor.getColumnIndex("lessonids"));
            cursor.close();
            lessonIds = lessonIds.substring(1, lessonIds.length() - 1);
            String query = "SELECT * FROM lessons WHERE _id IN (" + lessonIds + ")  AND enabled = 1  AND locked = 0  ORDER BY position";
            return getReadableDatabase().rawQuery(query, null);
        }
        return null;
    }

    /**
     * Reads the lesson synchronously through getLessonDbItem.
     */
    public LessonDbItem getLesson(final long lesson_id) throws Exception {
        return getLessonDbItem(lesson_id);
    }

    /**
     * Emits a cursor over the lesson with this id, queried on a computation thread.
     */
    public Observable<Cursor> getLessonObservable(final long lesson_id) throws Exception {
        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                String selection = "_id = ?";
                String[] args = {String.valueOf(lesson_id)};

                return getReadableDatabase().query("lessons", null, selection, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Returns the first item LessonDbItem.Companion.fromProductCursor builds from the row with
     * this id, or null when no such lesson is stored.
     */
    public LessonDbItem getLessonDbItem(final long lesson_id) throws Exception {
        final String selection = "_id = ?";
        String[] args = {String.valueOf(lesson_id)};

        Cursor cursor = getReadableDatabase().query("lessons", null, selection, args, null, null, "position");
        ArrayList<LessonDbItem> lessonItems = LessonDbItem.Companion.fromProductCursor(cursor);
        if (lessonItems.size() > 0)
            return lessonItems.get(0);
        else return null;
    }

    /**
     * Emits a cursor over the lesson's lesson_step rows in position order.
     */
    public Observable<Cursor> getSteps(final long lesson_id) throws Exception {
        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                String selection = "lesson_id = ?";
                String[] args = {String.valueOf(lesson_id)};

                return getReadableDatabase().query("lesson_step", null, selection, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Emits a cursor over the lesson_steps_data rows tagged with this step, both the image row and
     * the text row, in position order.
     */
    public Observable<Cursor> getStepData(final long step_id) throws Exception {
        return makeObservable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                String selection = "step_id = ?";
                String[] args = {String.valueOf(step_id)};

                return getReadableDatabase().query("lesson_steps_data", null, selection, args, null, null, "position");
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Rebuilds Step objects for a lesson: for each lesson_step row in position order it loads the
     * image row and the text row from lesson_steps_data through the ids stored on the step. Both
     * data rows must exist, because moveToFirst on an empty cursor leaves no current row and
     * reading from it then throws.
     */
    public ArrayList<Step> getAllSteps(final long lesson_id) {

        String selection = "lesson_id = ?";
        String[] args = {String.valueOf(lesson_id)};
        Cursor cursorSteps = getReadableDatabase().query("lesson_step", null, selection, args, null, null, "position");

        ArrayList<Step> stepsArray = new ArrayList<>();

        cursorSteps.moveToFirst();
        while (!cursorSteps.isAfterLast()) {
            Step stp = new Step();
            stp.setId(cursorSteps.getLong(cursorSteps.getColumnIndex("_id")));
            // The step position is the cursor's row index, 0 for the first step, not the stored
            // position column.
            stp.setPosition(cursorSteps.getPosition());
            // instrument_ids is read back as a single int.
            stp.setInstruments(cursorSteps.getInt(cursorSteps.getColumnIndex("instrument_ids")));

            long image_id = cursorSteps.getLong(cursorSteps.getColumnIndex("image_id"));
            long description_id = cursorSteps.getLong(cursorSteps.getColumnIndex("description_id"));

            String imgSelection = "_id = ?";
            String[] imgSelectionArgs = {String.valueOf(image_id)};
            Cursor cursorStepImgData = getReadableDatabase().query("lesson_steps_data", null, imgSelection, imgSelectionArgs, null, null, "position");
            cursorStepImgData.moveToFirst();
            Image img = new Image();
            img.setId(image_id);
            // The image cursor holds one row, so this sets the image position to 0 rather than the
            // stored value.
            img.setPosition(cursorStepImgData.getPosition());
            img.setImageUrl(cursorStepImgData.getString(cursorStepImgData.getColumnIndex("image_url")));
            img.setType(cursorStepImgData.getString(cursorStepImgData.getColumnIndex("type")));
            stp.setImage(img);
            cursorStepImgData.close();

            String descrSelection = "_id = ?";
            String[] descrSelectionArgs = {String.valueOf(description_id)};
            Cursor cursorStepTxtData = getReadableDatabase().query("lesson_steps_data", null, descrSelection, descrSelectionArgs, null, null, "position");
            cursorStepTxtData.moveToFirst();
            Description description = new Description();
            description.setId(description_id);

            int position = cursorStepTxtData.getInt(cursorStepTxtData.getColumnIndex("position"));

            description.setPosition(position);
            String text = cursorStepTxtData.getString(cursorStepTxtData.getColumnIndex("text"));
            description.setText(text);
            description.setType(cursorStepTxtData.getString(cursorStepTxtData.getColumnIndex("type")));
            stp.setDescription(description);
            cursorStepTxtData.close();

            cursorSteps.moveToNext();
            stepsArray.add(stp);
        }
        cursorSteps.close();
        return stepsArray;
    }

    /**
     * Получение шага урока вместе с соседними
     */
    public Observable<ArrayList<Step>> getSurroundSteps(final long lesson_id, final int position) throws Exception {
        // Loads the step at position together with its neighbours: args bind position - 1,
        // position and position + 1, so position 4 fetches stored positions 3, 4 and 5, and
        // position 0 fetches 0 and 1 unless a step is stored at -1. Unlike getAllSteps, step and
        // image positions come from their position columns, and both data rows must exist for each
        // step.
        return makeObservable(new Callable<ArrayList<Step>>() {
            @Override
            public ArrayList<Step> call() {

                String selection = "lesson_id = ? AND ( position = ? OR position = ? OR position = ? )";

                // шаги: выбранный, предыдущий и следующий
                String[] args = {String.valueOf(lesson_id), String.valueOf(position - 1), String.valueOf(position), String.valueOf(position + 1)};
                Cursor cursorSteps = getReadableDatabase().query("lesson_step", null, selection, args, null, null, "position");

                ArrayList<Step> stepsArray = new ArrayList<>();

                cursorSteps.moveToFirst();
                while (!cursorSteps.isAfterLast()) {
                    Step stp = new Step();
                    stp.setId(cursorSteps.getLong(cursorSteps.getColumnIndex("_id")));
                    stp.setPosition(cursorSteps.getInt(cursorSteps.getColumnIndex("position")));

                    long image_id = cursorSteps.getLong(cursorSteps.getColumnIndex("image_id"));
                    long description_id = cursorSteps.getLong(cursorSteps.getColumnIndex("description_id"));

                    String imgSelection = "_id = ?";
                    String[] argsImg = {String.valueOf(image_id)};
                    Cursor cursorStepImgData = getReadableDatabase().query("lesson_steps_data", null, imgSelection, argsImg, null, null, "position");
                    cursorStepImgData.moveToFirst();
                    Image img = new Image();
                    img.setId(image_id);
                    img.setPosition(cursorStepImgData.getInt(cursorStepImgData.getColumnIndex("position")));
                    img.setImageUrl(cursorStepImgData.getString(cursorStepImgData.getColumnIndex("image_url")));
                    img.setType(cursorStepImgData.getString(cursorStepImgData.getColumnIndex("type")));
                    stp.setImage(img);
                    cursorStepImgData.close();

                    String descrSelection = "_id = ?";
                    String[] descrSelectionArgs = {String.valueOf(description_id)};
                    Cursor cursorStepTxtData = getReadableDatabase().query("lesson_steps_data", null, descrSelection, descrSelectionArgs, null, null, "position");
                    cursorStepTxtData.moveToFirst();
                    Description description = new Description();
                    description.setId(description_id);

                    // This local position shadows the method parameter only inside the loop; args
                    // was built before the loop, so the selection still uses the requested
                    // position.
                    int position = cursorStepTxtData.getInt(cursorStepTxtData.getColumnIndex("position"));

                    description.setPosition(position);
                    String text = cursorStepTxtData.getString(cursorStepTxtData.getColumnIndex("text"));
                    description.setText(text);
                    description.setType(cursorStepTxtData.getString(cursorStepTxtData.getColumnIndex("type")));
                    stp.setDescription(description);
                    cursorStepTxtData.close();

                    cursorSteps.moveToNext();
                    stepsArray.add(stp);
                }
                cursorSteps.close();

                return stepsArray;
            }
        }).subscribeOn(Schedulers.computation());
    }

    public void addProject(final String fileName, boolean locked, boolean onScreen) throws Exception {
    }

    /**
     * Creates a projects row for a local file with transparence 0.5, no shift, scale 1, no
     * rotation, course_id and step -1, is_sync 3 and is_deleted 0. Both timestamps are the current
     * time from ProjectsTable.getCurrentStringDate. type must not be null.
     */
    public void addProject(final String fileName, boolean locked, String type) throws Exception {

        final SQLiteDatabase db = getWritableDatabase();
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
            values.put("locked", locked);
            values.put("is_sync", 3);
            values.put("is_deleted", 0);
            // is_brush is 1 when the type text contains "BR": "BRPicture" gives 1 and "ARVideo"
            // gives 0.
            values.put("is_brush", (type.contains("BR")) ? 1 : 0);
            values.put("type", type);
            values.put("created_at", ProjectsTable.getCurrentStringDate());
            values.put("updated_at", ProjectsTable.getCurrentStringDate());

            // A result of -1 throws before setTransactionSuccessful, so nothing from this call is
            // kept.
            long id = db.insertWithOnConflict("projects", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            if (id == -1) {
                throw new Exception("insert in db error");
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the row with _id localId from the server project, with is_sync 1 and its transform,
     * sketch, lesson and step values. CONFLICT_REPLACE deletes a conflicting row and inserts a new
     * one, so columns not set here, such as is_brush, fall back to their defaults instead of
     * keeping old values. Runs without a transaction.
     */
    public void replaceProjectInDb(String localProjName, Long localId, ProjectsData serverproj) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", localId);
        values.put("filename", localProjName);
        values.put("server_id", serverproj.getId());
        values.put("transparence", serverproj.getAlpha());
        values.put("shift_x", serverproj.getShiftX());
        values.put("shift_y", serverproj.getShiftY());
        values.put("scale", serverproj.getScale());
        values.put("rotate", serverproj.getRotation());
        values.put("sketch_id", serverproj.getSketchId());
        values.put("course_id", serverproj.getLessonId());
        values.put("step", serverproj.getLessonStepIndex());
        values.put("locked", false);
        values.put("is_sync", 1);
        values.put("is_deleted", 0);
        values.put("type", serverproj.getType());
        values.put("created_at", ProjectsTable.getStringDate(serverproj.getCreatedTimestamp()));
        values.put("updated_at", ProjectsTable.getStringDate(serverproj.getUpdatedTimestamp()));

        db.insertWithOnConflict("projects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Same defaults as addProject, but with is_sync 0, the caller's is_brush, no type column and
     * timestamps converted by ProjectsTable.getStringDate; it runs without a transaction.
     */
    public void addProjectFromServer(final String fileName, final boolean locked, final long timeCreated, final long timeUpdated, boolean brush) throws Exception {
        final SQLiteDatabase db = getWritableDatabase();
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
        values.put("locked", locked);
        values.put("is_sync", 0);
        values.put("is_deleted", 0);
        values.put("is_brush", brush ? 1 : 0);
        values.put("created_at", ProjectsTable.getStringDate(timeCreated));
        values.put("updated_at", ProjectsTable.getStringDate(timeUpdated));
        if (db.insertWithOnConflict("projects", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
            throw new Exception("insert in db error");
        }
    }

    /**
     * Обновление параметров проекта
     */
    public void updateProjectFromServer(final String filename, final float alpha, final float shiftX, final float shiftY, final float scale,
                                        final float rotation, final long sketchId, final long lesson, final int step, final long updatedAt, String proj_type) throws Exception {

        // Rewrites the transform, lesson and sync fields of every projects row with this filename.
        // A lesson or sketch id of 0 is stored as -1, the value addProject writes for a new
        // project: lesson 0 and sketchId 12 store course_id -1 and sketch_id 12. created_at is
        // left as stored.
        long lesson1 = (lesson == 0) ? -1 : lesson;
        long sketchId1 = (sketchId == 0) ? -1 : sketchId;

        final SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(filename)};
        ContentValues values = new ContentValues();
        values.clear();
        values.put("filename", filename);
        values.put("transparence", alpha);
        values.put("shift_x", shiftX);
        values.put("shift_y", shiftY);
        values.put("scale", scale);
        values.put("rotate", rotation);
        values.put("sketch_id", sketchId1);
        values.put("course_id", lesson1);
        values.put("step", step);
        values.put("is_sync", 0);
        values.put("is_deleted", 0);
        values.put("is_brush", (proj_type.contains("BR")) ? 1 : 0);
        values.put("type", proj_type);
        values.put("updated_at", ProjectsTable.getStringDate(updatedAt));

        // update returns the number of changed rows, so an unknown filename yields 0 and no row is
        // created.
        int updated = db.update("projects", values, "filename = ?", args);
        if (updated == -1) {
            throw new Exception("insert in db error");
        }
    }

    /**
     * *** Проекты - zip-архивы
     */
    public void deleteZipProject(String filename) {
        // Deletes from projects_zip by filename without a transaction; an unknown name changes
        // nothing.
        String[] args = {String.valueOf(filename)};
        getWritableDatabase().delete("projects_zip", "filename = ?", args);
    }

    /**
     * Обновление проекта в БД (если его нет, то добавление)
     */
    public void updateZipProject(String filename, String proj_type) {
        // In one transaction, inserts a new projects_zip row when the filename is unknown, or else
        // only refreshes updated_at to the current time; proj_type is used only for a new row.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (!existsZipProject(filename)) {
                addZipProject(filename, proj_type, db);
            } else {
                String[] args = {String.valueOf(filename)};
                ContentValues values = new ContentValues();
                values.clear();
                values.put("updated_at", ProjectsTable.getCurrentStringDate());

                db.update("projects_zip", values, "filename = ?", args);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts a projects_zip row from server work data. A new row receives only the non-null
     * fields, type "UNDEFINED" when the server sends none, and timestamps converted by
     * ProjectsTable.getStringDate. Both paths set is_sync 2 and clear is_deleted.
     */
    public void updateZipProject(String name, WorksData work) {
        if (!existsZipProject(name)) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("filename", name);
            if (work.getId() != null) {
                values.put("server_id", work.getId());
            }
            if (work.getName() != null) {
                values.put("project_name", work.getName());
            }
            if (work.getProject_url() != null) {
                values.put("project_url", work.getProject_url());
            }
            if (work.getThumb_url() != null) {
                values.put("thumb_url", work.getThumb_url());
            }
            values.put("is_sync", 2);
            values.put("is_deleted", 0);
            values.put("type", (work.getType() != null) ? work.getType() : "UNDEFINED");
            if (work.getCreated_timestamp() != null) {
                values.put("created_at", ProjectsTable.getStringDate(work.getCreated_timestamp()));
            }
            if (work.getUpdated_timestamp() != null) {
                values.put("updated_at", ProjectsTable.getStringDate(work.getUpdated_timestamp()));
            }
            getWritableDatabase().insertWithOnConflict("projects_zip", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // An existing row gets server_id, name, URLs and updated_at overwritten even when they
            // are null, while its type and created_at stay as stored.
            String[] args = {String.valueOf(name)};
            ContentValues values = new ContentValues();
            values.clear();
            values.put("filename", name);
            values.put("server_id", work.getId());
            values.put("project_name", work.getName());
            values.put("project_url", work.getProject_url());
            values.put("thumb_url", work.getThumb_url());
            values.put("is_sync", 2);
            values.put("is_deleted", 0);

            values.put("updated_at", ProjectsTable.getStringDate(work.getUpdated_timestamp()));

            getWritableDatabase().update("projects_zip", values, "filename = ?", args);
        }
    }

    /**
     * Добавление проекта в архив
     */
    public void addZipProject(final String filename, String proj_type) {
        // Public form that writes through its own writable database instead of a caller's
        // transaction.
        addZipProject(filename, proj_type, getWritableDatabase());
    }

    /**
     * Inserts with current timestamps, is_sync 3 and is_deleted 0. Taking the caller's db lets
     * updateZipProject run it inside its transaction.
     */
    private void addZipProject(final String filename, String proj_type, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("filename", filename);
        values.put("created_at", ProjectsTable.getCurrentStringDate());
        values.put("type", proj_type);
        values.put("is_sync", 3);
        values.put("is_deleted", 0);
        values.put("updated_at", ProjectsTable.getCurrentStringDate());

        db.insert("projects_zip", null, values);
    }

    /**
     * Удаление проекта
     */
    public void markProjectToRemove(final String filename, boolean existsOnServer) throws Exception {
        // Works on the legacy projects table; a filename with no row changes nothing.
        Cursor projCursor = getOldProject(filename);

        if (projCursor != null && projCursor.getCount() > 0) {
            projCursor.moveToFirst();
            int isSync = projCursor.getInt(projCursor.getColumnIndex("is_sync"));
            projCursor.close();

            // A project is only flagged is_deleted = 1 when the caller reports it on the server
            // and SyncUtils.isOnServer accepts its is_sync value; in every other case its row is
            // deleted at once.
            if (existsOnServer && SyncUtils.isOnServer(isSync)) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    String[] args = {String.valueOf(filename)};
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);
                    int deleted = db.update("projects", values, "filename = ?", args);
                    if (deleted == -1) {
                        throw new Exception("insert in db error");
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

            } else {
                // removeProject runs its own transaction, separate from the read above.
                removeProject(filename);
            }
        }
    }

    /**
     * Пометка на удаление
     */
    public void markProjectToRemoveById(long projLocalId) throws Exception {
        // Reads projects_zip by local id, the table getProject targets, and flags or deletes the
        // row there; only SyncUtils.isOnServer decides between the two. An unknown id changes
        // nothing.
        Cursor projCursor = getProject(projLocalId);

        if (projCursor.getCount() > 0) {
            projCursor.moveToFirst();
            int isSync = projCursor.getInt(projCursor.getColumnIndex("is_sync"));
            projCursor.close();

            if (SyncUtils.isOnServer(isSync)) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    String[] args = {String.valueOf(projLocalId)};
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);

                    int deleted = db.update("projects_zip", values, "_id = ?", args);

                    if (deleted == -1) {
                        throw new Exception("insert in db error");
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

            } else {
                removeZipProject(projLocalId);
            }

        }
    }


    /**
     * Полное удаление
     */
    public void removeZipProject(long projLocalId) {
        // Deletes the projects_zip row with this local id; a missing id removes nothing.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(projLocalId)};
            int deleted = db.delete("projects_zip", "_id = ?", args);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // *** Проекты (старая таблица)

    public void removeProject(String filename) {
        // Deletes from the legacy projects table by filename.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(filename)};
            int deleted = db.delete("projects", "filename = ?", args);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeZipProject(String filename) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(filename)};
            int deleted = db.delete("projects_zip", "filename = ?", args);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeProject(long projLocalId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(projLocalId)};
            int deleted = db.delete("projects", "_id = ?", args);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // *** Проекты - zip-архивы

    public Cursor getProject(final long id) {
        // Reads projects_zip, not the legacy projects table.
        String selection = "_id = ?";
        String[] args = {String.valueOf(id)};
        return getReadableDatabase().query("projects_zip", null, selection, args, null, null, "_id");
    }

    public Cursor getProject(final String filename) {
        String selection = "filename = ?";
        String[] args = {String.valueOf(filename)};
        return getReadableDatabase().query("projects_zip", null, selection, args, null, null, "_id");
    }

    /**
     * Reads the legacy projects table by filename.
     */
    public Cursor getOldProject(final String filename) {
        String selection = "filename = ?";
        String[] args = {String.valueOf(filename)};
        return getReadableDatabase().query("projects", null, selection, args, null, null, "_id");
    }

    /**
     * Получение параметров проекта
     */
    public Cursor getProjectLocal(final long id) {
        // Reads the legacy projects table by local id.
        String selection = "_id = ?";
        String[] args = {String.valueOf(id)};
        return getReadableDatabase().query("projects", null, selection, args, null, null, "_id");
    }

    /**
     * Existence check on the legacy table; the cursor is closed before returning.
     */
    public boolean existsProject(final String filename) {
        String selection = "filename = ?";
        String[] args = {String.valueOf(filename)};
        Cursor cursor = getReadableDatabase().query("projects", null, selection, args, null, null, "_id");
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Existence check on projects_zip; the cursor is closed before returning.
     */
    public boolean existsZipProject(final String filename) {
        String selection = "filename = ?";
        String[] args = {String.valueOf(filename)};
        Cursor cursor = getReadableDatabase().query("projects_zip", null, selection, args, null, null, "_id");
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Sets is_sync on the projects_zip rows with this filename; an unknown filename updates
     * nothing.
     */
    public void setProjectSync(Context context, final String filename, int status_sync) {
        L.d("syncProj", filename + " set syncc " + status_sync);
        String[] args = {String.valueOf(filename)};
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", status_sync);

        int updated = getWritableDatabase().update("projects_zip", values, "filename = ?", args);
    }

    /**
     * Установка флажка "Синхронизированно" проектам
     */
    public void setAllProjectsDoneSync() {
        // Moves zip project sync states in bulk: every row at is_sync 0 becomes 1, then every row
        // at -2 becomes 3. The two updates share no transaction, and since neither writes the
        // value the other selects, their order does not matter.
        String[] args = {String.valueOf(0)};
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", 1);

        int updated = getWritableDatabase().update("projects_zip", values, "is_sync = ?", args);

        // проекты со статусом -2 переводим в статус 3
        String[] args2 = {String.valueOf(-2)};
        ContentValues values2 = new ContentValues();
        values2.clear();
        values2.put("is_sync", 3);

        int updated2 = getWritableDatabase().update("projects_zip", values2, "is_sync = ?", args2);
    }

    /**
     * Пометка на удаление проекта
     */
    public void markZipProjectToDelete(final String filename, boolean existsOnServer) {
        // Applies the flag-or-delete rule of markProjectToRemove to projects_zip by filename,
        // without a transaction.
        Cursor projCursor = getProject(filename);

        if (projCursor != null && projCursor.getCount() > 0) {
            projCursor.moveToFirst();
            int isSync = projCursor.getInt(projCursor.getColumnIndex("is_sync"));
            projCursor.close();

            if (existsOnServer && SyncUtils.isOnServer(isSync)) {
                String[] args = {String.valueOf(filename)};
                ContentValues values = new ContentValues();
                values.clear();
                values.put("is_deleted", 1);
                int deleted = getWritableDatabase().update("projects_zip", values, "filename = ?", args);
            } else {
                removeZipProject(filename);
            }
        }
    }

    /**
     * Non-deleted zip projects, most recently updated first; the cursor is closed after
     * conversion.
     */
    public ArrayList<ProjectDbItem> getProjectsListCursor() {
        final String selection = "is_deleted = ?";
        String[] args = {String.valueOf(0)};
        Cursor cursor = getReadableDatabase().query("projects_zip", null, selection, args, null, null, "updated_at DESC");
        ArrayList<ProjectDbItem> projects = ProjectDbItem.Companion.fromCursor(cursor);
        cursor.close();
        return projects;
    }

    /**
     * The LIMIT is currentPage × 10 with no offset, so page 3 returns the newest 30 projects,
     * pages 1 and 2 included, and page 0 returns none.
     */
    public ArrayList<ProjectDbItem> getProjectsListCursorLimit(int currentPage) {
        int maxPerPage = 10;

        final String selection = "is_deleted = ?";
        String[] args = {String.valueOf(0)};
        Cursor cursor = getReadableDatabase().query("projects_zip", null, selection, args, null, null, "updated_at DESC", String.valueOf(currentPage * maxPerPage));
        ArrayList<ProjectDbItem> projects = ProjectDbItem.Companion.fromCursor(cursor);
        cursor.close();
        return projects;
    }

    /**
     * Counts non-deleted zip projects; the ORDER BY has no effect on a single count row.
     */
    public int countProjects() {
        String query = "select count(*) from projects_zip where is_deleted = ? order by updated_at DESC";
        String[] selectionArgs = {"0"};
        Cursor cursor = getReadableDatabase().rawQuery(query, selectionArgs);
        int total;
        cursor.moveToFirst();
        total = cursor.getInt(0);

        cursor.close();
        return total;
    }

    /**
     * Every zip project, deleted ones included, in filename order.
     */
    public ArrayList<ProjectDbItem> getAllZipProjectsList() {
        final Cursor cursor;
        cursor = getReadableDatabase().query("projects_zip", null, null, null, null, null, "filename ASC");
        ArrayList<ProjectDbItem> projects = ProjectDbItem.Companion.fromCursor(cursor);
        cursor.close();
        return projects;
    }


    // *** Проекты (старая таблица)

    public Cursor getAllProjectsList() {
        // Every legacy project in filename order; the caller closes the cursor.
        final Cursor cursor;
        cursor = getReadableDatabase().query("projects", null, null, null, null, null, "filename ASC");
        return cursor;
    }


    // проверяем, заблокирована ли категория

    public boolean isLockedSection(long id) {
        // A section that is not stored leaves the cursor with no row, so reading locked throws.
        String selection = "_id = ?";
        String[] args = {String.valueOf(id)};
        Cursor cursor = getReadableDatabase().query("sections", null, selection, args, null, null, "position");
        cursor.moveToFirst();
         boolean locked = (cursor.getInt(cursor.getColumnIndex("locked")) == 1) ? true : false;
        cursor.close();
        return locked;
    }

    // проверяем, заблокирован ли скетч

    public boolean isLockedSketch(long fileId) {
        // -1 stands for no sketch and is never locked. Otherwise the file's section_id is looked
        // up and the section's locked flag is returned, so a file is never locked by itself. An
        // unknown fileId throws when the empty cursor is read.
        if (fileId == -1) return false;

        String selection = "_id = ?";
        String[] args = {String.valueOf(fileId)};
        Cursor cursor = getReadableDatabase().query("files", null, selection, args, null, null, "position");
        cursor.moveToFirst();
        long sectionId = 0;
        sectionId = cursor.getLong(cursor.getColumnIndex("section_id"));
        cursor.close();
        return isLockedSection(sectionId);
    }

    // проверяем, заблокирован ли урок

    public boolean isLockedLesson(long lessonId) {
        String selection = "_id = ?";
        String[] args = {String.valueOf(lessonId)};
        Cursor cursor = getReadableDatabase().query("lessons", null, selection, args, null, null, null);
        // A lesson missing from the table counts as locked. AppConstants.allLessonsIsFree unlocks
        // every stored lesson regardless of its locked column.
        if (cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            boolean lessonLocked = (cursor.getInt(cursor.getColumnIndex("locked")) == 1) ? true : false;
            boolean allLessonsFree = AppConstants.allLessonsIsFree;
            cursor.close();
            return lessonLocked && !allLessonsFree;
        }
        return true;
    }

    /**
     * Stores locked as 0, which isLockedLesson reads as unlocked; an unknown id updates nothing.
     */
    public void unlockLesson(long id) {
        String[] args = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("locked", false);
        int updated = getWritableDatabase().update("lessons", values, "_id = ?", args);
    }

    /**
     * Clears locked on legacy projects rows with this filename.
     */
    public void unlockProject(String filename) {
        String[] args = {filename};
        ContentValues values = new ContentValues();
        values.put("locked", false);
        int updated = getWritableDatabase().update("projects", values, "filename = ?", args);
    }

    /**
     * Course row by id; the caller closes the cursor.
     */
    public Cursor getSimpleCourse(long course_id) {
        final Cursor cursor;
        String selection = "_id = ?";
        String[] args = {String.valueOf(course_id)};
        cursor = getReadableDatabase().query("courses", null, selection, args, null, null, "position");
        return cursor;
    }

    /**
     * Получение ид курса по теме
     */
    public String getCourseByTheme(long theme_id) {
        // Exact text match: themes_ids must equal "[theme_id]", so for theme 5 only courses tagged
        // "[5]" match and "[5, 9]" does not. Returns the lowest matching _id as a string, or ""
        // when none matches.
        String args = "[" + String.valueOf(theme_id) + "]";
        final Cursor cursor;
        String selection = "themes_ids = ?";
        String[] selectioArgs = {args};
        cursor = getReadableDatabase().query("courses", null, selection, selectioArgs, null, null, "_id");

        String course_id = "";
        if (cursor.moveToFirst()) {
            course_id = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();

        return course_id;
    }

    /**
     * Получение курсов по теме
     */
    public ArrayList<Long> getCoursesByTheme(long theme_id) {
        // Parses course_ids of the theme row. For "[3, 5, 8]" the brackets are removed, the rest
        // split on commas and each trimmed part parsed, giving [3, 5, 8]. Blank parts are skipped,
        // so "[]" or the "" putThemes stores for a missing list gives an empty result, as does an
        // unknown theme id; a part that fails to parse is printed and left out.
        String[] args = {String.valueOf(theme_id)};
        Cursor cursor = getReadableDatabase().query("themes", null, "_id = ?", args, null, null, "_id");
        ArrayList<Long> coursesIds = new ArrayList<>();
        if (cursor.moveToFirst()) {
            // И добавляем их в список
            String idsString = cursor.getString(cursor.getColumnIndex("course_ids"));
            idsString = idsString.replaceAll("\\[|\\]", "");

            String[] ids = idsString.split(",");
            for (int cid = 0; cid < ids.length; cid++) {
                String trim = ids[cid].trim();
                if (!trim.isBlank()) {
                    try {
                        coursesIds.add(cid, Long.parseLong(trim));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        cursor.close();
        return coursesIds;
    }

    /**
     * Получение уроков курса
     */
    public ArrayList<Long> getLessonsByCourse(String course_id) {

        // An empty course_id drops the WHERE clause, so the first course by _id is read; otherwise
        // the course with that id. lessonids is parsed as in getCoursesByTheme, so "[4, 7]" gives
        // [4, 7]; an unknown course gives an empty list.
        String selection =  (course_id.equals("")) ? null : "_id = ?";

        String[] args = (course_id.equals("")) ? null : new String[] { String.valueOf(course_id) };

        Cursor cursor = getReadableDatabase().query("courses", null, selection, args,
                null, null, "_id");

        ArrayList<Long> lessons_ids = new ArrayList<>();
        if (cursor.moveToFirst()) {
            // И добавляем их в список
            String idsString = cursor.getString(cursor.getColumnIndex("lessonids"));
            cursor.close();
            idsString = idsString.replaceAll("\\[|\\]", "");
            String[] ids = idsString.split(",");
            for (int cid = 0; cid < ids.length; cid++) {
                String trim = ids[cid].trim();
                if (!trim.isBlank()) {
                    try {
                        lessons_ids.add(cid, Long.parseLong(trim));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return lessons_ids;
    }

    public ArrayList<LessonDbItem> getCoursesByLesson(String lessonId) {
        String query = "SELECT * FROM courses WHERE (lessonids LIKE ?  OR lessonids LIKE ?  OR lessonids LIKE ?  OR lessonids LIKE ?  OR lessonids LIKE ?  OR lessonids LIKE ? ) AND enable = 1  ORDER BY position";
        // Patterns for lesson 7 match the id preceded by "[", a space or a comma and followed by
        // a comma or "]". Only enabled courses are returned.
        String[] selectionArgs2 = {"[" + lessonId + ",%", "[" + lessonId + "]%", "% " + lessonId + ",%", "% " + lessonId + "]%", "%," + lessonId + ",%", "%," + lessonId + "]%"};
        Cursor cursor = getReadableDatabase().rawQuery(query, selectionArgs2);
        return LessonDbItem.Companion.fromCourseCursor(cursor);
    }


    /**
     * Случайный активный урок
     */
    public Long getRandomLessonId(){
        // Picks one enabled lesson through ORDER BY RANDOM() and returns its id, or 0 when no
        // enabled lesson is stored.
        String selection = "enabled = ?";
        String[] args = {String.valueOf(1)};
        Cursor cursor = getReadableDatabase().query("lessons", null, selection, args, null, null, "RANDOM()");
        String lessonId =  "0";
        if (cursor.moveToFirst()) {
            lessonId = cursor.getString(cursor.getColumnIndex("_id"));
            cursor.close();
        }
        return Long.parseLong(lessonId);
    }

    /**
     * Returns up to three lesson image URLs for a course; an unknown course yields an empty list.
     */
    public ArrayList<String> getLessonsImagesByCourse(String course_id) {
        ArrayList<String> urls = new ArrayList<>();

        String selection = "_id = ?";
        String[] args = {String.valueOf(course_id)};

        Cursor cursor = getReadableDatabase().query("courses", null, selection, args, null, null, null);


        if (cursor.moveToFirst()) {
            String idsString = cursor.getString(cursor.getColumnIndex("lessonids"));
            cursor.close();
            // Cutting the first and last characters turns "[4, 7, 9, 12]" into "4, 7, 9, 12" for
            // the IN list of getLessonsListC.
            idsString = idsString.substring(1, idsString.length() - 1);
            Cursor cur = getLessonsListC(idsString, "");
            ArrayList<LessonDbItem> lessons = LessonDbItem.Companion.fromProductCursor(cur);

            cur.close();

            // Enabled lessons come back in position order, and the first three, or fewer when
            // there are fewer, give the URLs.
            List<LessonDbItem> threeLessons = lessons.subList(0, Math.min(3, lessons.size()));

            for (LessonDbItem lesson:threeLessons
                 ) {
                urls.add(lesson.getImageUrl());
            }
        }

        return urls;
    }

    // ***** МЕДИА *****

    // проверяем, существует ли такая запись в БД-Медиа
    public boolean existsMedia(final String filename) {
        // True when any medias row has this filename.
        String selection = "filename = ?";
        String[] args = {String.valueOf(filename)};
        Cursor cursor = getReadableDatabase().query("medias", null, selection, args, null, null, "_id");
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Создание записи медиа (одной строки в БД)
     *
     * @param file      - файл медиа
     * @param project_id    - локальный ид проекта
     * @param skech_id  - локальный ид скетча
     * @param lesson_id - локальный ид урока
     */
    public void putMedia(File file, long lesson_id, long skech_id, long project_id, String media_type) {
        // Adds a media row for a local file with no challenge and duration 0, so addMedia measures
        // videos itself. Both timestamps are the file's last-modified time in seconds, and the URL
        // columns are empty.
        L.d("VideoCheck", "put media" + file.getName());

        addMedia(file, lesson_id, skech_id, project_id, null, media_type, 0, file.lastModified() / 1000, file.lastModified() / 1000, "", "");
    }

    public void putMedia(File file, long lesson_id, long skech_id, long project_id, Long challenge_id, String media_type) {
        // Same as the overload above but records challenge_id; null becomes -1 in addMedia.
        L.d("VideoCheck", "put media" + file.getName());

        addMedia(file, lesson_id, skech_id, project_id, challenge_id, media_type, 0, file.lastModified() / 1000, file.lastModified() / 1000, "", "");
    }

    /**
     * Renames the medias rows in one transaction. update returns the changed-row count, so an
     * unknown oldFileName changes nothing and does not throw.
     */
    public void renameMedia(String oldFileName, String newFileName) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(oldFileName)};
            ContentValues values = new ContentValues();
            values.clear();
            values.put("filename", newFileName);

            int updated = db.update("medias", values, "filename = ?", args);
            if (updated == -1) {
                throw new Exception("insert in db error");
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Пометка на удаление
     */
    public void markMediaToRemove(String filename) throws Exception {
        // Flags the medias row is_deleted = 1 when SyncUtils.isOnServer accepts its is_sync value,
        // and deletes it otherwise. An unknown filename changes nothing.
        Cursor projCursor = getMedia(filename);

        if (projCursor.getCount() > 0) {
            projCursor.moveToFirst();
            int isSync = projCursor.getInt(projCursor.getColumnIndex("is_sync"));
            projCursor.close();

            if (SyncUtils.isOnServer(isSync)) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    String[] args = {String.valueOf(filename)};
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);
                    int updated = db.update("medias", values, "filename = ?", args);
                    if (updated == -1) {
                        throw new Exception("insert in db error");
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

            } else {
                projCursor.close();
                removeMedia(filename);
            }
        }
    }

    /**
     * Same rule as markMediaToRemove but by local id. Returns the row's filename whichever path
     * ran, or null when the id is not stored.
     */
    public String markMediaToRemoveById(long id) throws Exception {
        Cursor projCursor = getMediaLocal(id);
        String filename = null;
        if (projCursor.getCount() > 0) {
            projCursor.moveToFirst();
            int isSync = projCursor.getInt(projCursor.getColumnIndex("is_sync"));
            filename = projCursor.getString(projCursor.getColumnIndex("filename"));
            projCursor.close();

            if (SyncUtils.isOnServer(isSync)) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    String[] args = {String.valueOf(id)};
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("is_deleted", 1);
                    int updated = db.update("medias", values, "_id = ?", args);

                    if (updated == -1) {
                        throw new Exception("insert in db error");
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

            } else {
                projCursor.close();
                removeMediaById(id);
            }
            return filename;
        }
        return null;
    }

    /**
     * Sets is_deleted back to 0 for medias with this filename, so the rows pass the is_deleted = 0
     * filters again.
     */
    public void ressurectMedia(String fileName) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(fileName)};
            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_deleted", 0);
            int updated = db.update("medias", values, "filename = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // обновление длительности видео в БД

    public void updateVideoDuration(File file) {
        // Goes through a file Uri so both overloads share the same lookup.
        updateVideoDuration(Uri.fromFile(file));
    }

    /**
     * Only a file whose name has a video extension is touched. The database row is found by the
     * name UriHelper extracts, and updated_at becomes UriHelper's last-modified value for the Uri.
     */
    public void updateVideoDuration(Uri videoUri) {
        UriHelper helper = new UriHelper(context);
        String filename = helper.getFileNameFromUri(videoUri);
        Long addedtime = helper.getLastModifiedFromUri(videoUri);

        int type = getMediaTypeFromFilename(filename);

        if (type == 1) {
            int length = 0;
            MediaPlayer mp = MediaPlayer.create(context, videoUri);
            if (mp != null) {
                int duration = 0;
                duration = mp.getDuration();
                mp.release();
                // Milliseconds become seconds, one more than the whole seconds: 2500 ms gives
                // (2500 - 500 + 1000) / 1000 = 3 and 3000 ms gives 4. When MediaPlayer cannot open
                // the Uri, 0 is stored.
                length = (duration - duration % 1000 + 1000) / 1000;
            }

            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                String[] args = {filename};
                ContentValues values = new ContentValues();
                values.clear();
                values.put("updated_at", addedtime);
                values.put("duration", length);

                int updated = db.update("medias", values, "filename = ?", args);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns 1 for a video extension, 0 otherwise. The extension is the text after the last dot;
     * a name with no dot is tested whole.
     */
    public static int getMediaTypeFromFile(File file) {
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        if (VideoUtils.isVideo(extension)) {
            return 1;
        } else
            return 0;
    }

    //  type: 0 - не видео, 1 - видео
    public static int getMediaTypeFromFilename(String filename) {
        // Same test on a bare file name; a null name throws.
        String extension = filename.substring(filename.lastIndexOf(".") + 1);
        if (VideoUtils.isVideo(extension)) {
            return 1;
        } else
            return 0;
    }

    /**
     * Default visible types passed to the filtering overload.
     */
    public ArrayList<ProfileMediaDbItem> getMediasToShow() {
        String BRPictures = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture";
        return getMediasToShow(BRPictures);
    }

    /**
     * Returns non-deleted media of the given comma-separated types, newest first.
     */
    public ArrayList<ProfileMediaDbItem> getMediasToShow(String allowedTypes) {
        // Removes BRPicture from the type list. "ARPicture,BRPicture" becomes "ARPicture," and
        // split drops the trailing empty part, leaving one type; "BRVideo" is kept because only
        // the exact BRPicture text is removed.
        allowedTypes = allowedTypes.replace("BRPicture,", "").replace("BRPicture", "");

        final String orderBy = "created_at DESC";

        String[] types = allowedTypes.split(",");

        // With n types the clause becomes "(type = ? OR type = ? ... )" with n placeholders,
        // matched by the n types after the leading "0".
        String filesTypes = "(type = ?";
        for (int i = 1; i < types.length; i++) {
            filesTypes+=" OR type = ?" ;
        }

        filesTypes += " )";

        String selection = "is_deleted = ?" + "AND " + filesTypes;

        final Cursor cursor;
        // Prefixing "0," makes the first argument bind is_deleted: types "ARPicture,ARVideo" give
        // ["0", "ARPicture", "ARVideo"].
        String[] args = ("0,"+allowedTypes).split(",");

        cursor = getReadableDatabase().query("medias", null, selection, args, null, null, orderBy);
        ArrayList<ProfileMediaDbItem> projList = ProfileMediaDbItem.Companion.fromCursor(cursor);
        return projList;
    }

    /**
     * Same filter as getMediasToShow(String), with a LIMIT of 10 × page and no offset.
     */
    public ArrayList<ProfileMediaDbItem> getMediasToShowLimit(String allowedTypes, Integer page) {
        allowedTypes = allowedTypes.replace("BRPicture,", "").replace("BRPicture", "");
        final String orderBy = "created_at DESC";

        String[] types = allowedTypes.split(",");

        String filesTypes = "(type = ?";
        for (int i = 1; i < types.length; i++) {
            filesTypes+=" OR type = ?" ;
        }

        filesTypes += " )";

        String selection = "is_deleted = ?" + "AND " + filesTypes;

        final Cursor cursor;
        String[] args = ("0,"+allowedTypes).split(",");

        // Page 2 returns the newest 20 matches, including those of page 1.
        cursor = getReadableDatabase().query("medias", null, selection, args, null, null, orderBy, String.valueOf( 10 * page));
        ArrayList<ProfileMediaDbItem> projList = ProfileMediaDbItem.Companion.fromCursor(cursor);
        return projList;
    }

    /**
     * Media rows with this filename, newest first; the caller closes the cursor.
     */
    public Cursor getMedia(String filename) {
        final String selection = "filename = ?";
        String[] args = {filename};
        final Cursor cursor = getReadableDatabase().query("medias", null, selection, args, null, null, "created_at DESC");
        return cursor;
    }


    public Cursor getMediaLocal(final long id) {
        String selection = "_id = ?";
        String[] args = {String.valueOf(id)};
        return getReadableDatabase().query("medias", null, selection, args, null, null, "_id");
    }

    /**
     * Rows whose duration column is -1.
     */
    public Cursor getMediasWithoutDuration() {
        final String selection = "duration = ?";
        String[] args = {"-1"};
        final Cursor cursor = getReadableDatabase().query("medias", null, selection, args, null, null, "updated_at DESC");
        return cursor;
    }

    /**
     * Получение медиафайлов, кроме служебных типов
     */
    public Cursor getAllMedias() {
        // Every media row except the four listed types, deleted rows included, most recently
        // updated first.
        final Cursor cursor;

        String selection = "type != ? AND type != ? AND type != ? AND type  != ?";
        String[] args = {"BRPicture", "PXPicture", "UPPicture", "UPVideo"};
        cursor = getReadableDatabase().query("medias", null, selection, args, null, null, "updated_at DESC");

        return cursor;
    }

    /**
     * Counts non-deleted media of six fixed types, VRPicture included, which getMediasToShow's
     * defaults do not list. The BRPicture removal leaves this list unchanged because it does not
     * contain that name.
     */
    public int countAllMedias() {
        int total;
        String BRPictures = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture,VRPicture";
        BRPictures = BRPictures.replace("BRPicture,", "").replace("BRPicture", "");

        final String orderBy = "updated_at DESC";

        String[] types = BRPictures.split(",");
        String filesTypes = "(type = ?";
        for (int i = 1; i < types.length; i++) {
            filesTypes+=" OR type = ?" ;
        }

        filesTypes += " )";

        String selection = "is_deleted = ?" + "AND " + filesTypes;

        // Seven arguments: "0" for is_deleted followed by the six types.
        String[] selectionArgs = ("0,"+BRPictures).split(",");
        String query ="select count(*) from medias where " +selection + " order by "+orderBy;
        Cursor cursor = getReadableDatabase().rawQuery(query, selectionArgs);

        cursor.moveToFirst();
        total = cursor.getInt(0);

        cursor.close();
        return total;
    }

    /**
     * Deletes media rows by filename in one transaction.
     */
    public void removeMedia(String filename) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(filename)};
            int deleted = db.delete("medias", "filename = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeMediaById(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(id)};
            int deleted = db.delete("medias", "_id = ?", args);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Writes a medias row for a file, with is_sync 3, is_deleted 0, the given links and URLs, and
     * -1 for a null challenge_id.
     */
    public void addMedia(File file, long lesson_id, long skech_id, long project_id, Long challenge_id, String type, float duration, long created_at, long updated_at, String preview_urls, String urls) {
        MediaPlayer player = null;
        // Duration is measured only for a type containing "Video" with duration 0, a context and
        // an existing file. A MediaPlayer failure leaves duration 0, and the player is released in
        // finally either way; the rounding maps 2500 ms to 3 s and 3000 ms to 4 s.
        if (type.contains("Video") && duration == 0 && context != null && file.exists()) {
            try {
                player = MediaPlayer.create(context, Uri.fromFile(file));
                float d = 0;
                if (player != null) {
                    d = player.getDuration();
                    duration = (int) ((d - d % 1000 + 1000) / 1000); // округляем до секунды вверх, чтобы не было нулевых
                }
            } catch (Exception ex)
            {
                L.e("addMedia", "mp crashed with video",ex);
            } finally {
                if (player != null) {
                    player.release();
                }
            }
        }

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("filename", file.getName());
        // is_brush is 1 for types containing "BR", such as "BRVideo".
        values.put("is_brush", (type.contains("BR")) ? 1 : 0);
        values.put("is_deleted", 0);
        values.put("is_sync", 3);

        values.put("project_id", project_id);
        values.put("course_id", lesson_id);
        values.put("sketch_id", skech_id);
        values.put("challenge_id", (challenge_id == null) ? -1 : challenge_id);

        values.put("type", type);
        values.put("duration", (int) duration);
        values.put("image_url", preview_urls);
        values.put("url", urls);
        long created = created_at;
        long updated = updated_at;
        // Timestamps are divided by 1000 until they have at most 10 digits, so a 13-digit
        // millisecond value such as 1234567890123 becomes 1234567890, while a 10-digit value in
        // seconds stays unchanged.
        while (String.valueOf(created).length() > 10) {
            created /= 1000;
        }
        while (String.valueOf(updated).length() > 10) {
            updated /= 1000;
        }
        values.put("created_at", created);
        values.put("updated_at", updated);


        long id = db.insertWithOnConflict("medias", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        L.d("syncMedia", "add result:" + id);
    }

    /**
     * Upserts a medias row from server data keyed by filename. is_sync is left as stored, and
     * data.getType() must not be null.
     */
    public void updateMedia(String filename, MediaData data) {
        String[] args = {String.valueOf(filename)};
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_brush", (data.getType().contains("BR")) ? 1 : 0);
        values.put("is_deleted", 0);
        values.put("server_id", data.getId());

        values.put("project_id", data.getProject_id());
        values.put("course_id", data.getLesson_id());
        values.put("sketch_id", data.getSketch_id());
        values.put("challenge_id", data.getChallenge_contest_id());

        values.put("type", data.getType());
        values.put("duration", (int) data.getDuration());
        // A timestamp longer than 10 digits is divided by 1000 once and written back into data, so
        // the caller's object changes too.
        if (String.valueOf(data.getCreated_timestamp()).length() > 10) {
            data.setCreated_timestamp(data.getCreated_timestamp() / 1000);
        }
        if (String.valueOf(data.getUpdated_timestamp()).length() > 10) {
            data.setUpdated_timestamp(data.getUpdated_timestamp() / 1000);
        }
        values.put("created_at", data.getCreated_timestamp());
        values.put("updated_at", data.getUpdated_timestamp());

        values.put("image_url", data.getImage_url());
        values.put("thumb_url", data.getThumb_url());
        values.put("url", data.getUrl());
        // An existing filename is updated in place; otherwise the filename is added to the values
        // and a new row inserted.
        if (existsMedia(filename)) {
            long id = db.update("medias", values, "filename = ?", args);
            L.d("syncMedia", "update result:" + id);
        } else {
            values.put("filename", filename);
            long id = db.insertWithOnConflict("medias", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Sets is_sync for a media filename; status -1 also resets updated_at to 0.
     */
    public void setMediaSync(Context context, final String filename, int status_sync) {
        L.d("syncMedia", filename + " set sync " + status_sync);
        String[] args = {String.valueOf(filename)};
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", status_sync);
        if (status_sync == -1) {
            values.put("updated_at", 0);
        }

        int updated = getWritableDatabase().update("medias", values, "filename = ?", args);

    }

    /**
     * Has the same effect as setMediaSync with status -1.
     */
    public void setMediaSyncNeedReload(Context context, final String filename) {
        L.d("syncMedia", filename + " set sync -1");
        String[] args = {String.valueOf(filename)};
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", -1);
        values.put("updated_at", 0);

        int updated = getWritableDatabase().update("medias", values, "filename = ?", args);
    }

    /**
     * Every media row still at is_sync 0 moves to -1 with updated_at 0, the state
     * setMediaSyncNeedReload gives a single file.
     */
    public void setMediaSyncError() {
        String[] args = {String.valueOf(0)};
        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_sync", -1);
        values.put("updated_at", 0);

        int updated = getWritableDatabase().update("medias", values, "is_sync = ?", args);
    }

    /**
     * Clears local artwork in one transaction: the user's contest entries and albums, then every
     * row of projects_zip, projects and medias regardless of owner, and every contest of type
     * "collab". If any delete throws, none of them is kept.
     */
    public void clearArtworksByUser(long user) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            clearContestEntriesByUser(db, user);
            clearSetsByUser(db,user);
            db.delete("projects_zip", null, null);
            db.delete("projects", null, null);
            db.delete("medias", null, null);
            db.delete("contests", "contest_type = ?", new String[]{"collab"});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the smaller of the lowest media is_sync (BRPicture and PXPicture excluded) and the
     * lowest zip-project is_sync; media minimum 0 and projects minimum 3 give 0.
     */
    public int getSyncStatus() {
        int minMedias = 1;
        int minProjects = 1;
        int total = 0;
        // A side with no rows counts as 1. Whether media exist is judged by getMediasToShow, which
        // covers only its default visible types, while the minimum below is taken over every other
        // type, deleted rows included.
        if (!getMediasToShow().isEmpty()) {
            String query = "select min(is_sync) from medias where type != 'BRPicture' AND type != 'PXPicture'";
            Cursor cursor = getReadableDatabase().rawQuery(query, null);
            cursor.moveToFirst();
            minMedias = cursor.getInt(0);
            cursor.close();
        }

        if (!getAllZipProjectsList().isEmpty()) {
            String queryProj = "select min(is_sync) from projects_zip";
            Cursor cursor = getReadableDatabase().rawQuery(queryProj, null);
            cursor.moveToFirst();
            minProjects = cursor.getInt(0);
            cursor.close();
        }
        total = Math.min(minMedias, minProjects);
        return total;
    }
    /**
     * Page 0 of the CONTEST type.
     */
    public void putContests(ContestListResponse response) {
        putContests(response, DataListItem.ContestType.CONTEST,0);
    }

    /**
     * Page 0 of the CHALLENGE type.
     */
    public void putChallenges(ContestListResponse response) {
        putContests(response, DataListItem.ContestType.CHALLENGE,0);
    }

    /**
     * Stores one page of contests of the given type; each is written as a preview, so its entries
     * go to contest_entry_preview. An exception is caught after setTransactionSuccessful has been
     * skipped, so a failing page leaves the database as it was, including the page-0 deletes.
     */
    public void putContests(ContestListResponse response, DataListItem.ContestType type, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (response.getData() != null) {
                String serverName = type.getServerName();
                // Page 0 first removes the stored contests of this type, and for any type other
                // than "challenge" it also empties the whole contest_entry_preview table.
                if (page == 0) {
                    db.delete("contests", "contest_type = ?", new String[]{serverName});
                    if (!serverName.equals("challenge"))
                        db.delete("contest_entry_preview", null, null);
                }
                for (ContestData contest : response.getData()) {
                    putContestPreview(db, contest, page);
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception ex) {
            L.d("1231321", ex.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Full write at page 0: not an active challenge, and entries go to contest_entry.
     */
    public void putContest(SQLiteDatabase db, ContestData contest) {
        putContest(db, contest, false, false,0);
    }
    /**
     * Preview write: entries go to contest_entry_preview.
     */
    public void putContestPreview(SQLiteDatabase db, ContestData contest, int page) {
        putContest(db, contest, false, true,page);
    }

    /**
     * Upserts one contest row and then its entries.
     */
    public void putContest(SQLiteDatabase db, ContestData contest, Boolean isActiveChallenge, Boolean isPreview, int page) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", contest.getId());
        values.put("is_liked", contest.is_liked());
        values.put("likes_count", contest.getLikes_count());
        values.put("participants_count", contest.getParticipants_count());
        values.put("name", contest.getName());
        values.put("descr", contest.getDescription());
        values.put("themes_ids", contest.getThemes());
        values.put("views_count", contest.getViews_count());
        // sort_position is the server position plus 10 × page: position 3 on page 2 gives 23.
        values.put("sort_position", contest.getSort_position() + 10 * page);
        values.put("access_level", contest.getAccess_level());
        values.put("template_url", contest.getTemplate_url());
        values.put("template_thumb_url", contest.getTemplate_thumb_url());
        values.put("zip_url", contest.getProject_file_url());
        values.put("analytics_name", contest.getAnalytics_name());
        values.put("share_url", contest.getShare_url());
        values.put("tool_set", contest.getFirstToolSet());
        values.put("starts_at", ProjectsTable.getTimestampFromServer(contest.getStarts_at()));
        values.put("ends_at", ProjectsTable.getTimestampFromServer(contest.getEnds_at()));
        values.put("is_challenge", (contest.is_challenge()) ? (1) : (0));
        // A null isActiveChallenge counts as false.
        values.put("is_active_challenge", (isActiveChallenge != null && isActiveChallenge) ? 1 : 0);
        values.put("contest_type", contest.getContest_type());
        values.put("color", contest.getBackground_image_color());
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
        values.put("created_at", contest.getCreated_at());
        // url is the background image when it is non-empty; otherwise the first entry's first
        // media thumb, or that media's image URL when the thumb is empty. With neither source, url
        // is not set.
        if (contest.getBackground_image_url() != null && !contest.getBackground_image_url().equals("")) {
            values.put("url", contest.getBackground_image_url());
        } else if (contest.getEntries() != null && contest.getEntries().size() > 0 && contest.getEntries().get(0) != null && contest.getEntries().get(0).getMedia() != null && contest.getEntries().get(0).getMedia().size() > 0) {
            String thumbUrl = contest.getEntries().get(0).getMedia().get(0).getThumbUrl();
            if (thumbUrl != null && !thumbUrl.equals("")) {
                values.put("url", thumbUrl);
            } else {
                values.put("url", contest.getEntries().get(0).getMedia().get(0).getImageUrl());
            }
        }
        // CONFLICT_REPLACE deletes and reinserts, so columns skipped above, such as the author
        // fields, types_allowed or url, return to their defaults instead of keeping earlier
        // values.
        db.insertWithOnConflict("contests", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // A null entry list stores no entries. Entries are stored at page 0 whatever page the
        // contest came from.
        if (contest.getEntries() != null) {
            for (Entry entry : contest.getEntries()) {
                if (isPreview) {
                    putPreviewEntry(db,entry , 0);
                } else {
                    putEntry(db, entry, 0);
                }
            }
        }
    }

    /**
     * Upserts a reduced entry into contest_entry_preview, without followed state, author access
     * level or is_leader, and then upserts each of its media into contest_medias. An entry with no
     * author keeps default author columns.
     */
    public void putPreviewEntry(SQLiteDatabase db, Entry entry, int page) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", entry.getId());
        values.put("is_liked", entry.is_liked());
        values.put("likes_count", entry.getLikes_count());
        values.put("views_count", entry.getViews_count());
        values.put("sort_position", entry.getSort_position() + 10 * page);

        if (entry.getAuthor() != null) {
            values.put("author_id", entry.getAuthor().getId());
            values.put("author_name", entry.getAuthor().getName());
            values.put("author_pic", entry.getAuthor().getPicture());
            values.put("author_username", entry.getAuthor().getUsername());
            values.put("is_verified", entry.getAuthor().getVerified() ? 1 : 0);
        } else {
            L.e("author is null!", entry.getId().toString());
        }

        values.put("updated_at", entry.getUpdated_at());
        values.put("contract", entry.getContract());
        values.put("marketplaces", entry.getMarketplaces());
        values.put("medias", entry.getMediaIds());
        values.put("contest_id", entry.getContest_id());
        values.put("name", entry.getContest_name());
        values.put("share_link", entry.getShare_link());
        values.put("market_url", entry.getMarket_url());
        values.put("is_winner", entry.getWinner() ? 1 : 0);

        values.put("title", entry.getTitle());
        values.put("description", entry.getDescription());
        values.put("tags", entry.getTags_string());
        values.put("price_set", entry.getPrice_set_str());

        db.insertWithOnConflict("contest_entry_preview", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        if (entry.getMedia() != null) {
            for (Medium media : entry.getMedia()) {
                putMedium(db, media);
            }
        }
    }

    /**
     * Full entry write into contest_entry with the same page offset on sort_position, followed by
     * its media through putMedium.
     */
    public void putEntry(SQLiteDatabase db, Entry entry, int page) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", entry.getId());
        values.put("is_liked", entry.is_liked());
        values.put("likes_count", entry.getLikes_count());
        values.put("views_count", entry.getViews_count());
        values.put("sort_position", entry.getSort_position() + 10 * page);

        if (entry.getAuthor() != null) {
            values.put("author_id", entry.getAuthor().getId());
            values.put("author_name", entry.getAuthor().getName());
            values.put("author_pic", entry.getAuthor().getPicture());
            values.put("author_username", entry.getAuthor().getUsername());
            values.put("author_followed", entry.getAuthor().getFollowed());
            values.put("is_verified", entry.getAuthor().getVerified() ? 1 : 0);
            // A null access level is stored as 0.
            values.put("author_access_level", entry.getAuthor().getAccessLevel() != null ? entry.getAuthor().getAccessLevel() : 0);
        } else {
            L.e("author is null!", entry.getId().toString());
        }

        values.put("updated_at", entry.getUpdated_at());
        values.put("contract", entry.getContract());
        values.put("marketplaces", entry.getMarketplaces());
        values.put("medias", entry.getMediaIds());
        values.put("contest_id", entry.getContest_id());
        values.put("name", entry.getContest_name());
        values.put("share_link", entry.getShare_link());
        values.put("market_url", entry.getMarket_url());
        values.put("is_winner", entry.getWinner() ? 1 : 0);
        values.put("is_leader", entry.getChallenge_winner() ? 1 : 0);

        values.put("title", entry.getTitle());
        values.put("description", entry.getDescription());
        values.put("tags", entry.getTags_string());
        values.put("price_set", entry.getPrice_set_str());

        db.insertWithOnConflict("contest_entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        if (entry.getMedia() != null) {
            for (Medium media : entry.getMedia()) {
                putMedium(db, media);
            }
        }
    }

    /**
     * Updates an existing contest_entry row in place, leaving sort_position and albums_ids as
     * stored, so a refreshed entry keeps its place in lists. The author must not be null here, and
     * an unknown _id updates nothing.
     */
    public void updateEntryWithoutPosition(SQLiteDatabase db, Entry entry, int page) {
        String[] args = {String.valueOf(entry.getId())};

        ContentValues values = new ContentValues();
        values.clear();
        values.put("is_liked", entry.is_liked());
        values.put("likes_count", entry.getLikes_count());
        values.put("views_count", entry.getViews_count());
        values.put("author_id", entry.getAuthor().getId());
        values.put("author_name", entry.getAuthor().getName());
        values.put("author_pic", entry.getAuthor().getPicture());
        values.put("author_username", entry.getAuthor().getUsername());
        values.put("author_followed", entry.getAuthor().getFollowed());
        values.put("updated_at", entry.getUpdated_at());
        values.put("contract", entry.getContract());
        values.put("marketplaces", entry.getMarketplaces());
        values.put("medias", entry.getMediaIds());
        values.put("contest_id", entry.getContest_id());
        values.put("name", entry.getContest_name());
        values.put("share_link", entry.getShare_link());
        values.put("market_url", entry.getMarket_url());
        values.put("is_verified", entry.getAuthor().getVerified() ? 1 : 0);
        values.put("author_access_level", entry.getAuthor().getAccessLevel() != null ? entry.getAuthor().getAccessLevel() : 0);
        values.put("is_winner", entry.getWinner() ? 1 : 0);
        values.put("is_leader", entry.getChallenge_winner() ? 1 : 0);

        values.put("title", entry.getTitle());
        values.put("description", entry.getDescription());
        values.put("tags", entry.getTags_string());
        values.put("price_set", entry.getPrice_set_str());

        // A plain update, so no row is created for an entry that is not stored.
        db.update("contest_entry", values, "_id = ?", args);

        if (entry.getMedia() != null) {
            for (Medium media : entry.getMedia()) {
                putMedium(db, media);
                L.d("entries test", "added:" + media.getId() + " from entry:" + entry.getId() + " from contest:" + entry.getContest_id() + ")");
            }
        }
    }


    /**
     * Like putEntry but also links the entry to album_id. The author and the media list must not
     * be null.
     */
    public void putEntryForAlbum(SQLiteDatabase db, Entry entry, int page, long album_id) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", entry.getId());
        values.put("is_liked", entry.is_liked());
        values.put("likes_count", entry.getLikes_count());
        values.put("views_count", entry.getViews_count());
        values.put("sort_position", entry.getSort_position() + 10 * page);

        values.put("author_id", entry.getAuthor().getId());
        values.put("author_name", entry.getAuthor().getName());
        values.put("author_pic", entry.getAuthor().getPicture());
        values.put("author_username", entry.getAuthor().getUsername());
        values.put("author_followed", entry.getAuthor().getFollowed());

        values.put("updated_at", entry.getUpdated_at());
        values.put("contract", entry.getContract());
        values.put("marketplaces", entry.getMarketplaces());
        values.put("medias", entry.getMediaIds());
        values.put("contest_id", entry.getContest_id());
        values.put("name", entry.getContest_name());
        values.put("share_link", entry.getShare_link());
        values.put("market_url", entry.getMarket_url());

        values.put("is_verified", entry.getAuthor().getVerified() ? 1 : 0);
        values.put("author_access_level", entry.getAuthor().getAccessLevel() != null ? entry.getAuthor().getAccessLevel() : 0);

        // albums_ids takes this single album id, replacing any earlier link.
        values.put("albums_ids", album_id);
        values.put("is_winner", entry.getWinner() ? 1 : 0);
        values.put("is_leader", entry.getChallenge_winner() ? 1 : 0);

        values.put("title", entry.getTitle());
        values.put("description", entry.getDescription());
        values.put("tags", entry.getTags_string());
        values.put("price_set", entry.getPrice_set_str());

        db.insertWithOnConflict("contest_entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        for (Medium media : entry.getMedia()) {
            putMedium(db, media);
        }
    }

    /**
     * Upserts one media item by _id into contest_medias; the entry queries below reach it through
     * an entry's medias column.
     */
    public void putMedium(SQLiteDatabase db, Medium media) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", media.getId());
        values.put("is_deleted", media.getDeleted());
        values.put("url", media.getUrl());
        values.put("image_url", media.getImageUrl());
        values.put("thumb_url", media.getThumbUrl());
        values.put("preview_url", media.getPreviewUrl());
        values.put("preview_url_mp4", media.getPreviewUrlMP4());
        values.put("author_id", media.getAuthorId());
        values.put("type", media.getType());
        values.put("duration", media.getDuration());
        values.put("created_at", media.getCreatedAt());
        values.put("updated_at", media.getUpdatedAt());
        db.insertWithOnConflict("contest_medias", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Contests that are not challenges, in server order.
     */
    public Cursor getContests() {
        String selection = "is_challenge == ? ";
        String[] args = {String.valueOf(0)};

        return getReadableDatabase().query("contests",
                null,
                selection,
                args,
                null,
                null,
                "sort_position ASC");

    }

    /**
     * Collabs authored by the user. The LIMIT is appended to the ORDER BY text as page × 10, so
     * page 1 gives 10 rows and page 0 gives none.
     */
    public Cursor getCollabsByUser(long user,int page) {
        String selection = "contest_type == ? AND author_id == ? ";
        String[] args = {"collab", String.valueOf(user)};

        return getReadableDatabase().query("contests",
                null,
                selection, args, null, null,
                "sort_position ASC LIMIT " + page*10);
    }

    /**
     * Collabs whose author_followed column is 1, with the same page-based LIMIT.
     */
    public Cursor getCollabsFollowing(int page) {
        String selection = "contest_type == ? AND author_followed == ? ";
        String[] args = {"collab", "1"};

        return getReadableDatabase().query("contests",
                null,
                selection, args, null, null,
                "sort_position ASC LIMIT " + page*10);
    }

    /**
     * Oldest collabs first, since created_at sorts ascending.
     */
    public Cursor getCollabsLatest(int page) {
        String selection = "contest_type == ?";
        String[] args = {"collab"};

        return getReadableDatabase().query("contests",
                null,
                selection, args, null, null,
                "created_at ASC LIMIT " + page*10);
    }

    /**
     * likes_count sorts ascending, so the least-liked collabs come first.
     */
    public Cursor getCollabsLiked(int page) {
        String selection = "contest_type == ?";
        String[] args = {"collab"};

        return getReadableDatabase().query("contests",
                null,
                selection, args, null, null,
                "likes_count ASC LIMIT " + page*10);
    }

    /**
     * Non-challenge contests with access_level below 2 whose types_allowed text contains mediatype
     * anywhere, since it is wrapped in %.
     */
    public Cursor getContestsToPublish(String mediatype) {
        String selection = "is_challenge == ? AND access_level < ? AND types_allowed LIKE ?";

        String[] args = {String.valueOf(0), String.valueOf(2), "%" + mediatype + "%"};

        return getReadableDatabase().query("contests",
                null,
                selection,
                args,
                null,
                null,
                "sort_position ASC");
    }

    /**
     * Contests flagged is_active_challenge = 1, in server order.
     */
    public ArrayList<ContestDbItem> getActiveChallenge() {
        String selection = "is_active_challenge == ? ";
        String[] args = {String.valueOf(1)};

         Cursor cursor = getReadableDatabase().query("contests",
                null,
                selection,
                args,
                null,
                null,
                "sort_position ASC");

        return ContestDbItem.Companion.fromCursor(cursor);
    }


    /**
     * Challenges whose ends_at lies after the current time in seconds, so ends_at must be stored
     * in seconds for the comparison to hold.
     */
    public ArrayList<ContestDbItem> getChallenges(int page) {
        String selection;
        L.d("getContestsForFeed","start");
        String[] args;

        // The LIMIT is (page + 1) × 10 with no offset: page 0 gives 10 rows and page 2 gives 30.
        long dateInSec = System.currentTimeMillis() / 1000;
                selection = "contest_type == ? AND ends_at > ? ";
                args = new String[]{String.valueOf("challenge"), String.valueOf(dateInSec)};

        Cursor cursor = getReadableDatabase().query("contests",
                null,
                selection,
                args, null, null,
                "sort_position ASC", String.valueOf((page+1)*10));

        return ContestDbItem.Companion.fromCursor(cursor);
    }

    /**
     * Same paging as getChallenges, for challenges whose ends_at is now or earlier.
     */
    public ArrayList<ContestDbItem> getChallengesArchive(int page) {
        String selection;
        L.d("getContestsForFeed","start");
        String[] args;

        long dateInSec = System.currentTimeMillis() / 1000;
                selection = "contest_type = ? AND ends_at <= ? ";
                args = new String[]{String.valueOf("challenge"), String.valueOf(dateInSec)};

        Cursor cursor = getReadableDatabase().query("contests",
                null,
                selection,
                args, null, null,
                "sort_position ASC", String.valueOf((page+1)*10));

        return ContestDbItem.Companion.fromCursor(cursor);
    }


    /**
     * Builds a feed of three chosen contests out of all non-challenge ones. Favourite-theme
     * contests come first; if fewer than three ids are found, the full list is returned unchanged.
     */
    public ArrayList<ContestDbItem> getContestsForFeed() {
        L.d("getContestsForFeed","start");
        Cursor cursor = getContests();

        ArrayList<ContestDbItem>  items = ContestDbItem.Companion.fromCursor(cursor);
        if (items.size() > 0) {
            ArrayList<String> res = getContestListFromCategories();
            if (res.size() < 3)
            {
                L.d("getContestsForFeed","adding randoms ");
                int index = 0;
                // Pads the chosen ids with the next contests in sort order that are not chosen
                // yet, stopping at three or when the list runs out.
                while (res.size() != 3 && items.size() > index)
                {
                    long item = items.get(index).getId();
                    L.d("getContestsForFeed","adding random "+item);
                    if (!res.contains(String.valueOf(item)))
                        res.add(String.valueOf(item));
                    index++;
                }
            }

            if (res.size() < 3)
                return items;


            String selectionOrder = "_id = ?  OR _id = ?  OR _id = ? ";

            String caseRow = "";
            String orderRes = "";

            // Each computed column is 1 only for its own id, so sorting them DESC in turn returns
            // the chosen ids in order: ["12", "4", "9"] gives contest 12, then 4, then 9.
            caseRow+="_id = ?  as first_theme, _id = ?  as second_theme, _id = ?  as third_theme";
            orderRes+="first_theme DESC,second_theme DESC,third_theme DESC";


            L.d("getContestsForFeed", "result sql: "+"SELECT *," + caseRow + "  FROM contests WHERE " + selectionOrder+ " ORDER BY "+ orderRes+","  + "sort_position"+ " with args:" + res.toString());

            // Six arguments: the three ids for the computed columns, which come first in the SQL,
            // then the same three for the WHERE clause.
            ArrayList<String> argsorder = new ArrayList<>();
            argsorder.add(res.get(0));
            argsorder.add(res.get(1));
            argsorder.add(res.get(2));
            argsorder.add(res.get(0));
            argsorder.add(res.get(1));
            argsorder.add(res.get(2));

            cursor = getReadableDatabase().rawQuery("SELECT *," + caseRow + "  FROM contests WHERE " + selectionOrder + " ORDER BY " + orderRes + "," + "sort_position", argsorder.toArray(new String[0]));

            items = ContestDbItem.Companion.fromCursor(cursor);
            return items;
        }
        // Reached when no non-challenge contest is stored; the same query runs again and its empty
        // result is returned.
        cursor = getContests();
        return ContestDbItem.Companion.fromCursor(cursor);
    }

    /**
     * For each favourite theme id stored in Hawk, takes the first contest getContestByTheme
     * returns, the one listing that theme earliest, and collects its id as a string; themes with
     * no contest add nothing.
     */
    private ArrayList<String> getContestListFromCategories() {
        ArrayList<String> contests = new ArrayList<String>();
        if (Hawk.contains("onboarding_extra_favourite_categories")) {
            L.d("getContestsForFeed","favourite categories is here");
            ArrayList<Long> ids = (ArrayList<Long>) Hawk.get("onboarding_extra_favourite_categories");
            L.d("getContestsForFeed", ids.toString());
            for (int a = 0; a < ids.size(); a++) {
                Long id = ids.get(a);
                ArrayList<ContestDbItem> item = ContestDbItem.Companion.fromCursor(getContestByTheme(id));
                if (item.size() > 0) {
                    L.d("getContestsForFeed", "adding " + item.get(0).getName()+" "+item.get(0).getThemes_ids()+" for theme "+id);
                    contests.add(String.valueOf(item.get(0).getId()));
                } else {
                    L.d("getContestsForFeed", "not found anything for " + id);
                }
            }
        }
        return contests;
    }

    /**
     * Contest by id; the caller closes the cursor.
     */
    public Cursor getContest(long cid) {
        String selection = "_id == ? ";
        String[] args = {String.valueOf(cid)};

        return getReadableDatabase().query("contests",
                null,
                selection,
                args,
                null,
                null,
                "sort_position DESC");

    }

    public Cursor getContestByTheme(long tid) {
        final Cursor cursor;
        // Matches the theme id when it is preceded by "[", a space or "," and followed by "," or
        // "]". Results are ordered by the
        // position where the id first appears in themes_ids, so a contest listing the theme
        // earlier comes first. tid is a long, so pasting it into the SQL text cannot inject
        // anything.
        String selection = "(themes_ids LIKE ? OR themes_ids LIKE ? OR themes_ids LIKE ? OR themes_ids LIKE ? OR themes_ids LIKE ? OR themes_ids LIKE ?) AND instr(themes_ids," + tid + ") > 0";
        String[] selectionArgs = {"[" + tid + ",%", "[" + tid + "]", "% " + tid + ",%", "% " + tid + "]", "%," + tid + ",%", "%," + tid + "]"};
        cursor = getReadableDatabase().query("contests",
                null,
                selection,
                selectionArgs,
                null,
                null,
                "instr(themes_ids," + tid + ") ASC");

        return cursor;
    }

    /**
     * Albums by author, newest first.
     */
    public Cursor getAlbums(long user) {
        final Cursor cursor;
        String selection = "author_id == ? ";
        String[] args = {String.valueOf(user)};

        cursor = getReadableDatabase().query("albums",
                null,
                selection,
                args,
                null,
                null,
                "created_at DESC");

        return cursor;
    }

    /**
     * Albums by author in position order with a LIMIT of 10 × page and no offset.
     */
    public Cursor getAlbums(long user, int page) {
        final Cursor cursor;
        String selection = "author_id == ? ";
        String[] args = {String.valueOf(user)};

        cursor = getReadableDatabase().query("albums",
                null,
                selection,
                args,
                null,
                null,
                "position ASC", String.valueOf(10*page));

        return cursor;
    }

    /**
     * Every featured album, newest first.
     */
    public Cursor getFeaturedAlbums() {
        final Cursor cursor;
        String selection = "is_featured == ? ";
        String[] args = {String.valueOf(1)};

        cursor = getReadableDatabase().query("albums",
                null,
                selection,
                args,
                null,
                null,
                "created_at DESC");

        return cursor;
    }

    /**
     * At most the four newest featured albums.
     */
    public Cursor getFeaturedAlbumsPreview() {
        final Cursor cursor;
        String selection = "is_featured == ? ";
        String[] args = {String.valueOf(1)};

        cursor = getReadableDatabase().query("albums",
                null,
                selection,
                args,
                null,
                null,
                "created_at DESC", "4");

        return cursor;
    }

    public Cursor getAlbum(long id) {
        final Cursor cursor;
        String selection = "_id == ? ";
        String[] args = {String.valueOf(id)};

        cursor = getReadableDatabase().query("albums",
                null,
                selection,
                args,
                null,
                null,
                "created_at DESC");

        return cursor;
    }

    /**
     * Returns the number of rows removed, 0 for an unknown id; contest entries linked to the album
     * are left in place.
     */
    public int deleteAlbum(long id) {
        final int deleted;
        String selection = "_id == ? ";
        String[] args = {String.valueOf(id)};

        deleted = getWritableDatabase().delete("albums", selection, args);

        return deleted;
    }

    /**
     * On page 0 every stored album of the author is removed before writing, even when the page is
     * empty, so an empty first page leaves the author with none. Each album is stored with
     * is_featured 0 and its own sort position plus 10 × page, together with its entries.
     */
    public void putAlbums(CollectionListResponse response, long authorId, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (page == 0) {
                String selection = "author_id == ? ";
                String[] args = {String.valueOf(authorId)};
                int recDeleted = db.delete("albums", selection, args);
            }
            if (response.getData() != null && response.getData().size() > 0) {
                for (CollectionData collection : response.getData()) {
                    putAlbum(db, collection, collection.getSort_position(), page,false);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Featured albums are cleared on page 0 only when the page has data, so an empty reply keeps
     * the previous featured set. A featured album shares its _id row with a user album, so
     * whichever write runs last decides is_featured.
     */
    public void putFeaturedAlbums(FeaturedCollectionListResponse response, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            if (response.getData() != null && response.getData().size() > 0) {
                if (page == 0) {
                    String selection = "is_featured == ? ";
                    String[] args = {String.valueOf(1)};
                    db.delete("albums", selection, args);
                }
                for (FeaturedCollectionData collection : response.getData()) {
                    putAlbum(db, collection.getCollection(), collection.getSort_position(), page, true);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces one album: the row is deleted and reinserted with is_featured 0, author fields only
     * when an author is present and entries_count taken from entry_ids. Every entry is then stored
     * and linked to the album, so getEntries must not be null. A null collection does nothing.
     */
    public void putAlbum(CollectionData collection, int page) {
        if (collection != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {

                String selection = "_id == ? ";
                String[] args = {String.valueOf(collection.getId())};
                // Deleting before inserting drops any column values this write does not set.
                db.delete("albums", selection, args);

                ContentValues values = new ContentValues();
                values.clear();
                values.put("_id", collection.getId());
                values.put("title", collection.getTitle());
                values.put("description", collection.getDescription());
                values.put("author_id", collection.getAuthor_id());
                if (collection.getEntry_ids() != null) {

                    values.put("entries_count", collection.getEntry_ids().length);
                }
                if (collection.getAuthor() != null) {
                    values.put("author_name", collection.getAuthor().getName());
                    values.put("author_username", collection.getAuthor().getUsername());
                    values.put("author_pic", collection.getAuthor().getPicture());
                }
                values.put("image_url", collection.getPicture_url());

                values.put("position", collection.getSort_position() + 10 * page);
                values.put("is_featured", 0);
                values.put("created_at", collection.getCreated_at());

                long position = db.insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                for (int ent = 0; ent < collection.getEntries().length; ent++) {
                    putEntryForAlbum(db, collection.getEntries()[ent], page, collection.getId());
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Writes through the caller's database handle, so the caller's transaction covers it. The
     * author must be present; position is sort_position + 10 × page, so 4 on page 1 gives 14.
     */
    public void putAlbum(SQLiteDatabase db, CollectionData collection, Integer sort_position, int page, boolean isFeatured) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", collection.getId());
        values.put("title", collection.getTitle());
        values.put("description", collection.getDescription());
        if (collection.getEntry_ids() != null) {
            values.put("entries_count", (collection.getEntry_ids() != null) ? collection.getEntry_ids().length : 0);
        }
        values.put("author_id", collection.getAuthor_id());
        values.put("author_name", collection.getAuthor().getName());
        values.put("author_username", collection.getAuthor().getUsername());
        values.put("author_pic", collection.getAuthor().getPicture());
        values.put("image_url", collection.getPicture_url());
        values.put("position", sort_position + 10 * page);
        values.put("is_featured", (isFeatured) ? 1 : 0);
        values.put("created_at", collection.getCreated_at());

        db.insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        for (Entry entry : collection.getEntries()) {
            putEntryForAlbum(db, entry, page, collection.getId());
        }
    }


    /**
     * On page 0 the entries linked to album_id are removed first; each entry is then stored with
     * that link and a page-offset sort_position.
     */
    public void putEntriesForAlbum(List<Entry> entries, int page, long album_id, long user_id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (page == 0) {
                String selection = "albums_ids == ? ";
                String[] args = {String.valueOf(album_id)};
                int recDeleted = db.delete("contest_entry", selection, args);
            }
            for (Entry entry : entries) {
                putEntryForAlbum(db, entry, page, album_id);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts an album row from separate fields; position and is_featured are not set, so a
     * replaced row takes their defaults.
     */
    public void putAlbum(
            long albumId,
            long userId,
            String name,
            String username,
            String userimageUrl,
            String title,
            String description,
            String imageUrl,
            int entriesCount,
            String timestamp
           ) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("_id", albumId);
        values.put("title", title);
        values.put("description", description);
        values.put("author_id", userId);
        values.put("author_name", name);
        values.put("author_username", username);
        values.put("author_pic", userimageUrl);
        values.put("image_url", imageUrl);
        values.put("entries_count", entriesCount);
        values.put("created_at", timestamp);

        getWritableDatabase().insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Links the given contest entries to album_id by setting albums_ids; ids absent from
     * contest_entry are ignored.
     */
    public void updateMediasAlbum(ArrayList<Long> ids, long album_id) {
        String selection = "_id IN (";
        String values = ids.toString().substring(1, ids.toString().length() - 1);
        String[] args = new String[ids.size()];
        for (int a = 0; a < ids.size(); a++) {
            selection += "?,";
            args[a] = String.valueOf(ids.get(a));
        }
        // One placeholder per id: [4, 7, 9] gives "_id IN (?,?,?) " with args ["4", "7", "9"]. The
        // last character is cut to drop the trailing comma, so ids must not be empty.
        selection = selection.substring(0, selection.length() - 1) + ") ";

        ContentValues values1 = new ContentValues();
        values1.clear();
        values1.put("albums_ids", album_id);
        int updated = getWritableDatabase().updateWithOnConflict("contest_entry", values1, selection, args, SQLiteDatabase.CONFLICT_REPLACE);
        return;
    }

    /**
     * Joins the entry with the contest_medias row whose _id equals its medias value; an entry with
     * no such media row is not returned.
     */
    public Cursor getContestEntry(long id) {
        String query ="SELECT "+contestEntrySelect+" FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a._id=?";

        return getReadableDatabase().rawQuery(query,new String[]{String.valueOf(id)});
    }

    /**
     * Column list shared by the entry queries. a._id and b.author_id are qualified, and every
     * other name must exist in only one of the two tables, otherwise SQLite rejects the query as
     * ambiguous; a column added to both tables needs a prefix here.
     */
    public String contestEntrySelect ="a._id,b.author_id,author_username,author_name,author_pic,author_followed,is_liked,likes_count,views_count,contest_id,name,medias,type,image_url,thumb_url,preview_url,preview_url_mp4,contract,marketplaces,url,share_link,is_winner,is_leader,market_url,is_verified,title,description,tags,created_at,sort_position,price_set";

    /**
     * Entries of one contest in sort_position order.
     */
    public Cursor getContestEntries(long contest_id) {
        String query ="SELECT "+contestEntrySelect+" FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.contest_id=? order by sort_position";

        return getReadableDatabase().rawQuery(query,new String[]{String.valueOf(contest_id)});
    }

    /**
     * Entries linked to one album in sort_position order.
     */
    public Cursor getContestEntriesOfAlbum(long album_id) {
        String query ="SELECT "+contestEntrySelect+" FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.albums_ids=? order by sort_position";

        return getReadableDatabase().rawQuery(query,new String[]{String.valueOf(album_id)});
    }

    /**
     * Entries by one author in sort_position order.
     */
    public Cursor getContestEntriesByAuthor(long user_id) {
        String query ="SELECT "+contestEntrySelect+" FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.author_id=? order by sort_position";

        return getReadableDatabase().rawQuery(query,new String[]{String.valueOf(user_id)});
    }

    /**
     * The LIMIT page × 10 is appended to the SQL text, with no offset.
     */
    public Cursor getContestEntriesByAuthor(long user_id,int page) {
        String query ="SELECT "+contestEntrySelect+" FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.author_id=? order by sort_position ASC limit "+ page *10;

        return getReadableDatabase().rawQuery(query,new String[]{String.valueOf(user_id)});
    }

    /**
     * Entries whose author_followed is 1, with the same page-based LIMIT.
     */
    public Cursor getContestEntriesFollowed(int page) {
        String query ="SELECT "+contestEntrySelect+" FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.author_followed=? order by sort_position ASC limit "+ page *10;

        return getReadableDatabase().rawQuery(query,new String[]{String.valueOf(1)});
    }

    /**
     * Reads contest_entry_preview with the same join and columns; views_count sorts ascending, so
     * the 10 least-viewed entries are returned.
     */
    public Cursor getContestEntriesPreview(long contest_id) {
        String query = "SELECT "+contestEntrySelect+" FROM contest_entry_preview a inner join "+
                "contest_medias b ON a.medias=b._id "+
                "where a.contest_id=? order by views_count limit 10 ";

        return getReadableDatabase().rawQuery(query,new String[]{String.valueOf(contest_id)});
    }

    /**
     * Writes a contest fetched by itself. If the first stored active challenge has the same id,
     * the contest keeps is_active_challenge 1; otherwise it is written with 0. Entries go to
     * contest_entry.
     */
    public void updateContest(ContestResponse response) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ArrayList<ContestDbItem> current_challenges = getActiveChallenge();
            if (current_challenges != null && current_challenges.size() > 0) {
                if (current_challenges.get(0).is_active_challenge() && current_challenges.get(0).getId().equals(response.getData().getId()))
                    putContest(db, response.getData(), true, false,0);
                else putContest(db, response.getData());
            } else putContest(db, response.getData());

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the contest with the caller's active-challenge flag.
     */
    public void updateContest(ContestResponse response,boolean is_active_challenge) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            putContest(db,response.getData(),is_active_challenge,false,0);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts or replaces the entry at page 0, resetting its sort_position to the server value.
     */
    public void addOrReplaceContestEntry(ContestEntryResponse response) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            putEntry(db, response.getData(),0);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Checks whether the entry is stored, then either updates it without touching sort_position or
     * inserts it at page 0, all in one transaction.
     */
    public void updateContestEntry(ContestEntryResponse response) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {String.valueOf(response.getData().getId())};
            Cursor cursor = getReadableDatabase().query("contest_entry",
                    null,
                    "_id = ?",
                    args,
                    null,
                    null,
                    "_id");
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            if (exists)
               updateEntryWithoutPosition(db, response.getData(),0);
            else

                putEntry(db, response.getData(),0);


            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Ignores a null or empty page. Entries are written with page-offset sort positions.
     */
    public void putContestEntries(ContestEntryListResponse response, int page) {
        if (response.getData() != null && response.getData().size() > 0) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                if (page == 0) {
                    // On page 0 only the first entry's contest is cleared. clearContestEntries
                    // opens its own transaction, which nests inside this one on the same database
                    // object, so a later failure here also undoes the delete.
                    clearContestEntries((response.getData().get(0).getContest_id()));
                }

                for (Entry entry : response.getData()) {
                    putEntry(db, entry, page);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * On page 0 every entry flagged author_followed is removed before the new ones are written.
     */
    public void putContestEntriesFollowed(ContestEntryListResponse response, int page) {
        if (response.getData() != null && response.getData().size() > 0) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();

            try {
                if (page == 0) {
                    clearContestEntriesFollowed(db);
                }

                for (Entry entry : response.getData()) {
                    putEntry(db, entry, page);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

        /**
         * Each winner item wraps an entry. On page 0 with data, the first winner's contest entries
         * are cleared before writing; getData must not be null.
         */
        public void putContestEntries(ContestEntryWinnersListResponse response, int page){
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                if (page == 0 &&!response.getData().isEmpty()) {
                    clearContestEntries((response.getData().get(0).getEntry().getContest_id()));
                }

                for (int a = 0; a < response.getData().size(); a++) {
                    putEntry(db, response.getData().get(a).getEntry(), page);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
    }

    /**
     * On page 0 the stored entries of the first entry's author are removed when that author id is
     * known; all entries are then written with the page offset.
     */
    public void putContestEntriesByUser(ContestEntryListResponse response, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (page == 0 &&( response.getData() != null && response.getData().size() > 0)) {
                Entry entry =response.getData().get(0);
                if (entry.getAuthor() != null && entry.getAuthor().getId() != null)
                    clearContestEntriesByUser(db, entry.getAuthor().getId());
            }
            if (response.getData() != null) {
                for (Entry entry : response.getData()) {
                    putEntry(db, entry, page);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the entries attached to an auth response without clearing anything first.
     */
    public void putUserContestEntries(AuthResponse response, int page) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Entry entry : response.getData().getEntries()) {
                putEntry(db, entry, page);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every entry of the contest in its own transaction.
     */
    public void clearContestEntries(Long contest_id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("contest_entry", "contest_id = ?", new String[]{String.valueOf(contest_id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses the caller's db handle so the delete joins the caller's transaction.
     */
    public void clearContestEntriesByUser(SQLiteDatabase db, Long user) {
        db.delete("contest_entry", "author_id = ?", new String[]{String.valueOf(user)});
    }

    /**
     * Removes every entry whose author_followed is 1 through the caller's handle.
     */
    public void clearContestEntriesFollowed(SQLiteDatabase db) {
        db.delete("contest_entry", "author_followed = ?", new String[]{String.valueOf(1)});
    }

    /**
     * Removes the user's albums through the caller's handle.
     */
    public void clearSetsByUser(SQLiteDatabase db, Long user) {
        db.delete("albums", "author_id = ?", new String[]{String.valueOf(user)});
    }

    /**
     * Removes only the contest row; its entries stay in contest_entry.
     */
    public void deleteContest(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("contests", "_id = ?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes one entry; its media rows stay in contest_medias.
     */
    public void deleteEntry(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("contest_entry", "_id = ?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only the local is_liked flag changes; likes_count stays as stored.
     */
    public void likeContestEntry(long entryid) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_liked", 1);
            db.update("contest_entry", values, "_id == ? ", new String[]{String.valueOf(entryid)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void dislikeContestEntry(long entryid) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_liked", 0);
            db.update("contest_entry", values, "_id == ? ", new String[]{String.valueOf(entryid)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the contest with the fixed _id 30, if stored.
     */
    public Cursor getSandBoxContest() {
        String selection = "_id == ? ";
        String[] args = {String.valueOf(30L)};

        return getReadableDatabase().query("contests",
                null,
                selection,
                args,
                null,
                null,
                "sort_position DESC");

    }

    /**
     * A null response writes nothing. Items without an id are skipped.
     */
    public void putNotifications(NotificationsResponse response, int page) {
        if (response != null)
        {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            if (page == 0)
            {
                // The page-0 delete runs after beginTransaction, so an exception in the insert
                // loop rolls it back along with the inserts.
                db.delete("notifications", null, null);
            }
            try {
                for (NotificationDatum data : response.getData()) {
                    ContentValues values = new ContentValues();
                    values.clear();
                    L.d("id check:", data.getId() + "payload:" + data.getPayload());
                    if (data.getId() != null) {

                        values.put("_id", data.getId());
                        values.put("title", data.getTitle());
                        values.put("type", data.getType());
                        values.put("body", data.getBody());
                        values.put("image_url", data.getImageUrl());
                        values.put("created_at", NotificationTable.getTimestamp(data.getCreatedAt()));

                        if (data.getPayload() != null) {
                            // When both are present the contest payload overwrites the
                            // source-contest columns, because it is put second.
                            if (data.getPayload().getSourceContest() != null) {
                                values.put("source_contest_id", data.getPayload().getSourceContest().getId());
                                values.put("source_contest_name", data.getPayload().getSourceContest().getName());
                            }
                            if (data.getPayload().getContest() != null) {
                                values.put("source_contest_id", data.getPayload().getContest().getId());
                                values.put("source_contest_name", data.getPayload().getContest().getName());
                            }
                            if (data.getPayload().getDestinationContest() != null) {
                                values.put("dest_contest_id", data.getPayload().getDestinationContest().getId());
                                values.put("dest_contest_name", data.getPayload().getDestinationContest().getName());
                            }
                            if (data.getPayload().getLikesCount() != null)
                                values.put("likes_count", data.getPayload().getLikesCount());
                            if (data.getPayload().getViewsCount() != null)
                                values.put("views_count", data.getPayload().getViewsCount());
                            if (data.getPayload().getSenderName() != null)
                                values.put("sender_name", data.getPayload().getSenderName());
                            if (data.getPayload().getSenderStarCount() != null)
                                values.put("sender_star_count", data.getPayload().getSenderStarCount());
                            if (data.getPayload().getSenderUsername() != null)
                                values.put("sender_username", data.getPayload().getSenderUsername());
                        }
                        if (data.getTarget() != null) {
                            values.put("target_id", data.getTarget().getId());
                            values.put("target_type", data.getTarget().getType());
                            if (data.getTarget().getUsername() != null)
                                values.put("target_username", data.getTarget().getUsername());
                        }
                        // Any non-null seen value marks the row as shown; only a missing value
                        // leaves it unshown.
                        boolean seen = data.getSeen() == null ? false : true;
                        values.put("is_shown", seen ? 1 : 0);
                        // CONFLICT_IGNORE keeps an already stored notification unchanged,
                        // including its is_shown flag.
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
     * Marks every stored notification as shown.
     */
    public void setNotificationsShown() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("is_shown", 1);

            int updated = db.update("notifications", values, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * True when at least one notification has is_shown 0.
     */
    public boolean hasNewNotifications() {
        String[] args = {"0"};

        Cursor cursor = getReadableDatabase().query("notifications",
                null,
                "is_shown == ? ",
                args,
                null,
                null,
                null);
        int count = cursor.getCount();
        cursor.close();
        return (count > 0);
    }

    /**
     * Every notification, newest first.
     */
    public ArrayList<NotificationDbItem> getNotifications(){
        Cursor cursor = getReadableDatabase().query("notifications", null, null, null, null, null, "created_at DESC");
        return NotificationDbItem.toArrayList(cursor);
    }

    /**
     * created_at is compared in seconds and the bound is exclusive.
     */
    public Cursor getNotificationsToday() {
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(System.currentTimeMillis());
        // Only hour and minute are reset, so seconds and milliseconds keep the current values: at
        // 14:25:37 the bound is 00:00:37 today.
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);

        String[] args = {String.valueOf(dayStart.getTimeInMillis()/1000)};
        L.d("notificationsTimes", "today: after "+new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US).format(dayStart.getTime()));

        return getReadableDatabase().query("notifications",
                null,
                "created_at > ? ",
                args,
                null,
                null,
                "created_at DESC");
    }
    /**
     * From the start of yesterday to the start of today, both bounds exclusive and both with the
     * same hour and minute reset.
     */
    public Cursor getNotificationsYesterday() {
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(System.currentTimeMillis());
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        Calendar yesterdayStart = Calendar.getInstance();
        yesterdayStart.setTimeInMillis(System.currentTimeMillis());
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);

        yesterdayStart.add(Calendar.DAY_OF_YEAR, -1);

        String[] args = {String.valueOf(yesterdayStart.getTimeInMillis()/1000),String.valueOf(dayStart.getTimeInMillis()/1000)};
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
        L.d("notificationsTimes", "yesterday: from "+dateformat.format(yesterdayStart.getTime())+" to "+ dateformat.format(dayStart.getTime()));

        return getReadableDatabase().query("notifications",
                null,
                "created_at > ? AND created_at < ?",
                args,
                null,
                null,
                "created_at DESC");
    }

    /**
     * From seven days before today's start up to one day before it, the lower bound of the
     * yesterday window, so the two windows meet; bounds are exclusive, so a row exactly at a
     * boundary falls in neither.
     */
    public Cursor getNotificationsLastWeek() {
        Calendar oneDayBefore = Calendar.getInstance();
        oneDayBefore.setTimeInMillis(System.currentTimeMillis());
        oneDayBefore.set(Calendar.HOUR_OF_DAY, 0);
        oneDayBefore.set(Calendar.MINUTE, 0);
        oneDayBefore.add(Calendar.DAY_OF_YEAR, -1);

        Calendar weekStart = Calendar.getInstance();
        weekStart.setTimeInMillis(System.currentTimeMillis());
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);

        weekStart.add(Calendar.DAY_OF_YEAR, -7);

        String[] args = {String.valueOf(weekStart.getTimeInMillis()/1000),String.valueOf(oneDayBefore.getTimeInMillis()/1000)};
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
        L.d("notificationsTimes", "weekago: from "+dateformat.format(weekStart.getTime())+" to "+ dateformat.format(oneDayBefore.getTime()));

        return getReadableDatabase().query("notifications",
                null,
                "created_at > ? AND created_at < ?",
                args,
                null,
                null,
                "created_at DESC");
    }

    /**
     * From 30 days before today's start up to seven days before it, where the last-week window
     * begins.
     */
    public Cursor getNotificationsLastMonth() {
        Calendar lastMonthStart = Calendar.getInstance();
        lastMonthStart.setTimeInMillis(System.currentTimeMillis());
        lastMonthStart.set(Calendar.HOUR_OF_DAY, 0);
        lastMonthStart.set(Calendar.MINUTE, 0);
        lastMonthStart.add(Calendar.DAY_OF_YEAR, -30);

        Calendar weekStart = Calendar.getInstance();
        weekStart.setTimeInMillis(System.currentTimeMillis());
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);

        weekStart.add(Calendar.DAY_OF_YEAR, -7);

        String[] args = {String.valueOf(lastMonthStart.getTimeInMillis()/1000),String.valueOf(weekStart.getTimeInMillis()/1000)};
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
        L.d("notificationsTimes", "lastmonth: from "+dateformat.format(lastMonthStart.getTime())+" to "+ dateformat.format(weekStart.getTime()));

        return getReadableDatabase().query("notifications",
                null,
                "created_at > ? AND created_at < ?",
                args,
                null,
                null,
                "created_at DESC");
    }

    /**
     * Notifications older than 30 days before today's start.
     */
    public Cursor getNotificationsEarlier() {
        Calendar earlier = Calendar.getInstance();
        earlier.setTimeInMillis(System.currentTimeMillis());
        earlier.set(Calendar.HOUR_OF_DAY, 0);
        earlier.set(Calendar.MINUTE, 0);
        earlier.add(Calendar.DAY_OF_YEAR, -30);

        String[] args = {String.valueOf(earlier.getTimeInMillis()/1000)};
        L.d("notificationsTimes", "earlier: before "+new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US).format(earlier.getTime()));

        return getReadableDatabase().query("notifications",
                null,
                "created_at < ? ",
                args,
                null,
                null,
                "created_at DESC");
    }

    /**
     * Replaces the themes table in one transaction: all rows are deleted, then each theme is
     * inserted. An exception is printed and the transaction rolled back, so the previous themes
     * survive a bad response.
     */
    public void putThemes(ThemesResponse response) {
        List<gartevo.sketchar.base.response.onboarding.Datum> themes = response.getData();
        if (themes != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {

                db.delete("themes", null, null);


                for (gartevo.sketchar.base.response.onboarding.Datum data : themes) {
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("_id", data.getId());
                    values.put("name", data.getName());
                    values.put("analytics_name", data.getAnalytics_name());
                    values.put("image_url", data.getImage_url());

                    values.put("thumb_url", data.getThumb_url());
                    values.put("icon_url", data.getIcon_url());
                    values.put("mood_to_draw_enabled", data.getMood_to_draw_enabled());

                    // course_ids holds the toString text of the list, or "" when it is null;
                    // getCoursesByTheme strips brackets and splits on commas when reading it.
                    values.put("course_ids",  (data.getCourse_ids() != null) ?  data.getCourse_ids().toString() : "");

                    values.put("created_at", NotificationTable.getTimestampMs(data.getCreated_at()));
                    values.put("updated_at", NotificationTable.getTimestampMs(data.getUpdated_at()));


                    db.insertWithOnConflict("themes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }


                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Maps each theme id to its name; an empty table gives an empty map.
     */
    public HashMap<Long, String> getThemes() {
        final Cursor cursor = getReadableDatabase().query("themes", null, null, null, null, null, "created_at DESC");
        HashMap<Long, String> themes = new HashMap<>();
        if (cursor == null) return themes;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            themes.put(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("name")));

            cursor.moveToNext();
        }
        cursor.close();
        return themes;
    }

    /**
     * All themes, newest first, converted by ThemeDbItem.toArrayList.
     */
    public ArrayList<ThemeDbItem> getThemesList() {
        final Cursor cursor = getReadableDatabase().query("themes", null, null, null, null, null, "created_at DESC");
        ArrayList<ThemeDbItem> themes = ThemeDbItem.toArrayList(cursor);
        return themes;
    }

    /**
     * Upserts skill levels by _id without clearing, so levels the server no longer sends stay
     * stored.
     */
    public void putSkillLvls(ThemesResponse response) {
        List<gartevo.sketchar.base.response.onboarding.Datum> lvls  = response.getData();
        if (lvls != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {

                for (gartevo.sketchar.base.response.onboarding.Datum data : lvls) {
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("_id", data.getId());
                    values.put("name", data.getName());
                    values.put("created_at", NotificationTable.getTimestampMs(data.getCreated_at()));
                    values.put("updated_at", NotificationTable.getTimestampMs(data.getUpdated_at()));

                    db.insertWithOnConflict("skill_levels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
    /**
     * Returns the same list as getSkillLvls.
     */
    public ArrayList<SkillDbItem> getSkillLevels() {
        return getSkillLvls();
    }

    /** The lowest sync state of the user's media and zip projects (see getSyncStatus). */
    public int getMinSyncState() {
        return getSyncStatus();
    }

    /**
     * All skill levels, newest first.
     */
    public ArrayList<SkillDbItem> getSkillLvls() {
        final Cursor cursor = getReadableDatabase().query("skill_levels", null, null, null, null, null, "created_at DESC");
        ArrayList<SkillDbItem> lvls = SkillDbItem.toArrayList(cursor);
        return lvls;
    }

    /**
     * Copies legacy projects into projects_zip only when projects_zip is empty and projects has
     * rows. Returns the copied legacy items, or null when no copy ran.
     */
    public ArrayList<ProjectDbItem> migrateProjectsToZipInDB() {
        ArrayList<ProjectDbItem> projList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.query("projects", null, null, null, null, null, "filename ASC");
            Cursor zCursor = db.query("projects_zip", null, null, null, null, null, "filename ASC");

            projList = ProjectDbItem.toArrayList(cursor);
            L.i("MIGRATE", "old projects count: " + projList.size());
            L.i("MIGRATE", "new projects count: " + zCursor.getCount());

            // Each copy keeps _id, the deletion flag, type and timestamps, and starts with
            // server_id -1, empty name and URLs and is_sync 0.
            if (zCursor.getCount() == 0 && cursor.getCount() > 0) {
                for (ProjectDbItem project : projList) {
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("_id",          project.getId());
                    values.put("server_id",    -1);
                    values.put("project_name", "");
                    values.put("project_url",  "");
                    // Every ".png" in the name is removed, so "sketch.png" becomes "sketch".
                    values.put("filename",     project.getFile_name().replace(".png", ""));
                    values.put("thumb_url",    "");
                    values.put("is_sync",      0);
                    values.put("is_deleted",   project.is_deleted());
                    values.put("type",         project.getType());
                    values.put("created_at",   project.getCreated_at());
                    values.put("updated_at",   project.getUpdated_at());

                    long id = db.insertWithOnConflict("projects_zip", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            } else {
                cursor.close();
                projList = null;
            }
            zCursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return projList;
    }

}
