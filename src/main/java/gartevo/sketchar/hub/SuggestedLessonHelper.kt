/*
 * Keeps a rotating suggested lesson in Hawk storage: a current lesson id, a next lesson id, the
 * time the next one takes over, a history of every suggested id, and an opened flag.
 * checkTimeToNextLesson drives the rotation: on first run it picks the current lesson and
 * schedules the next; once the start time has passed, it promotes next to current, schedules a new
 * next and clears the opened flag; then it emits the current id on needUpdate. pickSuggestedLesson
 * draws at random from favourite-theme lessons not yet in the history, widening its pool as each
 * tier runs empty. The display methods show the current lesson, or the next one once the current
 * was opened, fetch its thumb_url off the main thread, then call back and preload it.
 */
package gartevo.sketchar.hub

import android.content.Context
import android.database.Cursor
import com.facebook.FacebookSdk
import com.orhanobut.hawk.Hawk
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.learn.LessonOpenedCallback
import gartevo.sketchar.server.service.SketchARApiKotlin

class SuggestedLessonHelper(context: Context) {

    /**
     * The static getters read the persisted schedule directly, so callers need no instance.
     */
    companion object {
        const val SUGGESTED_LESSONS = "suggested_lessons"
        const val CURRENT_LESSON = "suggested_current_lesson"
        const val NEXT_LESSON = "suggested_next_lesson"
        const val NEXT_LESSON_TIME = "next_lesson_start"
        const val LESSON_OPENED = "lesson_was_opened"

        @JvmStatic
        fun getNextLesson(): Long {
            // Returns -1 when no next lesson has been stored.
            return Hawk.get(NEXT_LESSON, -1)
        }

        @JvmStatic
        fun getNextLessonStart(): Calendar {
            return Calendar.getInstance().apply {
                // The 0L default gives a calendar at the epoch, so with no stored time the start
                // always counts as past.
                timeInMillis = Hawk.get(NEXT_LESSON_TIME, 0L)
            }
        }

        @JvmStatic
        fun getCurrentLesson(): Long {
            return Hawk.get(CURRENT_LESSON, -1)
        }
    }

    val context = context
    /**
     * The SupervisorJob keeps one failed launch from cancelling the others; the Main dispatcher
     * makes callbacks and emits run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Seeding with refreshCurrentLesson runs the schedule check during construction.
     */
    val needUpdate = MutableStateFlow(refreshCurrentLesson())
    /**
     * Renaming both accessors avoids a JVM signature clash with the explicit isLessonOpened() and
     * setLessonOpened functions below.
     */
    @get:JvmName("lessonOpenedFlag")
    @set:JvmName("lessonOpenedFlag")
    var isLessonOpened: Boolean? = null
        get() {
            // Loaded from Hawk on the first read and cached afterwards, defaulting to false when
            // nothing is stored.
            if (field == null) {
                field = Hawk.get(LESSON_OPENED, false)
            }
            return field
        }
        set(value) {
            // Each assignment is persisted before it is cached, so the flag survives restarts.
            Hawk.put(LESSON_OPENED, value)
            field = value
        }

    fun isLessonOpened(): Boolean? = isLessonOpened

    fun setLessonOpened(opened: Boolean) {
        isLessonOpened = opened
    }

    /** Stores [lessonId], the suggested lesson just opened, as the current suggested lesson. */
    suspend fun saveSuggestedLessonId(lessonId: Long) {
        withContext(Dispatchers.IO) { Hawk.put(CURRENT_LESSON, lessonId) }
    }

    /**
     * Rolls the schedule forward when the next lesson is due and returns the schedule, so the
     * caller can read the next lesson's start time.
     */
    fun updateSuggestedLesson(): Companion {
        checkTimeToNextLesson()
        return SuggestedLessonHelper
    }

    /** Told which suggested lessons were opened and which lesson is shown ("id;thumbUrl"). */
    interface History {
        fun onLessonOpen(openedLessons: HashMap<Long, Boolean>?, lessonInfo: String?)
    }

    /**
     * Shows the current suggested lesson, or the next one once the current was opened, as
     * getLessonCoverImageUrl does. The history holds every suggested lesson; only the current
     * one is marked by its opened flag, earlier ones count as opened.
     */
    fun showSuggestedLesson(sketchARApiKotlinPrice: SketchARApiKotlin, history: History) {
        // A null flag counts as not opened.
        val opened = isLessonOpened == true
        // refreshCurrentLesson also rolls the schedule forward when it is due, so the current id
        // read next reflects that rollover.
        val lessonId = if (opened) getNextLesson() else refreshCurrentLesson()
        val currentId = getCurrentLesson()
        val openedLessons = HashMap<Long, Boolean>()
        // Example: history {5, 7, 9}, current 7, not opened gives 5→true, 7→false, 9→true; once
        // opened, all three map to true.
        Hawk.get(SUGGESTED_LESSONS, hashSetOf<Long>()).forEach { openedLessons[it] = it != currentId || opened }
        val mDbHelper = DatabaseHelper.getInstance(context)
        scope.launch {
            val thumbUrl: String? = withContext(Dispatchers.Default) {
                // use closes the cursor even when reading the row throws.
                mDbHelper.readableDatabase.query("lessons", arrayOf("thumb_url"), "_id = ?",
                    arrayOf(lessonId.toString()), null, null, null).use { c ->
                    if (c.moveToFirst()) c.getString(0) else null
                }
            }
            // When the lesson row is missing, history is not told.
            if (thumbUrl != null) {
                history.onLessonOpen(openedLessons, "$lessonId;$thumbUrl")
                ZeroActivity.preloadLesson(context, sketchARApiKotlinPrice, lessonId, null)
            }
        }
    }

    init {
        TimberLogger.logDebug("SUGGESTED", "init $this")
        // Runs the first schedule check on the IO dispatcher; the emit it launches still runs on
        // Main.
        scope.launch(Dispatchers.IO) {
            checkTimeToNextLesson()
        }
    }

    /**
     * When the start time is due, the schedule moves forward exactly one step, and the new start
     * is measured from now rather than from the old start. Example: if the start was three days
     * ago, next becomes current and the new next starts one day from now.
     */
    fun checkTimeToNextLesson() {
        val today = Calendar.getInstance()
        if (Hawk.contains(NEXT_LESSON_TIME)) {
            if (today.time >= getNextLessonStart().time) {
                Hawk.put(CURRENT_LESSON, getNextLesson())
                scheduleNextLesson()
                isLessonOpened = false
                TimberLogger.logDebug("SUGGESTED", "isLessonOpened ${isLessonOpened}")
            }
        } else {
            Hawk.put(CURRENT_LESSON, pickSuggestedLesson())
            TimberLogger.logDebug("SUGGESTED", "Lesson picked ${getCurrentLesson()}")
            TimberLogger.logDebug("preloadtest", "${getCurrentLesson()} is suggested")
            scheduleNextLesson()
        }
        // Emits on every call. MutableStateFlow drops a value equal to the one it holds, so
        // collectors only see changes.
        scope.launch { needUpdate.emit(getCurrentLesson()) }
    }

    /**
     * Tries three pools in order: favourite-theme lessons minus the history, then all-theme
     * lessons minus the history, then all-theme lessons with the history cleared. Whichever id is
     * picked is appended to the history.
     */
    fun pickSuggestedLesson(): Long {
        // The onboarding key holds the chosen theme ids; without it, every theme key from
        // mapThemes is used.
        val themeIds: ArrayList<Long> = if (Hawk.contains("onboarding_extra_favourite_categories")) {
            Hawk.get("onboarding_extra_favourite_categories")
        } else {
            DatabaseHelper.getReadInstance(context).mapThemes.keys.toCollection(ArrayList())
        }

        // A LinkedHashSet keeps a lesson listed under several courses only once.
        var lessonsForThemes= lessonsForThemes(themeIds)

        if (Hawk.contains(SUGGESTED_LESSONS)) {
            val filteredIds: HashSet<Long> = Hawk.get(SUGGESTED_LESSONS)
            lessonsForThemes.removeAll(filteredIds)
        }

        if (lessonsForThemes.size<1) {
            lessonsForThemes= lessonsForThemes(DatabaseHelper.getReadInstance(context).mapThemes.keys.toCollection(ArrayList()))
            if (Hawk.contains(SUGGESTED_LESSONS)) {
                val filteredIds: HashSet<Long> = Hawk.get(SUGGESTED_LESSONS)
                lessonsForThemes.removeAll(filteredIds)
            }
            TimberLogger.logDebug("SUGGESTED", "Lessons in favorites categories ended")
            if (lessonsForThemes.size<1) {
                // Clearing the history restarts the cycle; the pool becomes every all-theme lesson
                // plus one random enabled lesson.
                Hawk.delete(SUGGESTED_LESSONS)
                lessonsForThemes = lessonsForThemes(DatabaseHelper.getReadInstance(context).mapThemes.keys.toCollection(ArrayList()))
                TimberLogger.logDebug("SUGGESTED", "All lessons are already suggested, adding random lesson")
                // pick one random enabled lesson
                val cursor = DatabaseHelper.getInstance(context).readableDatabase
                    .query("lessons", null, "enabled = ?", arrayOf(1.toString()), null, null, "RANDOM()")
                // "0" marks that no enabled lesson exists, and the check below then skips adding
                // it.
                val randomLessonIdString = if (cursor.moveToFirst()) {
                    val id = cursor.getString(cursor.getColumnIndex("_id"))
                    cursor.close()
                    id
                } else {
                    cursor.close()
                    "0"
                }
                val randomLessonId = randomLessonIdString.toLong()
                if (randomLessonId != 0L)
                    lessonsForThemes.add(randomLessonId)
            }
        }
        // random() picks uniformly from the pool; an empty pool falls back to a fixed id.
        val suggestedLesson: Long = if (lessonsForThemes.size > 0) {
            lessonsForThemes.random()
        } else {
            //safety fallback lesson
            25802L
        }
        // The pick joins the history whichever pool or fallback produced it, so later picks
        // exclude it.
        val suggestedHistory: HashSet<Long> = if (Hawk.contains(SUGGESTED_LESSONS)) {
            val lessonHistory: HashSet<Long> = Hawk.get(SUGGESTED_LESSONS)
            lessonHistory.add(suggestedLesson)
            lessonHistory
        } else {
            hashSetOf<Long>(suggestedLesson)
        }
        Hawk.put(SUGGESTED_LESSONS, suggestedHistory)
        return suggestedLesson
    }

    fun interface CoverUrlCallback {
        fun onUrlReady(url: String)
    }

    fun getLessonCoverImageUrl(rep: SketchARApiKotlin, callback: LessonOpenedCallback) {
        // After one rollover, the new start lies a day ahead (a minute in debug builds), so the
        // further checks in this method normally just re-emit the current id.
        checkTimeToNextLesson()
        // Read after the first check, so a due rollover has already reset the flag to false.
        val lessonId = if (isLessonOpened == true) {
            checkTimeToNextLesson()
            getNextLesson().also {
                checkTimeToNextLesson()
                TimberLogger.logDebug("SUGGESTED", "show next lesson ${getNextLesson()} (current=${refreshCurrentLesson()}, history=${Hawk.get(
                    SUGGESTED_LESSONS, hashSetOf<Long>() )})")
            }
        } else {
            refreshCurrentLesson().also {
                val current = refreshCurrentLesson()
                checkTimeToNextLesson()
                TimberLogger.logDebug("SUGGESTED", "show current lesson $current (next=${getNextLesson()}, history=${Hawk.get(
                    SUGGESTED_LESSONS, hashSetOf<Long>() )})")
            }
        }

        val mDbHelper = DatabaseHelper.getInstance(FacebookSdk.getApplicationContext())
        scope.launch {
            // The cursor is opened on Default but read and closed back on the Main dispatcher.
            val cursor: Cursor = withContext(Dispatchers.Default) {
                val sqLiteDatabase = mDbHelper.readableDatabase
                sqLiteDatabase.query(
                    "lessons",
                    null,
                    "_id = ?",
                    arrayOf(lessonId.toString()),
                    null,
                    null,
                    "position"
                )
            }
            // When no row matches, the callback is not called and nothing is preloaded.
            if (cursor.count > 0){
                cursor.moveToFirst()
                val lessonUrl = cursor.getString(cursor.getColumnIndex("thumb_url"))
                callback.onUrlReady(lessonUrl)
                ZeroActivity.preloadLesson(context, rep, lessonId, null)
            }
            cursor.close()
        }
    }

    /**
     * Maps theme ids to course ids, turned into strings for getLessonsByCourse, and then to lesson
     * ids. An empty theme list gives an empty set.
     */
    fun lessonsForThemes(favoriteThemes: ArrayList<Long>): LinkedHashSet<Long> {
        val favoriteCourses = ArrayList<String>()
        for (themeId in favoriteThemes) {
            val favouriteSubcategories = DatabaseHelper.getReadInstance(context).getCoursesByTheme(themeId)
            favoriteCourses.addAll(favouriteSubcategories.map { it.toString() })
        }
        val lessonsFromFavourites = LinkedHashSet<Long>()
        for (id in favoriteCourses) {
            lessonsFromFavourites.addAll(DatabaseHelper.getInstance(context).getLessonsByCourse(id))
        }
        return lessonsFromFavourites
    }

    /**
     * Picking the next lesson also adds it to the history, so current and next differ while the
     * pool holds at least two lessons.
     */
    fun scheduleNextLesson() {
        Hawk.put(NEXT_LESSON, pickSuggestedLesson())
        TimberLogger.logDebug("SUGGESTED", "Next Lesson picked ${getNextLesson()}")
        val timeCal = Calendar.getInstance()
        if (BaseApplication.DEBUG) {
            timeCal.add(Calendar.MINUTE, 1)
        } else {
            timeCal.add(Calendar.DAY_OF_YEAR, 1)
        }
        Hawk.put(NEXT_LESSON_TIME, timeCal.timeInMillis)
    }

    /**
     * Every read of the current id goes through the schedule check first.
     */
    fun refreshCurrentLesson(): Long {
        checkTimeToNextLesson()
        return getCurrentLesson()
    }

    /**
     * Rebuilds the schedule when the current lesson's first course belongs to a theme outside the
     * favourites, or when it has no course. With no favourites stored, the list is empty, so any
     * found theme triggers the rebuild. NEXT_LESSON_TIME is left unchanged, so the next rollover
     * keeps its time.
     */
    fun reupdateSuggested() {
        val currentLessonCourses = DatabaseHelper.getReadInstance(context).getCoursesByLesson("${getCurrentLesson()}")
        if (currentLessonCourses.size>0) {
            TimberLogger.logDebug("SUGGESTED", "suggestedCourses:$currentLessonCourses")
            // Only the first course's theme is considered.
            val currentLessonTheme = currentLessonCourses[0].getThemeId()
            val favThemes = if (Hawk.contains("onboarding_extra_favourite_categories")) {
                Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_categories")
            } else {
                arrayListOf<Long>()
            }
            TimberLogger.logDebug("SUGGESTED", "favThemes:$favThemes")
            if (!favThemes.contains(currentLessonTheme)) {
                // Clearing the history first lets the current pick draw from the full pool; the
                // next pick then excludes it.
                Hawk.delete(SUGGESTED_LESSONS)
                Hawk.put(CURRENT_LESSON, pickSuggestedLesson())
                Hawk.put(NEXT_LESSON, pickSuggestedLesson())
                scope.launch { needUpdate.emit(getCurrentLesson()) }
                TimberLogger.logDebug("SUGGESTED", "update lesson to ${getCurrentLesson()}")
            } else {
                TimberLogger.logDebug("SUGGESTED", "do nothing")
            }
        } else {
            // No course was found for the stored current id, so both lessons are picked afresh
            // from a cleared history.
            Hawk.delete(SUGGESTED_LESSONS)
            TimberLogger.logDebug("SUGGESTED", "peek random because no course for old lesson")
            Hawk.put(CURRENT_LESSON, pickSuggestedLesson())
            Hawk.put(NEXT_LESSON, pickSuggestedLesson())
            scope.launch { needUpdate.emit(getCurrentLesson()) }
        }
    }
}
