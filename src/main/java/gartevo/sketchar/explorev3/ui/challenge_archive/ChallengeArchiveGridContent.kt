/*
 * Fills a staggered grid cell with a participate banner, but only while the bought state is false.
 * The banner's action sends ExploreEvent.Idle.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import gartevo.sketchar.boughtState
import gartevo.sketchar.explorev3.ExploreEvent

@Composable
internal fun LazyStaggeredGridItemScope.ChallengeArchiveGridContent(
    onUiEvent: (ExploreEvent) -> Unit
) {
    // Collecting the flow here recomposes the cell when the bought state changes, so the banner
    // disappears once it turns true.
    if (!boughtState.collectAsState().value)
        ParticipateBanner(
            remember(onUiEvent) {
                ArchiveIdleActionHandler(onUiEvent)
            }
        )

}
