/*
 * Lays out four dropdown entries. Three of them send a profile event and close both menus. The
 * fourth only flips the submenu flag and leaves the outer menu open. Every handler shares the same
 * expanded state and submenu reference, so closing from any entry is seen everywhere.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class SubMenuItemsContent(
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val expandedSubMenu: Ref.ObjectRef<MutableState<Boolean>>
) : @Composable (ColumnScope) -> Unit {

    /**
     * The column scope goes unused, and the entries appear in the order they are called.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // These handlers take expanded before the submenu reference, the reverse of the order used
        // for the handlers in ProfileMenuContent.
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_9,
            onClick = LogoutMenuAction(onUiEvent, expanded, expandedSubMenu)
        )
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_10,
            onClick = SearchMenuAction(onUiEvent, expanded, expandedSubMenu)
        )
        // This entry gets only the submenu reference.
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_11,
            onClick = ToggleSubMenuAction(expandedSubMenu)
        )
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_12,
            onClick = ShareMenuAction(onUiEvent, expanded, expandedSubMenu)
        )
    }

}
