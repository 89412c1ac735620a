/*
 * Callback object that tells the view model to dismiss the current brush alert.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class DismissBrushAlertAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissBrushAlert()
    }
}
