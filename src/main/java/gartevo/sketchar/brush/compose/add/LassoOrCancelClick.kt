/*
 * Click action that starts a lasso when the selection kind is LASSO and otherwise calls the cancel
 * callback, reading the kind at the moment of the click.
 */
package gartevo.sketchar.brush.compose.add

import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionKind

internal class LassoOrCancelClick(
    private val state: AddImageState,
    private val lassoStarted: () -> Unit,
    private val cancelClicked: () -> Unit
) :
    () -> Unit {
    override fun invoke() {
        if (state.isLayer == SelectionKind.LASSO) {
            lassoStarted()
        } else {
            cancelClicked()
        }
    }
}
