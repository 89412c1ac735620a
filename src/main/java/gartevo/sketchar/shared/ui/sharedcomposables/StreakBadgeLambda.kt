/*
 * Holds the click handler and the streak state so that StreakBadge can be passed as a
 * parameterless composable lambda and drawn whenever it is invoked.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class StreakBadgeLambda(
    private val onStreakClick: () -> Unit,
    private val state: State<StreakState>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StreakBadge(
            state = state,
            onStreakClick = onStreakClick
        )
    }
}
