/*
 * Bundles the featured screen's observable state and callbacks into one composable function
 * object, so the whole list can be passed around as a single lambda. Invoking it forwards every
 * captured value unchanged to FeaturedContent.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel

internal class FeaturedListContent(
    private val featuredArtist: MutableState<FeedItem.PublicEntry?>,
    private val followList: SnapshotStateList<FeedItem.PublicEntry>,
    private val categoriesList: SnapshotStateList<FeedItem.Contest>,
    private val challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
    private val isLoading: State<Boolean>,
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val toTab: suspend (ExploreViewModel.Tab) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The state holders are handed over as they are rather than read here, which leaves every
        // read of their values to FeaturedContent.
        FeaturedContent(
            featuredArtist,
            followList,
            categoriesList,
            challengeArchiveList,
            isLoading,
            onUiEvent,
            toTab
        )
    }
}
