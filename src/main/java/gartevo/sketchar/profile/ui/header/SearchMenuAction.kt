/*
 * Click handler that sends the search event and then closes both the outer menu and the submenu.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class SearchMenuAction(
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val expandedSubMenu: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ProfileUiEvent.Search)
        expanded.value = false
        // The submenu flag is found through the reference when the click happens, so a reassigned
        // element is still reached.
        expandedSubMenu.element.value = false
    }
}
