/*
 * Passes every MotionEvent unchanged to the view model's handleTouch, so it can be used wherever a
 * (MotionEvent) -> Unit is expected.
 */
package gartevo.sketchar.brush

import android.view.MotionEvent

internal class TouchEventHandler(
    private val viewModel: BrushViewModel
) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        viewModel.handleTouch(event)
    }
}
