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
import android.os.SystemClock
import android.view.MotionEvent
import java.time.Duration

/** The controls of the picture traced over the camera: opacity panel, opacity, flashlight, and the fingers on it. */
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

    /** A touch of the fingers at [points] (the first pointer's action for [action] on its own, else the second's). */
    private fun touch(down: Long, action: Int, vararg points: Pair<Float, Float>): MotionEvent = MotionEvent.obtain(
        down, SystemClock.uptimeMillis(), action, points.size,
        Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
        Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second } },
        0, 0, 1f, 1f, 0, 0, 0, 0,
    )

    @Test
    fun onPaperThePictureFollowsADragAPinchAndALongPressDrag() {
        // The AR screen (DrawBaseActivity) has found the sheet of paper; the picture is at 0.8 opacity.
        DrawSettings.drawMode = DrawSettings.DrawMode.PAPER
        DrawSettings.opacity = 0.8f
        val placed = mutableListOf<List<Float>>()
        val seekbar = mutableListOf<Int>()
        var panel = 0
        val fingers = OnSketchTouchListener({ false }, { panel++ }, {}, {}, { seekbar += it },
            { _, _, _, _, _ -> },
            { _, scale, x, y -> placed += listOf(scale, x, y) }, {})
        fun send(event: MotionEvent) = fingers.moveSketchByTouch(event, 0f, 1000, 1000)
        try {
            // Two drags add up.
            var down = SystemClock.uptimeMillis()
            send(touch(down, MotionEvent.ACTION_DOWN, 100f to 100f))
            send(touch(down, MotionEvent.ACTION_MOVE, 130f to 140f))
            send(touch(down, MotionEvent.ACTION_UP, 130f to 140f))
            down = SystemClock.uptimeMillis()
            send(touch(down, MotionEvent.ACTION_DOWN, 0f to 0f))
            send(touch(down, MotionEvent.ACTION_MOVE, 10f to 0f))
            send(touch(down, MotionEvent.ACTION_UP, 10f to 0f))
            assertEquals(listOf(1f, 40f, 40f), placed.last())

            // Two fingers spread from 100 to 200 apart: twice the size, kept for the next pinch.
            repeat(2) {
                down = SystemClock.uptimeMillis()
                send(touch(down, MotionEvent.ACTION_DOWN, 0f to 0f))
                val second = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                send(touch(down, second, 0f to 0f, 100f to 0f))
                send(touch(down, MotionEvent.ACTION_MOVE, 0f to 0f, 200f to 0f))
                send(touch(down, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f to 0f, 200f to 0f))
                send(touch(down, MotionEvent.ACTION_UP, 0f to 0f))
            }
            assertEquals(4f, placed.last()[0])
            assertEquals(listOf(40f, 40f), placed.last().drop(1))

            // A long press opens the opacity panel; a drag to the left by a fifth of the height then raises the
            // opacity by 4 % of what it was (0.8 -> 0.832, the seekbar's 73).
            down = SystemClock.uptimeMillis()
            send(touch(down, MotionEvent.ACTION_DOWN, 500f to 500f))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(1, panel)
            send(touch(down, MotionEvent.ACTION_MOVE, 300f to 500f))
            assertEquals(listOf(73), seekbar)
        } finally {
            DrawSettings.drawMode = DrawSettings.DrawMode.TRIPOD
            DrawSettings.opacity = gartevo.sketchar.base.AppConstants.DEFAULT_SKETCH_OPACITY
        }
    }

    @Test
    fun aLongPressDragInSeveralMovesChangesTheOpacityByItsLengthOnly() {
        // The drag above (a fifth of the height to the left, from 0.8 opacity) made in four moves of 50 px.
        DrawSettings.drawMode = DrawSettings.DrawMode.PAPER
        DrawSettings.opacity = 0.8f
        val seekbar = mutableListOf<Int>()
        val fingers = OnSketchTouchListener({ false }, {}, {}, {}, { seekbar += it },
            { _, _, _, _, _ -> }, { _, _, _, _ -> }, {})
        try {
            val down = SystemClock.uptimeMillis()
            fingers.moveSketchByTouch(touch(down, MotionEvent.ACTION_DOWN, 500f to 500f), 0f, 1000, 1000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            for (x in listOf(450f, 400f, 350f, 300f))
                fingers.moveSketchByTouch(touch(down, MotionEvent.ACTION_MOVE, x to 500f), 0f, 1000, 1000)
            assertEquals(73, seekbar.last())
        } finally {
            DrawSettings.drawMode = DrawSettings.DrawMode.TRIPOD
            DrawSettings.opacity = gartevo.sketchar.base.AppConstants.DEFAULT_SKETCH_OPACITY
        }
    }
}
