/*
 * Drives the AR tracing screen's model through its state flows and one-shot flows. The last test
 * goes through the composed screen instead. model() builds a fresh model from a bundle and assigns
 * its helpers. instruments() idles the main looper before reading the tool panel state, and next()
 * subscribes to a flow before running an action. Several tests compare a second fresh model with
 * the first to see which settings carry over. Native graphics mode makes the bitmaps drawn and
 * compressed here hold real pixels.
 */
package gartevo.sketchar.draw

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.draw.compose.DrawScreenWithViewModel
import java.io.File
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.events.AnalyticsTracker
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * What the AR tracing screen's model decides around the camera and renderer, which it only asks through its
 * flows: the ARCore install prompt against the discard alert, the time-lapse and hint settings, the exam photo.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TracingModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Hawk is built anew and a MediaFileManager is constructed before each test. The manager
        // is not kept; only its constructor runs.
        Hawk.init(app).build()
        MediaFileManager(app)
    }

    /**
     * The default bundle opens a plain trace drawing. Each call creates an independent model,
     * which the tests use to see what persists between drawings.
     */
    private fun model(bundle: Bundle = Bundle().apply { putString("image_existing", "sketchar_trace") }) =
        DrawViewModelFactory(app, bundle).create(DrawViewModel::class.java).apply {
            // Both helpers are assigned after create(), so the factory does not supply them.
            analyticsHelper = AnalyticsTracker(app)
            growthPlanCodeHelper = GrowthPlanCodeHelper()
        }

    /** The tool panel's state, once the main looper has passed on the model's flows. */
    private fun DrawViewModel.instruments() = shadowOf(Looper.getMainLooper()).idle().let { instrumentsPanelState.value }

    /** The next value [flow] gives while [action] runs. */
    private fun <T> next(flow: Flow<T>, action: () -> Unit): T {
        // Unconfined starts collecting on the calling thread, so the collector is already waiting
        // when action emits. first() stops after one value.
        val value = GlobalScope.async(Dispatchers.Unconfined) { flow.first() }
        action()
        // The 5 s timeout fails the test instead of hanging if action emits nothing.
        return runBlocking { withTimeout(5_000) { value.await() } }
    }

    @Test
    fun theArCoreInstallPromptTakesThePlaceOfTheTimelapseDialogAndAsksForTheInstall() {
        val model = model()
        // The time-lapse question comes once, on the first drawing.
        assertTrue(model.timeLapseState.value.visibility)

        // false gives the install alert; true gives the update alert, as checked at the end of
        // this test. The time-lapse dialog is hidden while the alert shows.
        model.showArCoreAlert(false)
        assertEquals(BrushAlertType.ARCORE_INSTALL, model.alertPopupState.value.type)
        assertTrue(model.alertPopupState.value.visibility)
        assertFalse(model.timeLapseState.value.visibility)
        // Confirming the install alert emits true on shouldRequestArCoreInstall, hides the alert
        // and brings the time-lapse dialog back.
        assertTrue(next(model.shouldRequestArCoreInstall) { model.onAlertConfirm() })
        assertFalse(model.alertPopupState.value.visibility)
        assertTrue(model.timeLapseState.value.visibility)

        // Close asks first: staying hides the alert, leaving saves and closes (not an install).
        model.onCloseClick()
        // The same onAlertConfirm acts on whichever alert type is shown; here it leads to
        // save-and-close.
        assertEquals(BrushAlertType.DISCARD_SKETCH, model.alertPopupState.value.type)
        model.onAlertDismiss()
        assertFalse(model.alertPopupState.value.visibility)
        model.onCloseClick()
        assertTrue(next(model.shouldSaveAndClose) { model.onAlertConfirm() })

        // A fresh model no longer shows the time-lapse question, so having shown it outlives the
        // first model.
        assertFalse(model().timeLapseState.value.visibility)
        model.showArCoreAlert(true)
        assertEquals(BrushAlertType.ARCORE_UPDATE, model.alertPopupState.value.type)
    }

    @Test
    fun theTimelapseSettingAndTheShownHintsCarryOverToTheNextDrawing() {
        // Clears the default shared preferences so values left by earlier tests do not affect the
        // hint and time-lapse checks.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        val model = model()
        model.setAutoTimelapse(true)
        assertTrue(model.arSettingsState.value.timeLapse)
        // A new model reads the time-lapse setting the first model stored.
        assertTrue(model().arSettingsState.value.timeLapse)

        // Hints come in turn: place the picture, then tap it (not on the floor); none once both were done.
        model.updateHints()
        // The position hint comes first. A scale gesture counts as done and moves on to the tap
        // hint.
        assertEquals("position", model.hintMessagePanelState.value.type)
        model.onScaleGesture()
        assertEquals("tap", model.hintMessagePanelState.value.type)
        model.onSurfaceSelected("floor")
        // The surface type reaches the tool panel only after the main looper has run.
        assertEquals("floor", model.instruments().surfaceType)
        model.updateHints()
        // Both hints are done, so none is shown.
        assertFalse(model.hintMessagePanelState.value.visibility)
        // Turning the lesson annotations on counts the hints as seen.
        val other = model()
        other.updateHints()
        // A new model starts at the tap hint, so the position hint's done state carried over.
        assertEquals("tap", other.hintMessagePanelState.value.type)
        other.setAnnotations(true)
        other.updateHints()
        assertFalse(other.hintMessagePanelState.value.visibility)
    }

    @Test
    fun annotationsTurnedOnInADrawingWithoutALessonShowNoLessonPanel() {
        val model = model()
        model.setAnnotations(true)
        assertTrue(model.arSettingsState.value.annotation)
        // annotation is on, yet no lesson panel appears because this bundle has no school steps.
        assertFalse(model.schoolState.value.visibility)
    }

    /** The exam's drawing step, its two steps traced from [template]. */
    private fun exam(template: String = "") = Bundle().apply {
        // An exam drawing in school mode at step 0, with two named steps. Both steps use the same
        // template path.
        putString("image_existing", "sketchar_exam")
        putInt("extra_growthplan_code", GrowthPlanCodes.encode(1, 7, 1))
        putBoolean("extra_school_mode", true)
        putInt("extra_school_current_step", 0)
        putStringArrayList("extra_school_steps", arrayListOf("Outline", "Colour"))
        putStringArrayList("extra_school_images_local", arrayListOf(template, template))
    }

    @Test
    fun finishOnTheExamsDrawingStepStopsTheRecordingAndAsksForAPhoto() {
        val model = model(exam())
        // ARCore support is set to false before recording starts.
        model.setArCoreSupport(false)
        // onVideoClick emits true on shouldToggleVideo, and videoActive turns on.
        assertTrue(next(model.shouldToggleVideo) { model.onVideoClick() })
        assertTrue(model.instruments().videoActive)

        // Finish on the exam's drawing step stops the recording and asks for a photo instead of closing.
        assertTrue(next(model.shouldToggleVideo) { model.onFinish() })
        assertFalse(model.instruments().videoActive)
        assertEquals(1, model.growthPlanState.value.photoStage)
    }

    @Test
    @Config(application = StartApplication::class, qualifiers = "w411dp-h891dp")
    fun theExamsPhotoIsScoredInTheCheckAndAPassGoesOnToTheNextStep() {
        // the exam's picture: a square's outline; the photo of it drawn on paper
        fun square(background: Int) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            // A 200×200 bitmap filled with background, with a default black 8 px stroke square
            // from 40 to 160. The template uses a transparent background and the photo a white
            // one.
            eraseColor(background)
            Canvas(this).drawRect(40f, 40f, 160f, 160f, Paint().apply { style = Paint.Style.STROKE; strokeWidth = 8f })
        }
        val template = File(app.cacheDir, "exam.png").apply { outputStream().use { square(Color.TRANSPARENT).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val model = model(exam(template.path))
        model.setArCoreSupport(false)
        // The screen is composed in a plain ComponentActivity whose size is set by the
        // w411dp-h891dp qualifiers.
        val screen = launch(ComponentActivity::class.java)
        screen.setContent { DrawScreenWithViewModel(true, model) }
        settle(1)

        tap(screen, "Finish")
        assertTrue("Take a picture of your drawing" in texts(screen))
        // the shutter under the title; the camera is the host's: it hands in its photo
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val all = roots(screen.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        val title = all.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Take a picture of your drawing" } }
        // The shutter is the first clickable node whose top lies at or below the title's bottom.
        all.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top >= title.boundsInRoot.bottom }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The photo is handed to the model directly, in place of the host's camera.
        model.setResultPhoto(square(Color.WHITE))
        until("the photo to check") { "Continue" in texts(screen) }
        tap(screen, "Continue")
        // Waits for a non-zero percentage without a leading zero, together with the CONTINUE
        // button.
        until("the score") { texts(screen).any { it.matches(Regex("[1-9]\\d*%")) } && "CONTINUE" in texts(screen) }
        val percent = model.growthPlanState.value.examCheckState.percent
        // The photo shows the template's outline, so the score reaches at least 80.
        assertTrue("$percent", percent >= 80)
        assertTrue("$percent%" in texts(screen))
        tap(screen, "CONTINUE")
        // Tapping CONTINUE after a pass moves the lesson to step 1.
        assertEquals(1, model.currentStep)
    }
}
