/*
 * A private touch callback whose invoke ignores the MotionEvent and does nothing.
 */
package gartevo.sketchar.brush

import android.view.MotionEvent

private object NoOpTouchHandler: (MotionEvent) -> Unit {
    override fun invoke(p1: MotionEvent) {
    }
}
