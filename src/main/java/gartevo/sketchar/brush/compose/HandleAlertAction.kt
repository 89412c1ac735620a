/*
 * Callback object that hands an alert's action to the view model's handler.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class HandleAlertAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.handleAlertAction()
    }
}
