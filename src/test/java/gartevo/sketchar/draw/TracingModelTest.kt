package gartevo.sketchar.draw

import android.app.Application
import android.graphics.Color
import android.graphics.Picture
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
import org.junit.Assert.assertNull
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
        Hawk.init(app).build()
        MediaFileManager(app)
    }

    private fun model(bundle: Bundle = Bundle().apply { putString("image_existing", "sketchar_trace") }) =
        DrawViewModelFactory(app, bundle).create(DrawViewModel::class.java).apply {
            analyticsHelper = AnalyticsTracker(app)
            growthPlanCodeHelper = GrowthPlanCodeHelper()
        }

    /** The tool panel's state, once the main looper has passed on the model's flows. */
    private fun DrawViewModel.instruments() = shadowOf(Looper.getMainLooper()).idle().let { instrumentsPanelState.value }

    /** The next value [flow] gives while [action] runs. */
    private fun <T> next(flow: Flow<T>, action: () -> Unit): T {
        val value = GlobalScope.async(Dispatchers.Unconfined) { flow.first() }
        action()
        return runBlocking { withTimeout(5_000) { value.await() } }
    }

    @Test
    fun theArCoreInstallPromptTakesThePlaceOfTheTimelapseDialogAndAsksForTheInstall() {
        val model = model()
        // The time-lapse question comes once, on the first drawing.
        assertTrue(model.timeLapseState.value.visibility)

        model.showArCoreAlert(false)
        assertEquals(BrushAlertType.ARCORE_INSTALL, model.alertPopupState.value.type)
        assertTrue(model.alertPopupState.value.visibility)
        assertFalse(model.timeLapseState.value.visibility)
        assertTrue(next(model.shouldRequestArCoreInstall) { model.onAlertConfirm() })
        assertFalse(model.alertPopupState.value.visibility)
        assertTrue(model.timeLapseState.value.visibility)

        // Close asks first: staying hides the alert, leaving saves and closes (not an install).
        model.onCloseClick()
        assertEquals(BrushAlertType.DISCARD_SKETCH, model.alertPopupState.value.type)
        model.onAlertDismiss()
        assertFalse(model.alertPopupState.value.visibility)
        model.onCloseClick()
        assertTrue(next(model.shouldSaveAndClose) { model.onAlertConfirm() })

        assertFalse(model().timeLapseState.value.visibility)
        model.showArCoreAlert(true)
        assertEquals(BrushAlertType.ARCORE_UPDATE, model.alertPopupState.value.type)
    }

    @Test
    fun theTimelapseSettingAndTheShownHintsCarryOverToTheNextDrawing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        val model = model()
        model.setAutoTimelapse(true)
        assertTrue(model.arSettingsState.value.timeLapse)
        assertTrue(model().arSettingsState.value.timeLapse)

        // Hints come in turn: place the picture, then tap it (not on the floor); none once both were done.
        model.updateHints()
        assertEquals("position", model.hintMessagePanelState.value.type)
        model.onScaleGesture()
        assertEquals("tap", model.hintMessagePanelState.value.type)
        model.onSurfaceSelected("floor")
        assertEquals("floor", model.instruments().surfaceType)
        model.updateHints()
        assertFalse(model.hintMessagePanelState.value.visibility)
        // Turning the lesson annotations on counts the hints as seen.
        val other = model()
        other.updateHints()
        assertEquals("tap", other.hintMessagePanelState.value.type)
        other.setAnnotations(true)
        other.updateHints()
        assertFalse(other.hintMessagePanelState.value.visibility)
    }

    @Test
    fun theExamPhotoOfTheFinishedDrawingComesFromTheTracedPicture() {
        val exam = GrowthPlanCodes.encode(1, 7, 1)
        val model = model(Bundle().apply {
            putString("image_existing", "sketchar_exam")
            putInt("extra_growthplan_code", exam)
            putBoolean("extra_school_mode", true)
            putInt("extra_school_current_step", 0)
            putStringArrayList("extra_school_steps", arrayListOf("Outline", "Colour"))
            putStringArrayList("extra_school_images_local", arrayListOf("", ""))
        })
        model.setArCoreSupport(false)
        assertTrue(next(model.shouldToggleVideo) { model.onVideoClick() })
        assertTrue(model.instruments().videoActive)

        // Finish on the exam's drawing step stops the recording and asks for a photo instead of closing.
        assertTrue(next(model.shouldToggleVideo) { model.onFinish() })
        assertFalse(model.instruments().videoActive)
        assertEquals(1, model.growthPlanState.value.photoStage)

        // The view is asked for the photo (it draws the traced picture for it).
        assertTrue(next(model.shouldPreparePhoto) { model.onPhotoContinue() })
        assertEquals(0, model.growthPlanState.value.photoStage)
        // Without ARCore the photo is the picture the screen drew: on white, where it was clear.
        val picture = Picture()
        picture.beginRecording(40, 30).drawRect(0f, 0f, 10f, 10f, android.graphics.Paint().apply { color = Color.RED })
        picture.endRecording()
        assertTrue(next(model.shouldHideWait) { model.setNonArCorePicture(picture) })
        val photo = model.examPhoto!!
        assertEquals(40, photo.width)
        assertEquals(Color.RED, photo.getPixel(5, 5))
        assertEquals(Color.WHITE, photo.getPixel(30, 20))

        model.onRetakePhoto()
        assertNull(model.examPhoto)
        assertEquals(1, model.growthPlanState.value.photoStage)
        model.onPhotoClose()
        assertEquals(0, model.growthPlanState.value.photoStage)
    }
}
