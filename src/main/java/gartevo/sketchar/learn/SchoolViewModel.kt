/*
 * Builds the Compose lists a learning screen shows (courses, favourite courses, lessons, favourite
 * lessons, sketches and one course's lessons) from the local database, each entry wrapped as an
 * ItemForSchoolPager. The init block starts collectors: courses and lessons load once, sketches
 * reload whenever the selected tab or the bought state emits, and all three lists reload whenever
 * the search text emits. The three list loaders share one mutex, and each rebuilds its list with
 * clear then addAll. addPromotionalItems then interleaves placeholder rows into the course and
 * lesson lists. favLessonsIds is filled while courses load and read while lessons load, so
 * favourite lessons only reflect a course load that ran earlier. Click handlers launch separate
 * coroutine classes in viewModelScope and pass this view model to them.
 */
package gartevo.sketchar.learn

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.base.BannerFollowConstants
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.LessonDbItem
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.hub.SuggestedLessonHelper.History
import gartevo.sketchar.learn.ui.CourseForSchoolPager
import gartevo.sketchar.learn.ui.EmptyItemData
import gartevo.sketchar.learn.ui.EmptySchoolItem
import gartevo.sketchar.learn.ui.FavouriteCourseForSchoolPager
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.LessonForSchoolPager
import gartevo.sketchar.learn.ui.PaywallBannerItem
import gartevo.sketchar.learn.ui.SketchForSchoolPager
import gartevo.sketchar.learn.ui.SketchImageData
import gartevo.sketchar.learn.ui.featured.SuggestedLessonState
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.ui.SketcharColors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.min

/**
 * Dependencies come in through the constructor. The application is used for SharedPreferences
 * access in addPromotionalItems and onFollowClicked.
 */
class SchoolViewModel(
    application: Application,
    private val sketchARApi: SketchARApi,
    val sketchARApiKotlin: SketchARApiKotlin,
    private val analyticsHelper: AnalyticsTracker,
    val database: DatabaseHelper,
    val suggestedLessonHelper: SuggestedLessonHelper
) : AndroidViewModel(application) {

    val isLoading = mutableStateOf(false)
    val isLoadingInCenter = mutableStateOf(false)

    /**
     * Each list is a SnapshotStateList. Compose sees the clear and the addAll in the loaders as
     * separate changes.
     */
    val courses: SnapshotStateList<ItemForSchoolPager> = mutableStateListOf()
    val favcourses: SnapshotStateList<ItemForSchoolPager> = mutableStateListOf()
    val lessons: SnapshotStateList<ItemForSchoolPager> = mutableStateListOf()
    val favlessons: SnapshotStateList<ItemForSchoolPager> = mutableStateListOf()
    /**
     * This is a plain set, not snapshot state. loadCourseItems adds to it on every course load
     * without clearing it first, so ids only build up. Within this class only resetFavourites
     * empties it.
     */
    private val favLessonsIds: MutableSet<Long> = mutableSetOf()
    val sketches: SnapshotStateList<ItemForSchoolPager> = mutableStateListOf()

    /**
     * Any emission of selectedTab reloads sketches, whatever the tab value is.
     */
    enum class LearnTab {
        COURSES, LESSONS, SKETCHES, PLAN, FEATURED, MURAL_APP, AR_DRAWING, CANVAS, EDU, INTERVIEWS
    }

    /**
     * A StateFlow replays its current value to a new collector, so sketches load once at init with
     * FEATURED. After that they reload only when the value actually changes.
     */
    val selectedTab = MutableStateFlow(LearnTab.FEATURED)

    /**
     * Like selectedTab, this emits "" to its collector at start, so the init block triggers a full
     * loadContent even before any search. Setting the same text again does not emit.
     */
    val searchText = MutableStateFlow("")

    /**
     * A MutableSharedFlow with no replay and no buffer. emit suspends until every current
     * subscriber takes the event, and an event emitted with no subscribers is lost.
     */
    val eventFlow = MutableSharedFlow<SchoolUiEvent>()

    /**
     * suggestedCourseBannerState reads this state, so any change here recomputes the banner.
     */
    val suggestedState = mutableStateOf(SuggestedLessonState())

    /**
     * These hold one course's detail view. loadCourseDetail resets them and then fills them.
     */
    val courseLessons: SnapshotStateList<ItemForSchoolPager> = mutableStateListOf()
    val courseTitle: MutableState<String> = mutableStateOf("")
    val courseSubtitle: MutableState<String> = mutableStateOf("")
    val courseSkillName: MutableState<String?> = mutableStateOf(null)
    val courseSkillColor: MutableState<Color?> = mutableStateOf(null)
    val courseLessonsCount: MutableState<Int> = mutableStateOf(0)

    /**
     * The derivation also calls database and helper methods, which are not snapshot state. Changes
     * there only show up after suggestedState changes. If the current lesson belongs to several
     * courses, only the first returned course is used.
     */
    val suggestedCourseBannerState: State<SuggestedCourseBannerState> =
        derivedStateOf {
            suggestedState.value // track updates
            // This is called again on every recompute, not cached.
            val currentLessonId = suggestedLessonHelper.refreshCurrentLesson()
            val courses = database.getCoursesByLesson(currentLessonId.toString())
            if (courses.size > 0) {
                val course = courses[0]
                // The first three lesson ids give the banner images. A course with two lessons
                // gets image3 = null.
                val lessonIds = database.getLessonsByCourse(course.getId().toString())
                SuggestedCourseBannerState(
                    id = course.getId(),
                    name = course.getTitle(),
                    count = lessonIds.size,
                    image1 = lessonIds.getOrNull(0)?.let { database.getLesson(it)?.getImageUrl() },
                    image2 = lessonIds.getOrNull(1)?.let { database.getLesson(it)?.getImageUrl() },
                    image3 = lessonIds.getOrNull(2)?.let { database.getLesson(it)?.getImageUrl() },
                )
            } else {
                // When no course contains the current lesson, every banner field is null.
                SuggestedCourseBannerState()
            }
        }

    // Serializes the list loading steps so they don't modify the lists concurrently.
    private val initListsLock = Mutex()

    /**
     * Each collector runs in its own coroutine, because collect never returns and would block
     * anything after it in the same coroutine.
     */
    init {
        // Load each step independently so a failure in one doesn't prevent the others from loading.
        viewModelScope.launch {
            TimberLogger.logDebug("schoolviewcollect", "init start")
            runInitStep("initCourses") { loadCourses() }
            TimberLogger.logDebug("schoolviewcollect", "init end")
        }
        viewModelScope.launch { runInitStep("initLessons") { loadLessons() } }
        viewModelScope.launch {
            selectedTab.collect {
                TimberLogger.logError("schoolvm collect", "$it")
                loadSketches()
            }
        }
        viewModelScope.launch {
            // loadContent ignores the text it receives. The loaders read searchText.value
            // themselves when they run.
            searchText.collect { loadContent(it) }
        }

        viewModelScope.launch {
            // The emitted value is not used; any emission reloads sketches.
            NavigationHelper.boughtState.collect { bought ->
                loadSketches()
            }
        }

        viewModelScope.launch {
            // Each signal from the helper refetches the suggested lesson, which updates
            // suggestedState through the callback.
            suggestedLessonHelper.needUpdate.collect {
                fetchSuggestedLesson()
            }
        }
    }

    /**
     * Runs one init step, logging and swallowing exceptions so that a failure in one step
     * does not prevent the remaining steps from completing.
     */
    internal suspend fun runInitStep(name: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this rethrow the next catch would
            // swallow cancellation, and a cleared view model's coroutine would keep running.
            throw e
        } catch (e: Exception) {
            TimberLogger.logWarning("SchoolViewModel", "$name failed: ${e.message}")
        }
    }

    internal suspend fun loadCourses() {
        initListsLock.withLock {
            // This runs under the lock. It also adds the lesson ids of onboarding favourite
            // courses to favLessonsIds.
            val courseItems = loadCourseItems()

            // General Courses
            courses.clear()
            val coursesData = courseItems.map { item ->
                val course = item.course
                val previews = item.previews
                // A favourite course appears twice: in courses as a FavouriteCourseForSchoolPager
                // (which carries no subtitle) and again in favcourses.
                val data: ItemData = if (course.isFavourite()) {
                    FavouriteCourseForSchoolPager(
                        imageId = course.getImageUrl()?:"",
                        image2 = course.getImageUrl2()?:"",
                        image3 = course.getImageUrl3()?:"",
                        lessonsCount = course.getLessonCount()?:0,
                        isNew = course.getIsNew() == true,
                        darkImageUrl = previews.getOrNull(0)?.getDarkImageUrl(),
                        darkThumbUrl = previews.getOrNull(0)?.getDarkThumbUrl(),
                        darkImageUrl2 = previews.getOrNull(1)?.getDarkImageUrl(),
                        darkThumbUrl2 = previews.getOrNull(1)?.getDarkThumbUrl(),
                        darkImageUrl3 = previews.getOrNull(2)?.getDarkImageUrl(),
                        darkThumbUrl3 = previews.getOrNull(2)?.getDarkThumbUrl()
                    )
                } else {
                    CourseForSchoolPager(
                        subtitle = course.getSubtitle()?:"",
                        imageId = course.getImageUrl()?:"",
                        image2 = course.getImageUrl2()?:"",
                        image3 = course.getImageUrl3()?:"",
                        lessonsCount = course.getLessonCount()?:0,
                        isNew = course.getIsNew() == true,
                        darkImageUrl = previews.getOrNull(0)?.getDarkImageUrl(),
                        darkThumbUrl = previews.getOrNull(0)?.getDarkThumbUrl(),
                        darkImageUrl2 = previews.getOrNull(1)?.getDarkImageUrl(),
                        darkThumbUrl2 = previews.getOrNull(1)?.getDarkThumbUrl(),
                        darkImageUrl3 = previews.getOrNull(2)?.getDarkImageUrl(),
                        darkThumbUrl3 = previews.getOrNull(2)?.getDarkThumbUrl()
                    )
                }

                // A course without an id gets -1L. Placeholders use -2L and values below -2.
                ItemForSchoolPager(id = course.getId()?:-1L, title = course.getTitle()?:"", data = data)
            }
            courses.addAll(coursesData)

            // Favourite Courses
            favcourses.clear()
            val favCoursesData = courseItems.filter { it.course.isFavourite() }.map { item ->
                val course = item.course
                val previews = item.previews
                val data = FavouriteCourseForSchoolPager(
                    imageId = course.getImageUrl()?:"",
                    image2 = course.getImageUrl2()?:"",
                    image3 = course.getImageUrl3()?:"",
                    lessonsCount = course.getLessonCount()?:0,
                    isNew = course.getIsNew() == true,
                    darkImageUrl = previews.getOrNull(0)?.getDarkImageUrl(),
                    darkThumbUrl = previews.getOrNull(0)?.getDarkThumbUrl(),
                    darkImageUrl2 = previews.getOrNull(1)?.getDarkImageUrl(),
                    darkThumbUrl2 = previews.getOrNull(1)?.getDarkThumbUrl(),
                    darkImageUrl3 = previews.getOrNull(2)?.getDarkImageUrl(),
                    darkThumbUrl3 = previews.getOrNull(2)?.getDarkThumbUrl()
                )

                ItemForSchoolPager(id = course.getId()?:-1L, title = course.getTitle()?:"", data = data)
            }
            favcourses.addAll(favCoursesData)

            // Placeholders are inserted before the paywall, so the paywall index counts them too.
            addPromotionalItems(courses)

            // With 3 or more items, the paywall becomes the third entry. With exactly 2 it is
            // appended as the third. With 0 or 1 items no paywall is added. Every paywall shares
            // id -2.
            if (courses.size >= 3)
                courses.add(2, ItemForSchoolPager(-2, data = PaywallBannerItem()))
            else if (courses.size >= 2)
                courses.add(ItemForSchoolPager(-2, data = PaywallBannerItem()))
        }
    }

    internal suspend fun loadLessons() {
        initListsLock.withLock {
            // The first argument is 0 here and 1 in loadCourseItems, where the cursor is read as
            // courses. A null cursor gives an empty lesson list.
            val lessonsCursor = database.getLessonsCursor(0, searchText.value)
            val lessonDbItems = if (lessonsCursor != null) {
                LessonDbItem.fromLessonCursor(lessonsCursor)
            } else {
                arrayListOf()
            }

            val AllSkills = database.getSkillLevels()

            // General Lessons
            lessons.clear()
            val lessonsData = lessonDbItems.map { item ->
                val skillLvl = AllSkills.find { it.id == item.getSkillLevelId() }
                val data = LessonForSchoolPager(
                    subtitle = item.getSubtitle()?:"",
                    imageId = item.getImageUrl()?:"",
                    difficultyName = skillLvl?.name?:"",
                    difficultyColor = skillLvl?.let { Color(it.color) }?:SketcharColors.sketcharARBlueColor,
                    isLocked = item.getLocked() == true,
                    isNew = item.getIsNew() == true,
                    darkImageUrl = item.getDarkImageUrl(),
                    darkThumbUrl = item.getDarkThumbUrl()
                )

                ItemForSchoolPager(id = item.getId()?: -1L, title = item.getTitle()?: "", data = data)
            }
            lessons.addAll(lessonsData)

            // Favourite Lessons
            if (searchText.value.isBlank()) {
                favlessons.clear()
                // This filters lessonsData, taken before placeholders are added, so favlessons
                // never holds promotional rows.
                val favLessonsData = lessonsData.filter { favLessonsIds.contains(it.id) }
                favlessons.addAll(favLessonsData)
            }

            addPromotionalItems(lessons)
        }
    }

    internal suspend fun loadSketches() {
        initListsLock.withLock {
            // Sketches come from database sections matching the current search text. Each section
            // becomes one row holding all its files.
            val sectionsData = database.getSectionsBySearch(searchText.value)

            sketches.clear()
            val sketchesData = sectionsData.map { item ->
                val files = database.getSectionFiles(item.id)
                val sketchImages = files.map { file ->
                    SketchImageData(
                        id = file.getId()?:-1,
                        thumbUrl = file.getThumbUrl()?: R.drawable.ic_action_broken_image,
                        imageUrl = file.getUrl()?:"",
                        darkThumbUrl = file.getDarkThumbUrl(),
                        darkImageUrl = file.getDarkUrl()
                    )
                }

                val data= SketchForSchoolPager(sketchImages)

                ItemForSchoolPager(id = item.id?:-1L, title = item.title?:"", data = data)
            }


            sketches.addAll(sketchesData)
        }
    }


    /** Adds the extra follow/promotional items (empty placeholder + follow button) between grid rows. */
    fun addPromotionalItems( itemsList: SnapshotStateList<ItemForSchoolPager>) {
        val ctx = getApplication<Application>()
        val followClicked = PreferenceManager.getDefaultSharedPreferences(ctx)
            .getInt("extra_follow_clicked_int", 0)

        // The result is built in a separate list and then copied back, so the caller's list object
        // is changed in place.
        val items = mutableStateListOf<ItemForSchoolPager>()

        if (itemsList.isNotEmpty()) {
            // Items are walked from last to first, and each is prepended. After prepending the
            // item at a nonzero index divisible by 6, a placeholder is prepended, so it lands just
            // before that item. For 13 items (indexes 0 to 12), the order becomes 0–5, P, 6–11, P,
            // 12.
            val iterator = itemsList.listIterator(itemsList.size)
            while (iterator.hasPrevious()) {
                val index = iterator.previousIndex()
                items.add(0, iterator.previous())
                if (index % 6 == 0 && index != 0) {
                    // With followClicked 0, placeholders alternate: index 6 (6/6 = 1, odd) gets
                    // EmptyItemData with id -18, and index 12 (even) gets EmptySchoolItem with id
                    // -36. Value 1 gives only EmptyItemData, and 2 only EmptySchoolItem. Any other
                    // value, such as the 3 written by onFollowClicked, adds no placeholders.
                    when (followClicked) {
                        0 -> items.add(
                            0,
                            ItemForSchoolPager(
                                -3L * index,
                                data = if (((index/6) % 2 == 1)) EmptyItemData() else EmptySchoolItem(),
                            )
                        )

                        1 -> items.add(0, ItemForSchoolPager(-4L * index, data = EmptyItemData()))
                        2 -> items.add(
                            0,
                            ItemForSchoolPager(-5L * index, data = EmptySchoolItem())
                        )
                    }
                }
            }
        }

        itemsList.clear()
        itemsList.addAll(items)
    }

    data class SuggestedCourseBannerState(
        val id: Long? = null,
        val name: String? = null,
        val count: Int? = null,
        val image1: String? = null,
        val image2: String? = null,
        val image3: String? = null
    )

    /**
     * previews holds at most the first three lessons of the course, in database order.
     */
    data class CourseItem(val course: LessonDbItem, val previews: List<LessonDbItem>)

    /**
     * Course ids come from the themes stored under the onboarding favourite categories key. The
     * lessons of those courses are added to favLessonsIds. Then every course matching the search
     * is paired with its preview lessons.
     */
    fun loadCourseItems(): ArrayList<CourseItem> {
        val courseIds = ArrayList<Long>()
        if (Hawk.contains("onboarding_extra_favourite_categories")) {
            val extraFavouriteCategories: ArrayList<Long> = Hawk.get("onboarding_extra_favourite_categories")
            for (l in extraFavouriteCategories) {
                val themeCourses = database.getCoursesByTheme(l)
                try {
                    courseIds.addAll(themeCourses)
                }catch (e: NumberFormatException){
                    TimberLogger.logException("course by theme not found", e)
                }
            }
        }
        for (id in courseIds) {
            val courseLessons = database.getLessonsByCourse(id.toString())
            favLessonsIds.addAll(courseLessons)
        }

        val coursesCursor = database.getLessonsCursor(1, searchText.value)
        val courses: List<LessonDbItem> = LessonDbItem.fromCourseCursor(coursesCursor)

        val itemsList = ArrayList<CourseItem>()
        for (course in courses) {
            val selArgs = arrayOf(course.getId().toString())
            val lessons = ArrayList<LessonDbItem>()
            // The courses row is read directly to get its lessonids column. The cursor is closed
            // on both branches before going on.
            val cursor = database.readableDatabase.query("courses", null, "_id = ?", selArgs, null, null, null)
            if (cursor.moveToFirst()) {
                val lessonIds = cursor.getString(cursor.getColumnIndex("lessonids"))
                cursor.close()
                // This drops the first and last character of the stored string: a stored "[4,9]"
                // becomes "4,9" before it is passed on.
                val lessonCursor = database.getLessonsByIds(lessonIds.substring(1, lessonIds.length - 1))
                val lessonItems = LessonDbItem.fromLessonCursor(lessonCursor)
                lessons.addAll(lessonItems.subList(0, min(3, lessonItems.size)))
            } else {
                cursor.close()
            }
            // The course's own image urls are overwritten by its preview lessons' images. They
            // become null where fewer than three previews exist.
            course.setImageUrl(lessons.getOrNull(0)?.getImageUrl())
            course.setImageUrl2(lessons.getOrNull(1)?.getImageUrl())
            course.setImageUrl3(lessons.getOrNull(2)?.getImageUrl())

            // A course is marked favourite only when its id came from an onboarding category and
            // the search text is empty.
            if (courseIds.contains(course.getId()) && searchText.value == "") {
                course.markFavourite()
            }
            itemsList.add(CourseItem(course, lessons))
        }
        return itemsList
    }

    /**
     * This runs synchronously on the calling thread and outside initListsLock. All detail state is
     * reset first, so an unknown courseId leaves an empty, zeroed view.
     */
    fun loadCourseDetail(courseId: Long) {
        courseLessons.clear()
        courseTitle.value = ""
        courseSubtitle.value = ""
        courseSkillName.value = null
        courseSkillColor.value = null
        courseLessonsCount.value = 0
        val cursor = database.readableDatabase.query(
            "courses", null, "_id = ?", arrayOf(courseId.toString()), null, null, "position"
        )
        if (cursor.moveToFirst()) {
            courseTitle.value = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            courseSubtitle.value = cursor.getString(cursor.getColumnIndexOrThrow("description"))
            val skillLvlId = cursor.getInt(cursor.getColumnIndexOrThrow("skill_lvl_id"))
            // Detail lessons keep the order of the course's lesson id string. Unlike in
            // loadCourseItems, there is no three-item limit here.
            val lessonIds = cursor.getString(cursor.getColumnIndexOrThrow("lessonids"))!!
            val lessonCursor = database.getLessonsByIds(lessonIds.substring(1, lessonIds.length - 1))
            val lessonItems = LessonDbItem.fromLessonCursor(lessonCursor)

            // Load skill level details
            val AllSkills = database.getSkillLevels()
            val skill = AllSkills.find { it.id == skillLvlId }

            courseSkillName.value = skill?.name
            courseSkillColor.value = skill?.let { Color(it.color) }
            courseLessonsCount.value = lessonItems.size

            courseLessons.addAll(
                lessonItems.mapIndexed { i, item ->
                    val skillLvl = AllSkills.find { it.id == item.getSkillLevelId() }
                    val data = LessonForSchoolPager(
                        subtitle = item.getSubtitle() ?: "",
                        imageId = item.getImageUrl() ?: "",
                        difficultyName = skillLvl?.name ?: "",
                        difficultyColor = skillLvl?.let { Color(it.color) } ?: SketcharColors.sketcharARBlueColor,
                        isLocked = item.getLocked() == true,
                        isNew = item.getIsNew() == true,
                        darkImageUrl = item.getDarkImageUrl(),
                        darkThumbUrl = item.getDarkThumbUrl()
                    )
                    // Here a lesson without an id falls back to its position i, not to -1L.
                    ItemForSchoolPager(id = item.getId() ?: i.toLong(), title = item.getTitle() ?: "", data = data)
                }
            )
            lessonCursor.close()
        }
        cursor.close()
        // The paywall goes in front, after the placeholders. For example, 7 lessons with
        // followClicked 0 become 8 rows (a placeholder before the seventh), then 9 with the banner
        // at index 0.
        addPromotionalItems(courseLessons)
        if (courseLessons.size > 0) {
            courseLessons.add(0, ItemForSchoolPager(-2, data = PaywallBannerItem()))
        }
    }

    fun sendItemEvent(position: Long, item: ItemData) {
        viewModelScope.launch {
            ElementClickCoroutine(item, this@SchoolViewModel, position).invoke()
        }
    }

    /**
     * The stored flag moves from 0 to 1 when an EmptySchoolItem is clicked, or to 2 for any other
     * item. From any nonzero value it moves to 3. BannerFollowConstants keeps the value read
     * before this write. The lists are not rebuilt here, so placeholders change at the next load.
     */
    fun onFollowClicked(item: ItemData) {
        val ctx = getApplication<Application>()
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        BannerFollowConstants.followClicked = sp.getInt("extra_follow_clicked_int", 0)
        if (BannerFollowConstants.followClicked == 0) {
            if (item is EmptySchoolItem) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                sp.edit().putInt("extra_follow_clicked_int", 1).apply()
            } else {
                sp.edit().putInt("extra_follow_clicked_int", 2).apply()
            }
        } else {
            sp.edit().putInt("extra_follow_clicked_int", 3).apply()
        }

        viewModelScope.launch {
            FollowClickCoroutine(this@SchoolViewModel, item).invoke()
        }

    }

    fun reloadCategories() {
        viewModelScope.launch {
            reloadFromInternet()
        }
    }

    fun refreshLessons() {
        viewModelScope.launch {
            ManageThemesCoroutine(this@SchoolViewModel).invoke()
        }
    }

    fun onProClicked() {
        viewModelScope.launch {
            ProClickCoroutine(this@SchoolViewModel).invoke()
        }

    }


    /**
     * Each loader runs in its own coroutine, wrapped in runInitStep, so one failure does not stop
     * the others. The shared mutex makes them run one after another.
     */
    private fun loadContent(text: String) {
        viewModelScope.launch { runInitStep("loadLessons") { loadLessons() } }
        viewModelScope.launch { runInitStep("loadCourses") { loadCourses() } }
        viewModelScope.launch { runInitStep("loadSketches") { loadSketches() } }
    }

    /**
     * The StateFlow drops an unchanged value, so retyping the same text does not reload.
     */
    fun onSearchChanged(it: String) {
        searchText.value = it
    }

    fun onSketchClicked(sketchData: SketchImageData) {
        viewModelScope.launch(block = OnSketchClickedCoroutine(this@SchoolViewModel, sketchData))
    }

    /**
     * isLessonOpened() is compared with true, so null counts as not opened. An opened lesson with
     * the bought state set does nothing. The not-opened path always tracks the tap and launches
     * SuggestedItemsEmitter.
     */
    fun onSuggestedLessonClicked() {
        if (suggestedLessonHelper.isLessonOpened() == true) {
            if (!NavigationHelper.boughtState.value) {
                viewModelScope.launch(block = OnSuggestedClickCoroutine(this@SchoolViewModel))
            }
        } else {
            if (!NavigationHelper.boughtState.value) {
                suggestedLessonHelper.setLessonOpened(true)
                fetchSuggestedLesson()
            }
            // The analytics count is the size of the stored suggested set, or 0 when the key is
            // absent.
            val completed =
                if (Hawk.contains("suggested_lessons")) Hawk.get<HashSet<Any>>("suggested_lessons") else HashSet<Any>()
            analyticsHelper.trackParamEvent(
                "hub_suggested_lesson_tap",
                "suggested_lesson_number",
                completed.size.toString()
            )
            viewModelScope.launch(block = SuggestedItemsEmitter(this@SchoolViewModel))
            if (NavigationHelper.boughtState.value) {
                // For the bought state, the next start time is stored and the suggestion advanced
                // right away, and the opened flag stays false.
                Hawk.put("next_lesson_start", System.currentTimeMillis())
                suggestedLessonHelper.updateSuggestedLesson()
                suggestedLessonHelper.setLessonOpened(false)
            }
        }
    }

    /**
     * Both favourite collections are emptied at once. RefreshFavouritesTask runs afterwards in its
     * own coroutine.
     */
    fun resetFavourites() {
        favLessonsIds.clear()
        favlessons.clear()
        viewModelScope.launch(block = RefreshFavouritesTask(this@SchoolViewModel))
    }

    fun fetchSuggestedLesson() {
        // The suggested state is only updated from inside the History callback the helper invokes.
        suggestedLessonHelper.showSuggestedLesson(sketchARApiKotlinPrice = sketchARApiKotlin, object : History {
            override fun onLessonOpen(openedLessons: HashMap<Long, Boolean>?, lessonInfo: String?) {
                val ss = lessonInfo ?: ""
                // A null map returns before anything else, so neither the map update nor the cover
                // callback runs. With "42;x", lesson 42 is set to false and "x" is passed on.
                // Without a ";", the url passed on is "".
                val cl = openedLessons ?: return
                val parts = ss.split(";")
                if (parts.isEmpty()) return

                // The first ";"-separated field of lessonInfo is read as a Long. An empty or
                // non-numeric value marks nothing. That lesson is marked false in the
                // caller's map.
                parts[0].toLongOrNull()?.let { cl[it] = false }

                // lessonInfo is "id;thumbUrl": the cover url sets the suggested state as the cover
                // callback does (bought 3, opened 2, else 1; ts = next lesson start).
                LessonOpenedCallback(this@SchoolViewModel).onUrlReady(parts.getOrElse(1) { "" })
            }
        })
    }

    /** Resets the suggested state's timestamp and fetches the suggested lesson again. */
    fun retrySuggested() {
        // mutableStateOf compares values structurally. If ts is already 0 and nothing else
        // differs, the copy equals the old value, and neither readers nor the banner derivation
        // are notified.
        suggestedState.value = suggestedState.value.copy(ts = 0L)
        fetchSuggestedLesson()
    }
}
