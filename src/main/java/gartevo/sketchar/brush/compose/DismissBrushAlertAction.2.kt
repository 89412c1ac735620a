package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.LessonBrushViewModel

/**
 * No-argument callback that dismisses the brush alert on every call.
 */
class DismissBrushAlertAction(private val viewModel: LessonBrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissBrushAlert()
    }
}
