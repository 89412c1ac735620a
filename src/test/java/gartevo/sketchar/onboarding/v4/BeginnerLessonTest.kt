package gartevo.sketchar.onboarding.v4

import android.os.SystemClock
import android.view.MotionEvent
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.onboarding.v4.beginner.DrawingLessonViewModel
import gartevo.sketchar.onboarding.v4.beginner.DrawingLessonViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The v4 onboarding's beginner lesson (the cat, lesson 43923 of the backend stand-in) as its page's factory builds
 * it: the steps come from the backend, strokes move through the ears and the face, and the colouring step ends it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeginnerLessonTest {

    private fun stroke(model: DrawingLessonViewModel) {
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 200f)) {
            model.touchHelper.onTouch(MotionEvent.obtain(time, time, action, x, x, 0))
        }
        settle(1)
    }

    @After
    fun plainContexts() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun theCatIsDrawnStepByStepFromTheBackendsLesson() {
        installed()
        // an activity's own context, which has a display (the lesson reads its frame interval)
        System.setProperty("robolectric.createActivityContexts", "true")
        val model = DrawingLessonViewModelFactory(launcher(), 540, 1080, 1920).create(DrawingLessonViewModel::class.java)
        until("the first step's template") { !model.isLoading.value }
        assertEquals(1, model.currentStep.intValue)

        // the outline is drawn, then Next
        stroke(model)
        assertTrue(model.canUndo.value)
        model.undo()
        assertEquals(0, model.strokesInStep.intValue)
        stroke(model)
        assertTrue(model.advanceStep())
        until("the ears' template") { !model.isLoading.value }
        // one stroke an ear, one a feature of the face: each moves on by itself
        stroke(model)
        assertEquals(1, model.currentEarIndex.intValue)
        stroke(model)
        until("the face") { model.currentStep.intValue == 3 }
        repeat(3) { stroke(model) }
        until("the colouring") { model.currentStep.intValue == 4 }
        until("the colouring's template") { !model.isLoading.value }
        model.selectColor(model.coloringPalette[0])
        assertEquals(model.coloringPalette[0], model.selectedColor.value)
        // the colouring is the last step before the exam
        assertFalse(model.advanceStep())
    }
}
