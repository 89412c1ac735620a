/*
 * Drives the Learn tab's view model against a live API client and the app's own database, each
 * test waiting on the main looper until the model's lists settle. setUp runs in a fixed order:
 * fresh key-value storage, an install token written where the client reads it, a client reset, new
 * database helpers and emptied course and lesson tables. Each test then builds a model, picks a
 * tab or search and calls reloadCategories, and polls for the titles that should show. Together
 * they cover tab loading, course pages, search, favourite themes, a failed fetch that keeps the
 * stored rows, and the suggested lesson.
 */
package gartevo.sketchar.learn

import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.learn.ui.FavouriteCourseForSchoolPager
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.LessonForSchoolPager
import gartevo.sketchar.learn.ui.PaywallBannerItem
import gartevo.sketchar.learn.ui.SketchForSchoolPager
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * The Learn tab's view model (the one hiltViewModel gives SchoolContent) with the real API client
 * against the backend stand-in and the app's database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SchoolViewModelTest {

    private lateinit var app: Application
    private lateinit var api: SketchARApiKotlin
    private lateinit var database: DatabaseHelper

    @Before
    fun setUp() {
        // Only the read matters, not its value, and it has to happen before the API client below
        // is built.
        BackendStandIn.apiBase
        app = RuntimeEnvironment.getApplication()
        Hawk.init(app).build()
        Hawk.deleteAll()
        api = SketchARApiKotlin(app)
        // If the token call brings back no data, the !! throws and setUp fails before any test
        // runs.
        val token = runBlocking { api.getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("extra_uuid_token_via_tracker", token).commit()
        // A reset follows every token write, here and in the failed-fetch test, so the client
        // starts from the token that was just stored.
        api.reset()
        // A fresh process for each test: the database helpers the process keeps would still hold the last test's files.
        for (name in listOf("helper", "helperRead")) DatabaseHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        database = DatabaseHelper.getInstance(app)
        // Both tables start empty, so whatever a test sees in them has come from the backend
        // during that test, or from the test's own saves.
        database.writableDatabase.apply { delete("lessons", null, null); delete("courses", null, null) }
    }

    /**
     * The model takes two API clients; only the Kotlin one is the shared instance that setUp
     * prepared.
     */
    private fun model() = SchoolViewModel(app, SketchARApi(app), api, AnalyticsTracker(app), database, SuggestedLessonHelper(app))

    /**
     * Each round runs the main looper's queued work and then checks the condition, so results
     * posted to the main thread are seen. 400 rounds of 25 ms give about ten seconds of sleep
     * before the test fails with the awaited name.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Items with an id of 0 or less are dropped, so non-lesson rows stay out of the titles. For
     * example, a course page's leading PaywallBannerItem is skipped and only its three lessons
     * remain.
     */
    private fun List<ItemForSchoolPager>.titles() = filter { it.id > 0 }.map { it.title }

    @Test
    fun coursesAndLessonsLoadFromTheBackendOnTheirTabs() {
        val model = model()
        // The tab is set before reloadCategories, since the tab that is selected decides which
        // list the reload fills.
        model.selectedTab.value = SchoolViewModel.LearnTab.COURSES
        model.reloadCategories()
        waitUntil("courses") { model.courses.titles() == listOf("First lines", "Animals and cities") }

        model.selectedTab.value = SchoolViewModel.LearnTab.LESSONS
        model.reloadCategories()
        // the new lesson first, then by skill level and position; the hidden lesson stays out
        waitUntil("lessons") { model.lessons.titles().size == 4 }
        assertEquals(listOf("Draw a street", "Draw a leaf", "Draw an apple", "Draw a cat"), model.lessons.titles())
        // The street lesson is id 4, which is also the lesson the lesson page test treats as
        // locked.
        val street = model.lessons.first { it.id == 4L }.data as LessonForSchoolPager
        assertTrue(street.isLocked && street.isNew)

        model.selectedTab.value = SchoolViewModel.LearnTab.SKETCHES
        model.reloadCategories()
        waitUntil("sketch sections") { model.sketches.titles() == listOf("Flowers", "Animals") }
        assertEquals(5, (model.sketches[0].data as SketchForSchoolPager).images.size)
        // The flag is checked last, after all three reloads, because it may only drop once the
        // last fetch has finished.
        waitUntil("loading flag off") { !model.isLoading.value }
    }

    @Test
    fun aCoursePageListsItsLessonsAfterThePaywallBanner() {
        val model = model()
        // No tab is set here, so the test relies on the default tab to load courses.
        model.reloadCategories()
        waitUntil("courses") { model.courses.titles().size == 2 }

        // There is no waiting step: the checks right after show that the page is filled from data
        // already loaded by the time this call returns.
        model.loadCourseDetail(1)
        assertEquals("First lines", model.courseTitle.value)
        assertEquals("Simple shapes from nature.", model.courseSubtitle.value)
        // The count is 3 even though courseLessons holds four items, because the banner is not
        // counted.
        assertEquals(3, model.courseLessonsCount.value)
        assertTrue(model.courseLessons[0].data is PaywallBannerItem)
        assertEquals(listOf("Draw a leaf", "Draw an apple", "Draw a cat"), model.courseLessons.titles())

        // an unknown course leaves an empty page, not the last one
        model.loadCourseDetail(99)
        assertEquals("", model.courseTitle.value)
        assertTrue(model.courseLessons.isEmpty())
    }

    @Test
    fun searchNarrowsTheListsAndFavouriteThemesMarkTheirCourses() {
        // Themes go into the database before the model is built, so the model can find the
        // favourite theme id 4 that is stored just below.
        val themes = runBlocking { api.getThemes() }
        database.saveThemes(themes)
        Hawk.put("onboarding_extra_favourite_categories", arrayListOf(4L))
        val model = model()
        model.reloadCategories()
        waitUntil("courses") { model.courses.titles().size == 2 }
        // as after the favourite themes screen
        model.resetFavourites()
        waitUntil("favourites") { model.favlessons.titles().isNotEmpty() }
        // theme 4 (Animals) holds course 2 and so its lessons 3, 4 and 1
        assertEquals(listOf("Animals and cities"), model.favcourses.titles())
        // In the full course list, the favourite course keeps its wrapped layout type.
        assertTrue(model.courses.first { it.id == 2L }.data is FavouriteCourseForSchoolPager)
        assertEquals(listOf("Draw a street", "Draw a leaf", "Draw a cat"), model.favlessons.titles())

        model.onSearchChanged("apple")
        waitUntil("search") { model.lessons.titles() == listOf("Draw an apple") }
        // The lowercase query matches "First lines", so the search ignores case.
        model.onSearchChanged("first")
        waitUntil("course search") { model.courses.titles() == listOf("First lines") }
        // a filtered list never shows the favourite layout
        assertTrue(model.courses.none { it.data is FavouriteCourseForSchoolPager })
    }

    @Test
    fun searchNarrowsTheSketchSections() {
        val model = model()
        model.selectedTab.value = SchoolViewModel.LearnTab.SKETCHES
        model.reloadCategories()
        waitUntil("sketch sections") { model.sketches.titles() == listOf("Flowers", "Animals") }

        // "flow" matches the start of "Flowers", so a partial query is enough.
        model.onSearchChanged("flow")
        waitUntil("sketch search") { model.sketches.titles() == listOf("Flowers") }
    }

    @Test
    fun aFailedFetchKeepsWhatTheDatabaseHolds() {
        val model = model()
        model.reloadCategories()
        waitUntil("courses") { model.courses.titles().size == 2 }

        // Any token the backend rejects will do here. The reset that follows makes the next reload
        // use it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("extra_uuid_token_via_tracker", "revoked").commit()
        api.reset()
        model.reloadCategories()
        // The test waits for the load to finish rather than for a list, since a failed fetch
        // changes no titles.
        waitUntil("reload") { !model.isLoading.value }
        assertEquals(listOf("First lines", "Animals and cities"), model.courses.titles())
    }

    @Test
    fun theSuggestedLessonIsPickedFromTheFavouriteThemesCourses() {
        runBlocking {
            database.saveThemes(api.getThemes())
            database.saveCourses(api.getCourses())
            // All three tables are filled before the model exists, because the suggestion is
            // chosen while the model is being built.
            database.saveLessons(api.fetchLessons(), true)
        }
        // theme 1 (Nature) holds course 1 with lessons 1, 2 and 3
        Hawk.put("onboarding_extra_favourite_categories", arrayListOf(1L))
        val model = model()
        // The image URL is empty or has no thumb until a suggestion has been picked.
        waitUntil("suggested lesson") { model.suggestedState.value.imageurl.contains("thumb") }
        val current = SuggestedLessonHelper.getCurrentLesson()
        // The pick is not fixed, so the test only checks that it belongs to the favourite course's
        // lessons 1, 2 and 3.
        assertTrue(current in listOf(1L, 2L, 3L))
        assertTrue(model.suggestedState.value.imageurl.contains("lesson-$current-thumb"))
        assertEquals(1, model.suggestedState.value.state)
        assertTrue(model.suggestedState.value.ts > System.currentTimeMillis())
        assertEquals("First lines", model.suggestedCourseBannerState.value.name)
        assertEquals(3, model.suggestedCourseBannerState.value.count)
    }
}
