/*
 * Renders one cell of the profile grid and turns that item's user actions into ProfileUiEvent
 * values sent to onUiEvent.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.portfolio.ui.PublicEntryItem

/**
 * Item content of the profile grid; renders public entries only.
 */
internal class ProfileGridContent2(private val onUiEvent: (ProfileUiEvent) -> Unit) :
    @Composable (LazyGridItemScope, FeedItem) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, entry: FeedItem) {
        // Any FeedItem that is not a PublicEntry produces no content.
        if (entry is FeedItem.PublicEntry) {
            // Each callback wraps its arguments in the matching event, so onLikeClick(id, true)
            // sends ToggleLike(id, true) and onDeleteClick(id) sends RemoveItem(id).
            PublicEntryItem(
                item = entry,
                modifier = with(scope) { Modifier.b() },
                onDeleteClick = { id -> onUiEvent(ProfileUiEvent.RemoveItem(id)) },
                onViewProfileClick = {
                        id ->
                    onUiEvent(ProfileUiEvent.OpenProfile(id))
                },
                onLikeClick = { id, isLike -> onUiEvent(ProfileUiEvent.ToggleLike(id, isLike)) },
            )
        }
    }
}
