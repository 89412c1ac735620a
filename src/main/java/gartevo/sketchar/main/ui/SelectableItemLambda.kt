package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.Navigation

/**
 * Forwards straight to TabEntry and keeps no state of its own.
 */
@Composable private fun SelectableItemLambda(
    name: Navigation.Destination,
    selected: Boolean,
    function: (Navigation.Destination) -> Unit
) {
    TabEntry(name, selected, function)
}
