package gartevo.sketchar.brush

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.preference.PreferenceManager
import gartevo.sketchar.StartApplication
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.draw.DrawBaseActivity
import gartevo.sketchar.learn.onelesson_legacy.ViewLessonActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.UUID

/**
 * The digital canvas as a lesson opens it (BrushComposeActivity with the lesson's steps and id, its Dagger graph and
 * the app's API client against the backend stand-in): the lesson's progress report, and the layers of the canvas; the
 * lesson's page that opens it, and a locked lesson's page, whose unlock opens the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class)
class BrushLessonTest {

    private var controller: ActivityController<BrushComposeActivity>? = null
    private val handler = Thread.getDefaultUncaughtExceptionHandler()
    private val debug = BaseApplication.DEBUG
    private val vm get() = controller!!.get().viewModel

    private fun open(extras: Intent.() -> Unit = {}) {
        val app = RuntimeEnvironment.getApplication()
        // the install token, as the start fetches and keeps it
        val api = BaseApplication.appComponent!!.provideSketchARApiKotlin()
        val token = runBlocking { api.getInstallToken("app", "secret", UUID.randomUUID().toString()) }.data!!.token
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("extra_uuid_token_via_tracker", token).commit()
        api.reset()
        BaseApplication.DEBUG = false
        System.setProperty("robolectric.createActivityContexts", "true")
        // a failure on another thread fails the test instead of ending the JVM (the app's crash handler)
        Thread.setDefaultUncaughtExceptionHandler(null)
        val intent = Intent(app, BrushComposeActivity::class.java).putExtra("extra_canvassize", "1080,1920").apply(extras)
        controller = Robolectric.buildActivity(BrushComposeActivity::class.java, intent).setup()
        idle(Duration.ofMillis(600))
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        idle(Duration.ofMillis(300))
        Thread.setDefaultUncaughtExceptionHandler(handler)
        BaseApplication.DEBUG = debug
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun idle(time: Duration) {
        val step = Duration.ofMillis(if (time.toMinutes() > 0) 1000 else 100)
        repeat((time.toMillis() / step.toMillis()).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(step); Thread.sleep(5) }
    }

    /** The progress the backend stand-in holds for [lesson]. */
    private fun progressOf(lesson: Long): List<JSONObject> {
        val all = JSONObject(File(BackendStandIn.data, "db.json").readText()).optJSONArray("progress") ?: return emptyList()
        return (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getLong("entity_id") == lesson }
    }

    private fun waitForProgress(lesson: Long): List<JSONObject> {
        repeat(50) { progressOf(lesson).takeIf { it.isNotEmpty() }?.let { return it }; Thread.sleep(100) }
        return progressOf(lesson)
    }

    @Test
    fun aLessonReportsItsProgressOnceMoreThanSeventyPercentOfItsStepsAreDoneAndTimeHasPassed() {
        val lesson = 900_000L + (System.nanoTime() % 1000)
        open {
            putExtra("extra_school_mode", true)
            putExtra("extra_school_lesson_id", lesson)
            putStringArrayListExtra("extra_school_steps", ArrayList((1..10).map { "Step $it" }))
        }
        assertEquals(10, vm.schoolModeHelper.stepsSize)
        // 7 of 10 steps are not enough, even after the three minutes
        vm.setSchoolStep(7)
        idle(Duration.ofMinutes(3))
        Thread.sleep(500)
        assertTrue(progressOf(lesson).isEmpty())
        // the eighth step is
        vm.setSchoolStep(8)
        val sent = waitForProgress(lesson)
        assertEquals(1, sent.size)
        assertEquals("lessons", sent.single().getString("entity_type"))
        assertTrue(sent.single().getBoolean("completed"))
        // once only
        vm.setSchoolStep(9)
        Thread.sleep(500)
        assertEquals(1, progressOf(lesson).size)
    }

    @Test
    fun aLessonLeftBeforeTheTimeIsUpReportsNothing() {
        val lesson = 901_000L + (System.nanoTime() % 1000)
        open {
            putExtra("extra_school_mode", true)
            putExtra("extra_school_lesson_id", lesson)
            putStringArrayListExtra("extra_school_steps", ArrayList((1..4).map { "Step $it" }))
        }
        vm.setSchoolStep(3)
        idle(Duration.ofMinutes(1))
        controller!!.pause().stop().destroy()
        controller = null
        idle(Duration.ofMinutes(3))
        Thread.sleep(500)
        assertTrue(progressOf(lesson).isEmpty())
    }

    /** The page's label that reads [text], tapped where it is on the window (a finger's down and up at its centre). */
    private fun press(page: android.app.Activity, text: String) {
        val label = find(page.window.decorView) { (it as? android.widget.TextView)?.text?.toString() == text }!!
        assertTrue("$text on the window", onWindow(label))
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        val down = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) page.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(down, down, action, at[0] + label.width / 2f, at[1] + label.height / 2f, 0))
    }

    /** Whether the whole of [view] is shown within its window. */
    private fun onWindow(view: android.view.View) = view.isShown && android.graphics.Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height && it.width() == view.width }

    /** A finger's drag up the middle of [page]'s window, from 70% to 30% of its height. */
    private fun dragUp(page: android.app.Activity) {
        val root = page.window.decorView
        val down = android.os.SystemClock.uptimeMillis()
        for (i in 0..10) root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE },
            root.width / 2f, root.height * (0.7f - 0.04f * i), 0))
    }

    @Test
    fun aLessonsPageDrawsOnScreenOnTheCanvasWithTheLessonsStepsOrOnPaperInAr() {
        StartApplication.installed()
        System.setProperty("robolectric.createActivityContexts", "true")
        val app = RuntimeEnvironment.getApplication()
        val lesson = Robolectric.buildActivity(ViewLessonActivity::class.java,
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sketchar://lesson/1")).setClass(app, ViewLessonActivity::class.java)).setup()
        val page = lesson.get()
        StartApplication.until("the lesson's steps") { texts(page).containsAll(listOf("On screen", "Step 1 of draw a leaf.", "On paper")) }
        // the steps scroll under a finger, the draw buttons staying on the window, until the last step is on it
        StartApplication.until("the last step on the window") {
            dragUp(page)
            find(page.window.decorView) { (it as? android.widget.TextView)?.text?.toString() == "Step 3 of draw a leaf." }?.let { onWindow(it) } == true
        }
        StartApplication.settle(1)
        press(page, "On screen")
        var canvas: Intent? = null
        StartApplication.until("the canvas") { shadowOf(page).nextStartedActivityForResult?.intent?.also { canvas = it } != null }
        assertEquals(BrushComposeActivity::class.java.name, canvas!!.component?.className)
        // the page goes behind the canvas, as on a device (its pause ends its wait)
        lesson.pause().stop()
        controller = Robolectric.buildActivity(BrushComposeActivity::class.java, canvas).setup()
        idle(Duration.ofMillis(600))
        assertTrue(vm.saveLoadProjectHelper.isSchool)
        StartApplication.until("the lesson's first step") { "Step 1 of draw a leaf." in StartApplication.texts(controller!!.get()) }
        // back from the canvas, on paper, with the camera allowed: the AR screen
        controller!!.pause().stop().destroy()
        controller = null
        shadowOf(page).receiveResult(canvas, android.app.Activity.RESULT_CANCELED, null)
        lesson.restart().resume()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        StartApplication.settle(1)
        StartApplication.until("the page's steps again") { page.findViewById<android.view.View>(gartevo.sketchar.R.id.waiting_progress_long)!!.visibility != android.view.View.VISIBLE }
        press(page, "On paper")
        var ar: Intent? = null
        StartApplication.until("the AR screen") { shadowOf(page).nextStartedActivityForResult?.intent?.also { ar = it } != null }
        assertTrue(DrawBaseActivity::class.java.isAssignableFrom(Class.forName(ar!!.component!!.className)))
    }

    @Test
    fun aLockedLessonsPageOffersItsUnlockWhichOpensThePaywall() {
        StartApplication.installed()
        val app = RuntimeEnvironment.getApplication()
        val page = StartApplication.launch(ViewLessonActivity::class.java,
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sketchar://lesson/4")).setClass(app, ViewLessonActivity::class.java))
        StartApplication.until("the lesson's preview") { texts(page).containsAll(listOf("Draw a street", "Step 1 of draw a street.")) }
        // the header's unlock and the purchase block's PRO button, each shown with its label, open the paywall
        for (label in listOf("Unlock", "Upgrade to PRO")) {
            StartApplication.settle(1)
            val button = find(page.window.decorView) { (it as? android.widget.TextView)?.text?.toString() == label }!!
            assertTrue(label, onWindow(button))
            assertTrue(button.performClick())
            assertEquals(PaywallActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        }
    }

    /** The first of [view] and its descendants that [match] holds for. */
    private fun find(view: android.view.View, match: (android.view.View) -> Boolean): android.view.View? = view.takeIf(match)
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /** The texts of [activity]'s views. */
    private fun texts(activity: android.app.Activity): List<String> {
        fun all(v: android.view.View): List<String> = listOfNotNull((v as? android.widget.TextView)?.text?.toString()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(activity.window.decorView)
    }

    @Test
    fun theLastLayerStaysAndDeletingTheBottomLayerSelectsTheOneLeft() {
        open()
        // the canvas's layers without the background entry (id -1)
        val layers = { vm.allLayersState.value.filter { it.id >= 0 } }
        vm.addLayer()
        idle(Duration.ofMillis(300))
        val only = layers().single()
        // the delete button on the last drawable layer leaves it
        vm.deleteLayerTapped()
        idle(Duration.ofMillis(300))
        assertEquals(listOf(only.id), layers().map { it.id })
        assertTrue(layers().single().isSelected)

        vm.addLayer()
        idle(Duration.ofMillis(300))
        val top = layers().single { it.id != only.id }
        // the bottom layer is chosen (as a tap on another layer does) and deleted: the layer above it is drawn on
        vm.layersHelper.resetLayer(only.id)
        assertTrue(layers().single { it.id == only.id }.isSelected)
        vm.deleteLayerTapped()
        idle(Duration.ofMillis(300))
        assertEquals(listOf(top.id), layers().map { it.id })
        assertTrue(layers().single().isSelected)
    }
}
