/*
 * Opens GrowthPlanActivity on code 10101 and waits out its loading screen until Step2Task2Fragment
 * is current. The test then draws on the task's SurfaceView through real touch events. On each
 * page it first picks a brush through the view model and then strokes, checking the panel colour,
 * the screen block and the page counter until the congrats screen appears.
 */
package gartevo.sketchar.growthplan.step2.task2

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.growthplan.GrowthPlanActivity
import gartevo.sketchar.shared.ui.SketcharColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Step-2 task 2 (step 10101): a stroke with the brush each page asks for, from the growth plan's loading screen. */
@RunWith(RobolectricTestRunner::class)
class Step2Task2Test {

    /**
     * A depth-first search of the view tree that returns the first SurfaceView found, or null when
     * there is none.
     */
    private fun surface(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surface(view.getChildAt(it)) }
        else -> null
    }

    /** A short stroke on the task's canvas, through its touch listener. */
    private fun stroke(canvas: View) {
        // All three events share one down time, as a single gesture does.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            // The y offset adds the action constant, so DOWN, UP and MOVE land at 40, 41 and 42,
            // which puts each event at a different point.
            canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 40f, 40f + action, 0))
        }
    }

    @Test
    fun aStrokeWithTheWrongBrushIsRefusedAndTheRightBrushOnEveryPageFinishesTheTask() {
        // an activity's own context, which has a display (the canvas reads its frame interval)
        System.setProperty("robolectric.createActivityContexts", "true")
        // The finally block clears the property again, so it does not carry over to later tests in
        // the same JVM.
        try {
            val intent = Intent(app, GrowthPlanActivity::class.java).putExtra("extra_growthplan_code", 10101)
            val activity = launch(GrowthPlanActivity::class.java, intent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            settle(1)
            assertEquals(R.id.step2Task2Fragment, activity.navController.currentDestination?.id)
            val task = activity.supportFragmentManager.findFragmentById(R.id.growthPlanNavHostFragment)!!
                .childFragmentManager.primaryNavigationFragment as Step2Task2Fragment
            val model = task.viewModel
            val canvas = surface(task.requireView())!!
            // The first page's expected brush is "Coal 2B".
            assertEquals("Coal 2B", model.allTask2Answers[0])

            // page 0 asks for the tutorial brush: another one is refused
            model.onBrushClick(model.brushesHelper.findBrushSettings(model.allTask2Answers[1])!!)
            stroke(canvas)
            assertEquals(SketcharColors.quizColorWrong, model.brushesPanelState.value.selectedColor)
            // A refused stroke does not block the screen, and the page stays at 0 after a settle.
            assertFalse(model.screenBlock.value)
            settle(1)
            assertEquals(0, model.currentPage.intValue)

            for (page in 0 until model.allTask2Answers.size) {
                assertEquals(page, model.currentPage.intValue)
                model.onBrushClick(model.rightBrush.value!!)
                stroke(canvas)
                // A stroke with the right brush blocks the screen until the page turns, which
                // takes at most the three seconds of looper time that follow.
                assertTrue(model.screenBlock.value)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                settle(1)
            }
            // Past the last page the flow moves to the congrats screen.
            assertEquals(R.id.congratsFragment, activity.navController.currentDestination?.id)
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }
}
