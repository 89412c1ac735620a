package gartevo.sketchar.base.table

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.response.contests.Entry
import gartevo.sketchar.base.response.onboarding.ThemesResponse
import gartevo.sketchar.base.response.schoolnet.CoursesResponse
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.base.table.items.FileDbItem
import gartevo.sketchar.base.table.items.SectionDbItem
import java.io.File

/**
 * The app's SQLite helper (sketchar.db) under the names the screens and services use: projects,
 * media, lessons, sections, themes, skills, contests and their entries. The tables and the queries
 * behind them are those of [SketchARDatabaseHelper]. getInstance and getReadInstance keep one writing
 * and one reading helper on the same file, both built from the application context.
 */
class DatabaseHelper(context: Context) : SketchARDatabaseHelper(context) {

    // --- media ---

    fun hasMedia(filename: String): Boolean = existsMedia(filename)

    fun isPictureSaved(filename: String): Boolean = existsMedia(filename)

    fun getMediaCursor(id: Long): Cursor = getMediaLocal(id)

    fun mediaCursor(id: Long): Cursor = getMediaLocal(id)

    fun getMediasByFilename(filename: String?): Cursor = getMedia(filename)

    /**
     * Adds a picture row for the file, linked to its project by the server id (else the local id, as publishing does;
     * -1 for none) and by the local id.
     */
    fun insertPicture(file: File, lessonId: Long, sketchId: Long, projectServerId: Long, projectLocalId: Long, challengeId: Long?, type: String) {
        putMedia(file, lessonId, sketchId, if (projectServerId > 0) projectServerId else projectLocalId, challengeId, type)
        writableDatabase.update("medias", ContentValues().apply { put("local_project_id", projectLocalId) }, "filename = ?", arrayOf(file.name))
    }

    fun saveMedia(filename: String?, data: MediaData?) {
        if (filename != null && data != null) updateMedia(filename, data)
    }

    fun setMediaSync(status: Int, filename: String?) = setMediaSync(context, filename, status)

    fun markMediaDeleted(id: Long) {
        markMediaToRemoveById(id)
    }

    fun deleteMedia(id: Long) = removeMediaById(id)

    fun updateMediaDuration(uri: Uri) = updateVideoDuration(uri)

    /** Media left in process (is_sync 0) by a stopped sync go back to the error state, so the next sync retries them. */
    fun resetSyncStatusForMedias() = setMediaSyncError()

    // --- projects ---

    fun hasProject(filename: String): Boolean = existsZipProject(filename) || existsProject(filename)

    fun getProjectCursor(filename: String?): Cursor = getProject(filename)

    fun getProjectZipCursor(id: Long): Cursor = getProject(id)

    fun getProjectZipByFilename(filename: String?): Cursor = getProject(filename)

    fun getProjectIdByFilename(filename: String?): Cursor =
        readableDatabase.query("projects_zip", arrayOf("_id"), "filename = ?", arrayOf(filename.toString()), null, null, "_id")

    /**
     * Deletes the local archive of each zip project marked for deletion (is_deleted = 1, waiting for
     * the sync to delete it on the server); the rows stay for the sync.
     */
    fun deleteCachedFilesForMakedForDelete() {
        readableDatabase.query("projects_zip", arrayOf("filename"), "is_deleted = ?", arrayOf("1"), null, null, null).use { c ->
            while (c.moveToNext()) {
                val name = c.getString(0) ?: continue
                File(gartevo.sketchar.base.file.StorageFolders.DEFAULT_PROJECTFOLDER + name + ".sketchar").delete()
            }
        }
    }

    /** The local id of the project saved under this file name, or -1 when there is none. */
    fun getProjectId(filename: String?): Long = getProjectIdByFilename(filename).use { c ->
        if (c.moveToFirst()) c.getLong(0) else -1L
    }

    /** Adds the zip project, or refreshes the saved time of the one already saved under this name. */
    fun saveProjectZip(filename: String, type: String) = updateZipProject(filename, type)

    fun updateProjectType(filename: String, type: String) {
        val values = ContentValues()
        values.put("type", type)
        writableDatabase.update("projects_zip", values, "filename = ?", arrayOf(filename))
    }

    fun saveWorksProject(filename: String, work: WorksData?) {
        if (work != null) updateZipProject(filename, work)
    }

    /**
     * After the project was saved on the server as a work: the medias made from it (project_id = its local id) take
     * the work's id, the project id the server gives its medias. A negative work id or an unknown file changes nothing.
     */
    fun linkMediaToProject(workId: Long, fileName: String) {
        val localId = getProjectId(fileName)
        if (workId < 0 || localId < 0) return
        val values = ContentValues()
        values.put("project_id", workId)
        writableDatabase.update("medias", values, "project_id = ?", arrayOf(localId.toString()))
    }

    fun setProjectZipSync(status: Int, filename: String?) {
        val values = ContentValues()
        values.put("is_sync", status)
        writableDatabase.update("projects_zip", values, "filename = ?", arrayOf(filename.toString()))
    }

    /** Zip projects left in process (is_sync 0) by a stopped sync go back to the error state. */
    fun resetProjectsZipSync() {
        val values = ContentValues()
        values.put("is_sync", AppConstants.SYNC_STATUS_ERROR)
        writableDatabase.update("projects_zip", values, "is_sync = ?", arrayOf(AppConstants.SYNC_STATUS_PROCESS.toString()))
    }

    // --- lessons, courses, sections ---

    fun getLessonSteps(lessonId: Long): ArrayList<Step> = getAllSteps(lessonId)

    fun getLessonsCursor(lessonsTab: Int, searchWord: String?): Cursor = getLessonsListC(lessonsTab, searchWord)

    fun getLessonsByIds(lessonIds: String): Cursor = getLessonsListC(lessonIds, "")

    fun insertCourses(response: CoursesResponse) = putCourses(response)

    fun saveCourses(response: CoursesResponse) = putCourses(response)

    fun insertLessons(response: LessonsResponse, deleteOld: Boolean) = putLessons(response, deleteOld)

    fun saveLessons(response: LessonsResponse, deleteOld: Boolean) = putLessons(response, deleteOld)

    fun insertSections(response: SectionsKTLNResponse) = putSections(response)

    /** Drops the stored sections that the server no longer sends. */
    fun syncSections(response: SectionsKTLNResponse) = deleteSections(response)

    // Sections are saved as SectionsFlowCollector does: drop what the server no longer has, then
    // write the sections with their files.
    fun saveSections(response: SectionsKTLNResponse) = deleteSections(response).also { putSections(response) }

    fun saveSectionContent(response: SectionsKTLNResponse) = putSections(response)

    /** Whether the section of the sketch [sketchId] is locked (picture edit and sketchify pass a sketch's id). */
    fun isSectionLocked(sketchId: Long): Boolean = isLockedSketch(sketchId)

    /** Sections whose name matches the search word (all sections for an empty word). */
    fun getSectionsBySearch(searchWord: String?): ArrayList<SectionDbItem> = getSectionsArray(searchWord)

    /** The first five sketches of a section, in their position order. */
    fun getSectionFiles(sectionId: Long?): ArrayList<FileDbItem> = getPreviewFiles(sectionId)

    // --- themes and skills ---

    fun insertThemes(response: ThemesResponse) = putThemes(response)

    fun saveThemes(response: ThemesResponse) = putThemes(response)

    /** Theme names by id. */
    val mapThemes: HashMap<Long, String>
        get() = themes

    fun insertSkillLevels(response: ThemesResponse) = putSkillLvls(response)

    fun saveSkillLevels(response: ThemesResponse) = putSkillLvls(response)

    // --- contests and entries ---

    fun getContestCursor(id: Long): Cursor = getContest(id)

    fun getContestsByTheme(themeId: Long): Cursor = getContestByTheme(themeId)

    fun getContestsForFeed(page: Int): ArrayList<ContestDbItem> = contestsForFeed

    fun getAlbumCursor(id: Long): Cursor = getAlbum(id)

    fun insertAlbum(
        albumId: Long, userId: Long, name: String?, username: String?, userImageUrl: String?,
        title: String?, description: String?, imageUrl: String?, entriesCount: Int, timestamp: String?
    ) = putAlbum(albumId, userId, name, username, userImageUrl, title, description, imageUrl, entriesCount, timestamp)

    /** The stored contests that are not the weekly challenge, in sort order. */
    fun getChallengesCursor(): Cursor = contests

    fun getEntryCursor(id: Long): Cursor = getContestEntry(id)

    fun getContestEntriesCursor(contestId: Long): Cursor = getContestEntries(contestId)

    fun getEntriesByContest(contestId: Long): Cursor = getContestEntries(contestId)

    fun getEntriesByAuthor(authorId: Long): Cursor = getContestEntriesByAuthor(authorId)

    /** The author's entries of pages 1..page, ten a page. */
    fun getRecentEntriesByAuthor(page: Int, authorId: Long): Cursor = getContestEntriesByAuthor(authorId, page)

    fun getPreviewEntries(contestId: Long): Cursor = getContestEntriesPreview(contestId)

    /** Entries of followed authors, pages 1..page, ten a page. */
    fun getContestEntriesForFollowFeed(page: Int): ArrayList<ContestEntryDbItem> =
        ContestEntryDbItem.fromCursor(getContestEntriesFollowed(page))

    fun insertContestResponse(response: ContestResponse) = updateContest(response)

    fun insertChallenge(response: ContestResponse) = updateContest(response)

    fun insertChallengeResponse(response: ContestResponse) = updateContest(response)

    fun insertContestEntryResponse(response: ContestEntryResponse) = addOrReplaceContestEntry(response)

    fun saveContestEntry(response: ContestEntryResponse) = addOrReplaceContestEntry(response)

    fun replaceContests(response: ContestListResponse, kind: FeedItem.ContestKind, page: Int) =
        putContests(response, DataListItem.ContestType.valueOf(kind.name), page)

    /** Stores a page of entries; page 0 first drops the entries stored for that contest. */
    fun replaceContestEntries(response: ContestEntryListResponse, page: Int) = putContestEntries(response, page)

    /** As above; followed pages go to the feed of followed authors. */
    fun replaceContestEntries(response: ContestEntryListResponse, followed: Boolean, page: Int) =
        if (followed) putContestEntriesFollowed(response, page) else putContestEntries(response, page)

    fun deleteContestEntries(contestId: Long?) = clearContestEntries(contestId)

    fun deleteContestEntry(id: Long) = deleteEntry(id)

    fun likeEntry(id: Long) = likeContestEntry(id)

    fun unlikeEntry(id: Long) = dislikeContestEntry(id)

    fun setEntryUnliked(id: Long) = dislikeContestEntry(id)

    /**
     * Image names of projects saved before version 3, which stored a key of the app's bundled sketch list. That list
     * is not part of this build, so a key is its own image name (a project saved under a plain file name opens as is).
     */
    object ImageNamesDb {
        fun getImageName(key: String): String = key
    }

    companion object {
        private var helper: DatabaseHelper? = null
        private var helperRead: DatabaseHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DatabaseHelper =
            helper ?: DatabaseHelper(context.applicationContext).also { helper = it }

        @JvmStatic
        @Synchronized
        fun getReadInstance(context: Context): DatabaseHelper =
            helperRead ?: DatabaseHelper(context.applicationContext).also { helperRead = it }

        @JvmStatic
        fun getInstanceToRead(context: Context): DatabaseHelper = getReadInstance(context)

        @JvmStatic
        fun getDatabase(context: Context): DatabaseHelper = getInstance(context)

        /** The stored preview entries of a contest. */
        @JvmStatic
        fun getPreviewEntries(db: DatabaseHelper, contestId: Long): ArrayList<ContestEntryDbItem> =
            ContestEntryDbItem.fromCursor(db.getContestEntriesPreview(contestId))

        // The writers below work inside the caller's transaction on db; they need a helper to exist
        // (one has opened db).
        private fun open(): DatabaseHelper =
            checkNotNull(helper ?: helperRead) { "DatabaseHelper.getInstance was not called" }

        @JvmStatic
        fun insertContestEntry(db: SQLiteDatabase, entry: Entry, page: Int) = open().putEntry(db, entry, page)

        @JvmStatic
        fun insertContestEntryWithAlbum(db: SQLiteDatabase, entry: Entry, page: Int, albumId: Long) =
            open().putEntryForAlbum(db, entry, page, albumId)

        @JvmStatic
        fun insertCollection(db: SQLiteDatabase, collection: CollectionData, sortPosition: Int?, currentPage: Int, gallery: Boolean) =
            open().putAlbum(db, collection, sortPosition, currentPage, gallery)
    }
}
