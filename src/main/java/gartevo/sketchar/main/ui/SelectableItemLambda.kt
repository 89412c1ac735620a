/*
 * A composable wrapper that passes the destination, selection flag and callback unchanged to
 * TabEntry, adding nothing itself.
 */
package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.ChallengeNavigation

@Composable private fun SelectableItemLambda(
    name: ChallengeNavigation.Destination,
    selected: Boolean,
    function: (ChallengeNavigation.Destination) -> Unit
) {
    TabEntry(name, selected, function)
}
