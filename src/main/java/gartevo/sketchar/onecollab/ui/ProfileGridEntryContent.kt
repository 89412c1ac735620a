/*
 * Supplies the per-item content for a lazy grid of feed items. Public entries render as
 * PublicEntryItem with animated placement, and any other FeedItem subtype renders nothing.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.profile.portfolio.ui.PublicEntryItem

@Composable
internal fun ProfileGridEntryContent(
    onUiEvent: (CollabAction) -> Unit,
): @Composable LazyGridItemScope.(FeedItem) -> Unit = { entry ->
    if (entry is FeedItem.PublicEntry) {
        // remember, keyed on onUiEvent, keeps each handler instance across recompositions and
        // creates a new one only when a different onUiEvent arrives.
        PublicEntryItem(
            entry = entry,
            modifier = Modifier.animateItem(),
            onClick = remember(onUiEvent) { OpenEntryHandler(onUiEvent) },
            onAuthorClick = remember(onUiEvent) { AuthorClickHandler(onUiEvent) },
            onLikeToggle = remember(onUiEvent) { LikeToggleHandler(onUiEvent) },
        )
    }
}
