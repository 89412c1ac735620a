package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.projects.ProjectEvent

/**
 * Grid item body that ignores the item scope and always renders VrActivationItem with the shared
 * activation state.
 */
internal class VrGridContent(
    private val isVRActivated: State<Boolean>,
    private val onUiEvent: (ProjectEvent) -> Unit
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(vrGrid: LazyGridItemScope) {
        VrActivationItem(isVRActivated, onUiEvent)
    }
}
