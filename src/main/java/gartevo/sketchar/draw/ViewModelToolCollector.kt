/*
 * Passes each ARModeState value to a ToolSelectionCollector and suspends while collecting.
 */
package gartevo.sketchar.draw

internal suspend fun viewModelToolCollector(activity: DrawBaseActivity) {
    activity.viewModel.ARModeState
        .collect(ToolSelectionCollector(activity))
}
