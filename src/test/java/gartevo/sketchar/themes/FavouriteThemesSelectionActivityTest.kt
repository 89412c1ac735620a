package gartevo.sketchar.themes

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.StartApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The favourite themes screen under the real SketcharApplication: the themes the start stored
 * are offered, taps toggle them, and Done keeps the choice and moves the suggested lesson to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FavouriteThemesSelectionActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtTheStandIn() {
            BackendStandIn.apiBase
        }
    }

    @Test
    fun theChosenThemesAreKeptAndTheSuggestedLessonFollowsThem() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh process for each test: the database helpers the process keeps would still hold the last test's files.
        for (name in listOf("helper", "helperRead")) DatabaseHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<out ContentProvider>).create(it)
        }
        // what the start stores: themes, courses and lessons from the backend
        val api = SketchARApiKotlin(app)
        val token = runBlocking { api.getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("extra_uuid_token_via_tracker", token).commit()
        api.reset()
        val database = DatabaseHelper.getInstance(app)
        runBlocking {
            database.saveThemes(api.getThemes())
            database.saveCourses(api.getCourses())
            database.saveLessons(api.fetchLessons(), true)
        }

        val controller = Robolectric.buildActivity(FavouriteThemesSelectionActivity::class.java).setup()
        val activity = controller.get()
        val model = activity.viewModel
        assertEquals(setOf("Nature", "Cities", "Food", "Animals"), model.getCategories().map { it.name }.toSet())
        model.onCategoryClick(2)
        model.onCategoryClick(4)
        model.onCategoryClick(4)
        assertEquals(listOf("2"), model.getSelectedIds())

        model.sendEvent(ThemeEvent.ConfirmEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(arrayListOf(2L), Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_categories"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // theme 2 (Cities) holds course 2, lessons 3 and 4
        assertTrue(SuggestedLessonHelper.getCurrentLesson() in listOf(3L, 4L))
        // its onDestroy takes back the crash handler a debug build's activity sets for the whole process
        controller.pause().stop().destroy()
    }
}
