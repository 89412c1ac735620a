/*
 * No-argument callback that triggers the lesson view model's state refresh each time it runs.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.LessonBrushViewModel

class LaunchStateRefreshAction(private val viewModel: LessonBrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.launchStateRefresh()
    }
}
