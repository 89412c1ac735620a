/*
 * Builds the three lists of the school screen (courses, lessons and sketch sections) from the
 * local database, filtered by the current search text, and refreshes a tab from the server when it
 * opens empty. The init block fills all lists, then two collectors react to selectedTab and
 * searchText: a tab change clears the search and rebuilds every list, while a search change
 * rebuilds only the list of the current tab. Follow and paywall banners are mixed into the course
 * and lesson lists with negative ids. Clicks become SchoolEvent values on eventFlow for the UI to
 * act on. Picking a sketch downloads its full image, converts it natively with OpenCV on the IO
 * dispatcher and passes the UI the path of a cached PNG.
 */
package gartevo.sketchar.school

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.database.table.items.LessonDbItem
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.school.ui.CourseForSchoolPager
import gartevo.sketchar.school.ui.FavouriteCourseForSchoolPager
import gartevo.sketchar.school.ui.FollowElementInstagramm
import gartevo.sketchar.school.ui.FollowElementTikTok
import gartevo.sketchar.school.ui.ItemForSchoolPager
import gartevo.sketchar.school.ui.ItemForSchoolPagerData
import gartevo.sketchar.school.ui.LessonForSchoolPager
import gartevo.sketchar.school.ui.PaywallBannerItem
import gartevo.sketchar.school.ui.SketchForSchoolPager
import gartevo.sketchar.school.ui.SketchImageData
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.ui.getSketcharARBlueColor
import gartevo.sketchar.view.L
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

/**
 * The list builders read the database synchronously on the calling thread, which inside the
 * collectors and reloadFromInternet is the main dispatcher of viewModelScope.
 */
class SchoolViewModel(
    application: Application,
    val sketchARApi: SketchARApi,
    val sketchARApiKotlin: SketchARApiKotlin,
    val analyticsHelper: AnalyticsHelper,
    val database: SketchARDatabaseHelper
) : AndroidViewModel(application) {

    /**
     * True only while reloadFromInternet runs; isLoadingInCenter is true only while
     * onSketchClicked downloads and converts an image.
     */
    val isLoading = mutableStateOf(false)
    val isLoadingInCenter = mutableStateOf(false)

    /**
     * Besides database courses this holds follow banners and, at index 1, the paywall banner added
     * by initCourses.
     */
    val courses = mutableStateListOf<ItemForSchoolPager>()

    val lessons = mutableStateListOf<ItemForSchoolPager>()

    val sketches = mutableStateListOf<ItemForSchoolPager>()

    /**
     * Holds a string resource id that serves as the tab key; every when block compares it against
     * header_courses, header_lessons and header_sketches.
     */
    val selectedTab = MutableStateFlow(R.string.header_courses)

    val searchText: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Created without replay or buffer, so an event emitted while no collector is subscribed is
     * dropped rather than kept for later.
     */
    val eventFlow = MutableSharedFlow<SchoolEvent>()

    /**
     * Fills the lists at once so the screen has local data before either collector starts.
     */
    init {
        initCourses()
        initLessons()
        initSketches()
        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector first, so this runs once at
            // start for the initial tab as well as on every later change.
            selectedTab.collect {
                // switching tabs resets the search
                searchText.emit("")
                initCourses()
                initLessons()
                initSketches()
                // Only the list of the newly selected tab is checked; for example, switching to
                // lessons while the lessons table is empty starts a server reload, while empty
                // courses or sketches are left alone.
                if (when (it) {
                        R.string.header_courses -> courses
                        R.string.header_lessons -> lessons
                        else -> sketches
                    }.size == 0
                ) {
                    reloadFromInternet()
                }
            }
        }

        viewModelScope.launch {
            // Emitting an empty string from the tab collector does not fire this again when the
            // search is already empty, because a StateFlow skips values equal to the current one.
            searchText.collect {
                when (selectedTab.value) {
                    R.string.header_courses -> initCourses()
                    R.string.header_lessons -> initLessons()
                    R.string.header_sketches -> initSketches()
                }
            }
        }
    }


    // inserts a follow banner before every sixth item, depending on which follow link was already clicked
    private fun addFollowBanners(courses: SnapshotStateList<ItemForSchoolPager>) {
        // Stored by onFollowClick: 0 means no follow link was clicked, 1 that Instagram was
        // clicked first, 2 that the other link was, and 3 that a second click happened; 3 matches
        // no branch below, so no banners are added.
        val type =
            PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("extra_follow_clicked_int", 0)

        val array: SnapshotStateList<ItemForSchoolPager> = mutableStateListOf()

        if (courses.isNotEmpty()) {
            // Walks backwards and inserts at the front, keeping the item order while putting each
            // banner just before item i whenever i is a nonzero multiple of 6; with 13 items and
            // type 0, item 6 gets a TikTok banner with id -18 (6/6 is odd) and item 12 an
            // Instagram banner with id -36, and item 0 never gets one.
            for (i in courses.indices.reversed()) {
                array.add(0, courses[i])
                if (i % 6 == 0 && i != 0) {
                    when (type) {
                        0 -> {
                            array.add(
                                0,
                                ItemForSchoolPager(
                                    id = -3L * i,
                                    data = if ((i / 6) % 2 == 1) FollowElementTikTok() else FollowElementInstagramm()
                                )
                            )
                        }

                        1 -> {
                            array.add(0, ItemForSchoolPager(id = -4L * i, data = FollowElementTikTok()))
                        }

                        2 -> {
                            array.add(
                                0,
                                ItemForSchoolPager(id = -5L * i, data = FollowElementInstagramm())
                            )
                        }
                    }
                }
            }
        }

        // Refills the same observed list in place instead of replacing it, so Compose sees the
        // change.
        courses.clear()
        courses.addAll(array)
    }


    private fun getCoursesItems(): ArrayList<LessonDbItem> {
        // Called with 1 here and with 0 in initLessons; the search text is passed straight through
        // as the filter.
        val c = database.getLessonsListC(1, searchText.value)
        val itemsArray = LessonDbItem.toArrayListFromCourse(c)
        val favouriteCategories: ArrayList<Long?> = ArrayList()
        // Gathers the course ids of every theme the user chose as favourite during onboarding; if
        // that key is absent, no course is marked favourite.
        if (Hawk.contains("onboarding_extra_favourite_categories")) {
            val categories =
                Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_categories")
            categories.forEach {
                val courses = database.getCoursesByTheme(it)
                try {
                    favouriteCategories.addAll(courses)
                } catch (e: NumberFormatException) {
                    L.e("error", "course by theme not found", e)
                }
            }
        }
        itemsArray.forEach {
            // Only courses whose id appears among the favourite theme courses get lesson images
            // and the favourite flag.
            if (favouriteCategories.contains(it.id)) {
                // Uses up to three lesson images; a course with fewer leaves the missing ones
                // unset.
                val urlarray = database.getLessonsImagesByCourse(it.id.toString())
                if (urlarray.size > 0) it.image_url = urlarray[0]
                if (urlarray.size > 1) it.image_url2 = urlarray[1]
                if (urlarray.size > 2) it.image_url3 = urlarray[2]
                it.is_favourite = true
            }
        }
        return itemsArray
    }

    /**
     * Null fields fall back to -1, empty strings or 0, and favourite courses use the three-image
     * layout instead of the subtitle layout.
     */
    fun initCourses() {
        val array = getCoursesItems()

        courses.clear()
        courses.addAll(array.map {
            ItemForSchoolPager(
                id = it.id ?: -1,
                title = it.title ?: "",
                data = if (it.is_favourite)
                    FavouriteCourseForSchoolPager(
                        it.image_url ?: "",
                        it.image_url2 ?: "",
                        it.image_url3 ?: "",
                        it.lessonCount ?: 0
                    )
                else
                    CourseForSchoolPager(
                        it.subtitle ?: "",
                        it.image_url ?: "",
                        it.lessonCount ?: 0
                    )
            )
        })
        addFollowBanners(courses)
        if (courses.size > 0) {
            // Index 1 is always right after the first course, since follow banners are never
            // placed before item 0; an empty list gets no paywall banner.
            courses.add(1, ItemForSchoolPager(id = -2, data = PaywallBannerItem()))
        }
    }

    fun initLessons() {
        // A null cursor from the database gives an empty lesson list.
        val array =
            database.getLessonsListC(0, searchText.value)?.let {
                LessonDbItem.toArrayListFromLesson(it)
            } ?: ArrayList()
        val skillLevels = database.skillLvls
        lessons.clear()
        lessons.addAll(array.map {
            // Matches each lesson to its skill level by id; when none matches, the difficulty name
            // is empty and the color falls back to the app blue.
            val lvlItem = skillLevels!!.firstOrNull { lvl -> lvl.id == it.skill_level_id }
            ItemForSchoolPager(
                id = it.id ?: -1, title = it.title ?: "",
                data = LessonForSchoolPager(
                    subtitle = it.subtitle ?: "",
                    imageId = it.image_url ?: "",
                    difficultyName = lvlItem?.name ?: "",
                    difficultyColor = lvlItem?.color?.let { lvlColor -> Color(lvlColor) }
                        ?: getSketcharARBlueColor(),
                    isLocked = it.locked ?: false
                )
            )
        })
        // Lessons get follow banners but no paywall banner.
        addFollowBanners(lessons)
    }

    fun initSketches() {
        // Sketch sections get neither follow nor paywall banners.
        val array = database.getSectionsArray(searchText.value)

        sketches.clear()

        val list = array.map {
            val previewsArray = database.getPreviewFiles(it.id)
            // A section whose previews come back null is shown with five broken-image
            // placeholders, each with id -1 and an empty full image URL.
            if (previewsArray != null) {
                ItemForSchoolPager(
                    id = it.id ?: -1, title = it.title ?: "",
                    data = SketchForSchoolPager(images =
                    previewsArray.map { preview ->
                        SketchImageData(
                            id = preview.getId() ?: -1L,
                            imageUrl = preview.getThumbUrl() ?: R.drawable.ic_action_broken_image,
                            fullImageUrl = preview.getUrl() ?: ""
                        )
                    })
                )
            } else ItemForSchoolPager(
                id = it.id ?: -1, title = it.title ?: "",
                data = SketchForSchoolPager(images = arrayListOf(
                    SketchImageData(id = -1L, imageUrl = R.drawable.ic_action_broken_image, fullImageUrl = ""),
                    SketchImageData(id = -1L, imageUrl = R.drawable.ic_action_broken_image, fullImageUrl = ""),
                    SketchImageData(id = -1L, imageUrl = R.drawable.ic_action_broken_image, fullImageUrl = ""),
                    SketchImageData(id = -1L, imageUrl = R.drawable.ic_action_broken_image, fullImageUrl = ""),
                    SketchImageData(id = -1L, imageUrl = R.drawable.ic_action_broken_image, fullImageUrl = "")
                ))
            )
        }
        sketches.addAll(list)
    }

    /**
     * Only lesson, course and sketch section data emit events; banner data passed here does
     * nothing.
     */
    fun onElementClicked(id: Long, item: ItemForSchoolPagerData) {
        viewModelScope.launch {
            if (item is LessonForSchoolPager) {
                eventFlow.emit(SchoolEvent.OnLessonClicked(id))
            } else if (item is CourseForSchoolPager || item is FavouriteCourseForSchoolPager) {
                eventFlow.emit(SchoolEvent.OnCourseClicked(id))
            } else if (item is SketchForSchoolPager) {
                eventFlow.emit(SchoolEvent.OnSketchSectionClicked(id))
            }
        }
    }

    // follow clicked

    fun onFollowClick(item: ItemForSchoolPagerData) {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(getApplication())

        // Mirrors the stored value into the static fragment field before the update below, so that
        // field holds the state from before this click.
        SchoolLessonsFragment.followClicked =
            preferences.getInt("extra_follow_clicked_int", 0)

        // A first click on Instagram stores 1 and a first click on anything else stores 2; any
        // click after the first stores 3, which removes all follow banners on the next rebuild.
        if (SchoolLessonsFragment.followClicked == 0) {
            if (item is FollowElementInstagramm) {
                preferences.edit().putInt("extra_follow_clicked_int", 1).apply()
            } else {
                preferences.edit().putInt("extra_follow_clicked_int", 2).apply()
            }
        } else {
            preferences.edit().putInt("extra_follow_clicked_int", 3).apply()
        }
        // Rebuilds only the lists that carry follow banners so they reflect the new stored value
        // at once.
        initCourses()
        initLessons()
        viewModelScope.launch {
            if (item is FollowElementTikTok) {
                eventFlow.emit(SchoolEvent.OnTikTokClicked())
            } else if (item is FollowElementInstagramm) {
                eventFlow.emit(SchoolEvent.OnInstClicked())
            }
        }
    }

    fun onProClicked() {
        viewModelScope.launch {
            eventFlow.emit(SchoolEvent.ProClicked())
        }
    }

    fun onSearchTextChanged(it: String) {
        // Setting the value triggers the searchText collector, which rebuilds the list of the
        // current tab.
        searchText.value = it
    }

    fun onSketchClicked(e: SketchImageData) {
        viewModelScope.launch {
            // The start event and the center spinner are set before the download, and both end
            // steps below run whether or not conversion succeeded.
            eventFlow.emit(SchoolEvent.LoadingStarted())
            isLoadingInCenter.value = true

            val mPath: String? = withContext(Dispatchers.IO) {
                val bitmap = BrowserUtils.getBitmapFromURL(getApplication(), e.fullImageUrl)

                if (bitmap != null) {
                    // Both Mats are four-channel 8-bit and sized to the bitmap; dst is filled by
                    // the native conversion from src.
                    val src = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)
                    val dst = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)
                    Utils.bitmapToMat(bitmap, src)
                    CVJNINative.convertSketch(src.nativeObjAddr, dst.nativeObjAddr)
                    val mPath =
                        getApplication<Application>().cacheDir.path + File.separator + "temp.png"
                    // Swaps the red and blue channels in place before writing, as imwrite treats
                    // four-channel data as BGRA.
                    Imgproc.cvtColor(dst, dst, Imgproc.COLOR_BGRA2RGBA)
                    Imgcodecs.imwrite(mPath, dst)
                    // Frees the native Mat memory and the bitmap once the PNG is written.
                    src.release()
                    dst.release()
                    bitmap.recycle()
                    mPath
                } else {
                    // A failed download yields null, which ends as an OnError event.
                    null
                }
            }

            eventFlow.emit(SchoolEvent.LoadingEnded())
            isLoadingInCenter.value = false

            if (mPath != null) {
                eventFlow.emit(SchoolEvent.OnSketchClicked(e.id, mPath))
            } else {
                eventFlow.emit(SchoolEvent.OnError)
            }

        }
    }

    fun reloadFromInternet() {
        viewModelScope.launch {
            isLoading.value = true
            when (selectedTab.value) {
                R.string.header_courses -> {
                    // Server data is stored only when the response carries data, but the list is
                    // rebuilt from the database either way.
                    val result = sketchARApiKotlin.getCourses()
                    result.data?.let { database.putCourses(result) }
                    initCourses()
                }

                R.string.header_lessons -> {
                    val result = sketchARApiKotlin.getLessons()
                    result.data?.let { database.putLessons(result, true) }
                    initLessons()
                }

                R.string.header_sketches -> {
                    val result = sketchARApiKotlin.getSectionKTLN()
                    // Old sections are deleted before the new ones are stored.
                    result.data?.let { database.deleteSections(result); database.putSections(result) }
                    initSketches()
                }
            }
            // Cleared only after the rebuild; a tab value matching no branch just toggles the
            // flag.
            isLoading.value = false
        }
    }
}
