/*
 * Renders one pager page by looking up the swipe item at the given index and showing its
 * ContestEntryPage under a view model key unique to that entry.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.contestentry.compose.ContestEntryActions
import gartevo.sketchar.contestentry.compose.ContestEntryPage

internal class PagerItemContentLambda(
    private val items: List<EntrySwipeItem>,
    private val openLikes: Boolean,
    private val startEntryId: Long,
    private val actions: ContestEntryActions
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, index: Int) {
        // The index must lie within items; the pager scope is not used.
        val item: EntrySwipeItem = items[index]
        // Likes open only on the entry the pager started from, and a null type becomes an empty
        // string.
        ContestEntryPage(
            entryId = item.entryId,
            type = item.type ?: "",
            openLikes = openLikes && item.entryId == startEntryId,
            actions = actions,
            viewModelKey = "swipeEntry_${item.entryId}"
        )
    }
}
