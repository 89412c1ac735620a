package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.LessonBrushViewModel

/**
 * No-argument callback that hands the alert action to the lesson view model.
 */
class HandleAlertAction(private val viewModel: LessonBrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleAlertAction()
    }
}
