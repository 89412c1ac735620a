/*
 * Tests the two-finger-tap undo gesture by feeding hand-built MotionEvents to a detector subclass
 * that counts its onUndoGesture calls. Each test plays one gesture as a timed sequence (in
 * milliseconds) of down, pointer-down, move and up events. It then checks the detector's
 * onTouchEvent results, its TooLateForUndo and mFirstDownTime state, and the undo count.
 * Robolectric supplies working MotionEvent objects on the JVM.
 */
package gartevo.sketchar.engine.brush

import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class UndoGestureDetectorTest {

    /**
     * Counts undos instead of acting on them, so a test can tell one undo from none or from two.
     */
    private class Detector : UndoGestureDetector() {
        var undos = 0
        override fun onUndoGesture() { undos++ }
    }

    /**
     * Builds an event from flattened x, y pairs: 4 floats give count 2 pointers, with ids 0 and 1,
     * at (100,100) and (200,100). A trailing odd float is dropped by the integer division. Down
     * time is fixed at 0, so only the event time differs between the events of one gesture.
     */
    private fun event(time: Long, action: Int, vararg xy: Float): MotionEvent {
        val count = xy.size / 2
        val props = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[it * 2]; y = xy[it * 2 + 1] } }
        return MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    /**
     * Encodes pointer index 1 into the action bits: ACTION_POINTER_DOWN (5) or 1 shl 8 gives
     * 0x105, meaning the second finger went down.
     */
    private val pointer2Down = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
    private val pointer2Up = MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)

    @Test
    fun quickTwoFingerTapUndoesOnce() {
        val d = Detector()
        assertFalse(d.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100f, 100f)))
        assertFalse(d.onTouchEvent(event(40, pointer2Down, 100f, 100f, 200f, 100f)))
        assertFalse(d.TooLateForUndo)
        assertFalse(d.onTouchEvent(event(80, pointer2Up, 100f, 100f, 200f, 100f)))
        // onTouchEvent returns true only for the UP that ends the tap; every earlier event of the
        // gesture returns false.
        assertTrue(d.onTouchEvent(event(100, MotionEvent.ACTION_UP, 100f, 100f)))
        assertEquals(1, d.undos)
        // A completed undo resets the first-down time to 0, so the next gesture starts from a
        // clean state.
        assertEquals(0L, d.mFirstDownTime)
    }

    @Test
    fun movingOrHoldingOrOneFingerIsNoUndo() {
        // Two fingers that move: pinch, no undo.
        val moved = Detector()
        moved.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100f, 100f))
        moved.onTouchEvent(event(40, pointer2Down, 100f, 100f, 200f, 100f))
        // The second pointer jumps from x 200 to x 400, a 200 px move, and that alone marks the
        // gesture too late for undo.
        moved.onTouchEvent(event(60, MotionEvent.ACTION_MOVE, 100f, 100f, 400f, 100f))
        assertTrue(moved.TooLateForUndo)
        assertFalse(moved.onTouchEvent(event(100, MotionEvent.ACTION_UP, 100f, 100f)))
        // Two fingers held past the double-tap timeout.
        val held = Detector()
        held.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100f, 100f))
        held.onTouchEvent(event(40, pointer2Down, 100f, 100f, 200f, 100f))
        assertFalse(held.onTouchEvent(event(5_000, MotionEvent.ACTION_UP, 100f, 100f)))
        // A second finger that comes too late, and a single-finger tap.
        val late = Detector()
        late.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100f, 100f))
        // The second finger lands 1000 ms after the first.
        late.onTouchEvent(event(1_000, pointer2Down, 100f, 100f, 200f, 100f))
        assertTrue(late.TooLateForUndo)
        val single = Detector()
        single.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100f, 100f))
        assertFalse(single.onTouchEvent(event(50, MotionEvent.ACTION_UP, 100f, 100f)))
        // Summing the four counters checks in one assertion that none of the detectors fired.
        assertEquals(0, moved.undos + held.undos + late.undos + single.undos)
    }

    @Test
    fun twoFingerTapUndoesWhenTheFirstFingerLiftsFirst() {
        val d = Detector()
        d.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100f, 100f))
        d.onTouchEvent(event(40, pointer2Down, 100f, 100f, 200f, 100f))
        // With no index bits the action refers to index 0, so the first finger is the one lifting.
        d.onTouchEvent(event(70, MotionEvent.ACTION_POINTER_UP, 100f, 100f, 200f, 100f))
        // the finger left is the second one, now at index 0, where it came down
        d.onTouchEvent(event(80, MotionEvent.ACTION_MOVE, 200f, 100f))
        assertFalse(d.TooLateForUndo)
        assertTrue(d.onTouchEvent(event(100, MotionEvent.ACTION_UP, 200f, 100f)))
        assertEquals(1, d.undos)
    }
}
