/*
 * Lays out four dropdown entries in a column. Each entry pairs a text composable held in
 * ProfileHeaderSingletons with a click handler built from the event callback and the two menu
 * flags. The flags are shared by reference, so a handler can change menu state that other parts of
 * the header also read.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class ProfileMenuContent(
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val expandedSubMenu: Ref.ObjectRef<MutableState<Boolean>>,
    private val expanded: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {

    /**
     * The column scope argument is not used, and the entries are emitted in call order from top to
     * bottom.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // All four handlers take their arguments in the same order as this class's constructor:
        // event callback, then submenu reference, then expanded flag.
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_5,
            onClick = ReportMisleadingAction(onUiEvent, expandedSubMenu, expanded)
        )
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_6,
            onClick = ReportOffensiveAction(onUiEvent, expandedSubMenu, expanded)
        )
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_7,
            onClick = ViolenceOptionClick(onUiEvent, expandedSubMenu, expanded)
        )
        DropdownMenuItem(
            text = ProfileHeaderSingletons.lambda_8,
            onClick = OtherOptionClick(onUiEvent, expandedSubMenu, expanded)
        )
    }

}
