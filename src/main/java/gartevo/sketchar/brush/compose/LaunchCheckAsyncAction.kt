/*
 * No-argument callback that starts the lesson view model's asynchronous check when invoked.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.LessonBrushViewModel

class LaunchCheckAsyncAction(private val viewModel: LessonBrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.launchCheckAsync()
    }
}
