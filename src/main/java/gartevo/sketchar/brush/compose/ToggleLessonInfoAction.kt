/*
 * No-argument callback that toggles the lesson info on the view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class ToggleLessonInfoAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleLessonInfo()
    }
}
