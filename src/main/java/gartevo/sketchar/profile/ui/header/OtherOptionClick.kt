/*
 * Handles a tap on the "other" menu option by sending a ShowError event tagged "other" to
 * onUiEvent.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class OtherOptionClick(
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val expandedSubMenu: Ref.ObjectRef<MutableState<Boolean>>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ProfileUiEvent.ShowError("other"))
        // The submenu state is read through the ref at tap time, and both flags are cleared so the
        // submenu and its parent menu close together.
        expandedSubMenu.element.value = false; expanded.value = false
    }
}
