/*
 * Click handler that flips the submenu flag, opening the submenu when it is closed and closing it
 * when it is open.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ToggleSubMenuAction(
    private val expandedSubMenu: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        expandedSubMenu.element.value = !expandedSubMenu.element.value
    }
}
