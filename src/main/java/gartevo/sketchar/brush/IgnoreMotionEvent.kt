/*
 * A single stateless handler that takes any MotionEvent and does nothing.
 */
package gartevo.sketchar.brush

import android.view.MotionEvent

internal object IgnoreMotionEvent : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) = Unit
}
