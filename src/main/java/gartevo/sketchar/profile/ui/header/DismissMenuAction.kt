/*
 * Click handler that closes both the main menu and the submenu by setting both shared flags to
 * false.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class DismissMenuAction(
    private val expanded: MutableState<Boolean>,
    private val expandedSubMenu: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {

    override fun invoke() {
        expanded.value = false
        // The submenu state is read through the reference when the click happens, so the current
        // element is the one that gets cleared.
        expandedSubMenu.element.value = false
    }

}
