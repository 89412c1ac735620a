package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import gartevo.sketchar.learn.feed.sectionKey

/**
 * Reorder callback of [FeaturedScreen]: source and target indices are resolved by
 * the items' keys and the section is moved when both are found.
 */
internal class ReorderHandler(
    private val feedViewModel: LearnFeedEditViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope, fromItem: LazyListItemInfo, toItem: LazyListItemInfo) {
        val live = feedViewModel.state.value.sections
        // Positions come from looking up the item keys in the current sections, not from the list
        // item indices. A key not found there gives -1, and the move is then skipped.
        val from = live.indexOfFirst { sectionKey(it) == fromItem.key }
        val to = live.indexOfFirst { sectionKey(it) == toItem.key }
        if (from >= 0 && to >= 0) feedViewModel.moveSection(from, to)
    }
}
