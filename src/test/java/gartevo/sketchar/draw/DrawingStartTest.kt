/*
 * Runs the drawing start block under Robolectric and checks the screen mode it picks, the alerts
 * it raises and the bundle it returns. Two of the tests then build the AR screen's model from that
 * bundle. setUp prepares Hawk, the free space of the data directory and a bare Activity before
 * each test. picture writes the input images, and start runs the build off the main thread while
 * it turns the main looper.
 */
package gartevo.sketchar.draw

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.DrawingNavigation
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.DrawingStartBuilder.DrawingMode
import gartevo.sketchar.base.StepForDraw
import gartevo.sketchar.base.buildDrawingStartBlock
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/**
 * The drawing start (the dispatcher every draw button goes through): storage check, camera
 * permission, the template's source, then the screen it opens; and the AR screen's model that
 * traces what it was given.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawingStartTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Hawk storage is built anew before each test.
        Hawk.init(app).build()
        // Registers 100_000 total, free and available blocks for the data directory, so the
        // storage check passes. theScreenFollowsWhereAndHowTheDrawingStarts later shrinks these
        // numbers to make the check fail.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // get() without create() only constructs the Activity; none of its lifecycle callbacks
        // run.
        activity = Robolectric.buildActivity(Activity::class.java).get()
    }

    /**
     * Writes a fully transparent width×height PNG (a new ARGB_8888 bitmap starts all zero) to
     * filesDir/name and returns its path. Reusing a name overwrites the file.
     */
    private fun picture(name: String, width: Int, height: Int): String {
        val file = File(app.filesDir, name)
        // PNG is lossless, so the quality argument 100 has no effect.
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** Builds off the main thread while the main looper turns: the build asks on Main. */
    private fun start(
        builder: DrawingStartBuilder,
        cameraAllowed: Boolean = true,
        alerts: MutableList<String> = mutableListOf(),
    ): Pair<Bundle, DrawingMode>? {
        // Runs on IO so the test thread stays free to turn the main looper. The storage lambda
        // records "storage". The camera lambda records "camera" and returns cameraAllowed as the
        // permission answer.
        val build = GlobalScope.async(Dispatchers.IO) {
            buildDrawingStartBlock(builder, activity, null, { alerts += "storage" }, { alerts += "camera"; cameraAllowed })
        }
        // Runs queued main-looper tasks until the build finishes. Without idle(), anything the
        // build waits for on Main never runs and this loop never ends. The 5 ms sleep gives the IO
        // thread time to move on.
        while (!build.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A last pass runs tasks that were posted just as the build completed.
        shadowOf(Looper.getMainLooper()).idle()
        // The Deferred has already completed, so await returns at once. A null result means the
        // start was stopped.
        return runBlocking { build.await() }
    }

    @Test
    fun aPictureFromTheGalleryOpensTracingOverTheCamera() {
        val path = picture("cat.png", 300, 200)
        // Unconfined starts collecting on this thread straight away, so the event emitted during
        // start is caught. getCompleted() later throws if no event came.
        val event = GlobalScope.async(Dispatchers.Unconfined) { DrawingNavigation.events.first() }
        val alerts = mutableListOf<String>()

        val (bundle, mode) = start(DrawingStartBuilder(app).addFrom("upload").addOnScreen(false).addTemplatePath(path), alerts = alerts)!!

        assertEquals(listOf("camera"), alerts)
        assertEquals(DrawingMode.AR, mode)
        assertEquals(DrawingMode.AR, event.getCompleted().activityType)
        // The thumbnail written to cacheDir keeps the source's 300 px width.
        assertEquals(300, BitmapFactory.decodeFile(File(app.cacheDir, "thumb.png").path).width)

        // The AR screen's model traces that picture.
        val model = DrawViewModelFactory(app, bundle).create(DrawViewModel::class.java)
        // The model traces the copy in cacheDir, not the file in filesDir.
        assertEquals(File(app.cacheDir, "template.png").path, model.getSketchPath())
        assertEquals(200, BitmapFactory.decodeFile(model.getSketchPath()).height)
    }

    @Test
    fun theScreenFollowsWhereAndHowTheDrawingStarts() {
        // On screen without a picture the canvas size is chosen first; no camera is asked for.
        val alerts = mutableListOf<String>()
        val (canvas, canvasMode) = start(DrawingStartBuilder(app).addOnScreen(true), alerts = alerts)!!
        assertEquals(DrawingMode.CANVAS, canvasMode)
        assertTrue(alerts.isEmpty())
        assertFalse(File(app.cacheDir, "template.png").exists())
        // The canvas size is stored as "width,height" digits.
        assertTrue(canvas.getString("extra_canvassize")!!.matches(Regex("\\d+,\\d+")))

        // On screen with a large picture: the brush canvas, its longer side scaled to 1500.
        val (brush, brushMode) = start(DrawingStartBuilder(app).addOnScreen(true).addTemplatePath(picture("wide.png", 3000, 1000)))!!
        assertEquals(DrawingMode.BRUSH, brushMode)
        // The scale factor is 1500 / 3000 = 0.5, so 1000 becomes 500.
        assertEquals("1500,500", brush.getString("extra_canvassize"))

        // A refused camera or a full storage stops the start.
        val refused = mutableListOf<String>()
        // The camera is asked and refuses, so start returns null.
        assertNull(start(DrawingStartBuilder(app).addOnScreen(false), cameraAllowed = false, alerts = refused))
        assertEquals(listOf("camera"), refused)
        // Only 10 of 100 blocks are free, so the storage check now fails.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10)
        val full = mutableListOf<String>()
        assertNull(start(DrawingStartBuilder(app).addOnScreen(false), alerts = full))
        // Only "storage" is recorded: the storage check comes before the camera is asked.
        assertEquals(listOf("storage"), full)
    }

    @Test
    fun aLessonMadeFromAPhotoIsTracedStepByStep() {
        val steps = arrayListOf(
            StepForDraw(0, "", picture("s0.png", 40, 40), "Outline", 0),
            StepForDraw(1, "", picture("s1.png", 40, 40), "Shade", 0),
        )
        val builder = DrawingStartBuilder(app)
        builder.setOnScreen(false)
        builder.setLocalSteps(picture("original.png", 40, 40), steps)
        // Position 7 lies past the last step index, which is 1.
        builder.setStartPosition(7)

        // A start past the last step starts at the last one.
        val (bundle, mode) = start(builder)!!
        assertEquals(DrawingMode.AR, mode)
        assertEquals(1, bundle.getInt("extra_school_current_step"))

        val model = DrawViewModelFactory(app, bundle).create(DrawViewModel::class.java)
        // analyticsHelper is assigned by hand before the steps are changed.
        model.analyticsHelper = gartevo.sketchar.events.AnalyticsTracker(app)
        assertEquals(steps[1].pathLocalValue, model.getSketchPath())
        assertTrue(model.schoolStepState.value.prevStepAvailable)
        assertFalse(model.schoolStepState.value.nextStepAvailable)
        // Goes from step 1 to step 0. The texture flow receives step 0's local path and the lesson
        // text becomes "Outline".
        model.changeStep(-1)
        assertEquals(steps[0].pathLocalValue, model.shouldUpdateSketchTexture.value)
        assertEquals("Outline", model.schoolState.value.text)
        // A second step back at step 0 leaves currentStep at 0.
        model.changeStep(-1)
        assertEquals(0, model.currentStep)
    }
}
