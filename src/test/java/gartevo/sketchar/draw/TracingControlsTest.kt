package gartevo.sketchar.draw

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.DrawSettings
import gartevo.sketchar.base.file.MediaFileManager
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
import java.time.Duration

/** The controls of the picture traced over the camera: opacity panel, opacity, flashlight. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TracingControlsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Hawk.init(app).build()
        MediaFileManager(app)
    }

    @Test
    fun theOpacityAndFlashlightOfTheTracedPictureFollowTheControls() {
        val model = DrawViewModelFactory(app, Bundle().apply { putString("image_existing", "sketchar_trace") })
            .create(DrawViewModel::class.java)

        // A tap on the picture opens the opacity panel; it hides itself 2 s later.
        model.toggleOpacityPanel()
        assertTrue(model.opacityPanelState.value.visibility)
        model.setOpacity(1.4f)
        assertEquals(1f, model.opacityPanelState.value.opacityValue)
        model.setOpacity(0.25f)
        assertEquals(0.25f, DrawSettings.opacity)
        model.scheduleOpacityPanelHide()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(model.opacityPanelState.value.visibility)

        // It gets dark: the flashlight goes on by itself, but only once.
        model.onLightnessChanged(30f)
        assertTrue(model.arSettingsState.value.flashlight)
        assertTrue(model.flashlightAutoToggledNow.value)
        model.setFlashlight(false)
        model.onLightnessChanged(20f)
        assertFalse(model.arSettingsState.value.flashlight)
    }
}
