/*
 * Callback that passes its Long argument to the view model's unbanUser call.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class SetProgressLong(
    private val viewModel: BrushViewModel,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        viewModel.unbanUser(value)
    }
}
