/*
 * Callback that closes the room rules popup and then records in the view model that the rules were
 * accepted.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.MutableState
import gartevo.sketchar.brush.BrushViewModel

internal class DismissRulesPopup(
    private val showRulesPopup: MutableState<Boolean>,
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        // The shared state is cleared first, so the popup reads as hidden before the view model
        // handles the acceptance.
        showRulesPopup.value = false
        viewModel.acceptRoomRules()
    }
}
