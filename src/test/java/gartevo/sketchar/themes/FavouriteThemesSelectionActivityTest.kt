/*
 * Drives the theme choice screens after installed() and after storing the themes fetched from the
 * api. The first test toggles categories on FavouriteThemesSelectionActivity and confirms, then
 * checks the list stored in Hawk, the activity's result and the current suggested lesson. The
 * other two tests open ThemeSelectionActivity with theme 1 already chosen in the intent extra. One
 * toggles through the view model and reads the returned list. The other taps a theme, recreates
 * the activity and taps Done on the new instance, which must still hold the change.
 */
package gartevo.sketchar.themes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.hub.SuggestedLessonHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The favourite themes screen under the real SketcharApplication: the themes the start stored
 * are offered, taps toggle them, and Done keeps the choice and moves the suggested lesson to it.
 */
@RunWith(RobolectricTestRunner::class)
class FavouriteThemesSelectionActivityTest {

    @Test
    fun theChosenThemesAreKeptAndTheSuggestedLessonFollowsThem() {
        installed()
        val database = DatabaseHelper.getInstance(StartApplication.app)
        runBlocking {
            // Courses and lessons are stored as well as themes, because the suggested lesson check
            // below needs the lessons of theme 2's course.
            database.saveThemes(api.getThemes())
            database.saveCourses(api.getCourses())
            database.saveLessons(api.fetchLessons(), true)
        }

        // The test works through the activity's viewModel directly instead of tapping.
        val activity = launch(FavouriteThemesSelectionActivity::class.java)
        val model = activity.viewModel
        assertEquals(setOf("Nature", "Cities", "Food", "Animals"), model.getCategories().map { it.name }.toSet())
        // Clicks toggle the choice. 2 is chosen, 4 is chosen and then unchosen, so only 2 is left.
        model.onCategoryClick(2)
        model.onCategoryClick(4)
        model.onCategoryClick(4)
        assertEquals(listOf("2"), model.getSelectedIds())

        model.sendEvent(ThemeEvent.ConfirmEvent)
        // This runs what is queued on the main looper, so the confirm's effects are in place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen ids come back from Hawk as Longs, so "2" is stored as 2L.
        assertEquals(arrayListOf(2L), Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_categories"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // theme 2 (Cities) holds course 2, lessons 3, 4 and 1
        assertTrue(SuggestedLessonHelper.getCurrentLesson() in listOf(3L, 4L, 1L))
    }

    @Test
    fun aCollabsThemesOpenChosenAndComeBackWithTheChange() {
        installed()
        runBlocking { DatabaseHelper.getInstance(StartApplication.app).saveThemes(api.getThemes()) }
        // the screen reads them through the other database helper, whose instance an earlier test's process may hold
        for (name in listOf("helper", "helperRead")) SketchARDatabaseHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        // as the new collab's screen opens it (AddCollabEventCollector), with the themes chosen so far
        val intent = Intent(StartApplication.app, ThemeSelectionActivity::class.java)
            .putStringArrayListExtra(ThemeSelectionActivity.EXTRA_SELECTED_THEMES, arrayListOf("1"))
        val activity = launch(ThemeSelectionActivity::class.java, intent)
        assertEquals(listOf("1"), activity.viewModel.getSelectedIds())
        // Starting from "1", the click on 4 adds it and the click on 1 removes it, which leaves
        // only "4".
        activity.viewModel.onCategoryClick(4)
        activity.viewModel.onCategoryClick(1)
        activity.viewModel.sendEvent(ThemeEvent.ConfirmEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(arrayListOf("4"), shadowOf(activity).resultIntent.getStringArrayListExtra("extra_selected_themes"))
    }

    @Test
    fun aCollabsThemesKeepTheChangeWhenTheScreenTurns() {
        installed()
        runBlocking { DatabaseHelper.getInstance(StartApplication.app).saveThemes(api.getThemes()) }
        // The same reset as in the previous test, for the same reason.
        for (name in listOf("helper", "helperRead")) SketchARDatabaseHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        val intent = Intent(StartApplication.app, ThemeSelectionActivity::class.java)
            .putStringArrayListExtra(ThemeSelectionActivity.EXTRA_SELECTED_THEMES, arrayListOf("1"))
        // Tapping Animals adds theme 4 to the preselected 1, and the turned screen must return
        // both.
        val screen = launch(ThemeSelectionActivity::class.java, intent).also { tap(it, "Animals") }
        // turned: the new screen's first frame comes at once, as recreate() awaits it (launch ties frames to the clock)
        ShadowChoreographer.setPaused(false)
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Frames go back to following the clock once the new screen is up.
        ShadowChoreographer.setPaused(true)
        // recreate() makes a new activity instance, so the turned screen is found as the only
        // resumed activity and not through screen.
        val turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        tap(turned, "Done")
        // The new instance's result still holds 4, so the tap made before the recreate was kept.
        assertEquals(arrayListOf("1", "4"), shadowOf(turned).resultIntent.getStringArrayListExtra("extra_selected_themes"))
    }
}
