/*
 * Callback that passes its Long argument to the view model's banUser call.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class SetTimestampLong(
    private val viewModel: BrushViewModel,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        viewModel.banUser(value)
    }
}
