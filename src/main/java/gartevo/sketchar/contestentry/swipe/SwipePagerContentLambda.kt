/*
 * Holds the arguments of one ContestEntrySwipePager call so the composable can be run later with
 * the same start entry, likes flag, provider and actions.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.runtime.Composable
import gartevo.sketchar.contestentry.compose.ContestEntryActions

private class SwipePagerContentLambda(
    private val startEntryId: Long,
    private val openLikes: Boolean,
    private val provider: SwipeItemProvider,
    private val actions: ContestEntryActions
) {
    @Composable
    operator fun invoke() {
        ContestEntrySwipePager(startEntryId, openLikes, provider, actions)
    }
}
