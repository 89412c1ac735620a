/*
 * Fills the challenges staggered grid in a fixed order: a full-width header, the active contests,
 * a full-width archived section, then the archived contests. Both contest sections switch on
 * columns. Above one column, the contests are chunked into rows, and each row is a single grid
 * item with its own key, content type and span. At one column, each contest is its own item. The
 * same clickedId and onEvent reach every card, while isPro only reaches the archived section
 * header.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

inline fun ChallengesGridContent(
    columns: Int,
    activeList: SnapshotStateList<FeedItem.Contest>,
    archiveList: SnapshotStateList<FeedItem.Contest>,
    scope: SharedTransitionScope,
    clickedId: MutableState<Long>,
    noinline onEvent: (CollabEvent) -> Unit,
    isPro: Boolean
): LazyStaggeredGridScope.() -> Unit = {
    item(span = StaggeredGridItemSpan.FullLine) {
        ChallengeHeaderItem()
    }

    // With more than one column, entries are grouped into rows of `columns` items.
    if (columns > 1) {
        // Example: 5 active entries with columns 3 give rows of sizes [3, 2], so count is 2, and
        // the last row may be short.
        val activeRows = activeList.chunked(columns)
        // Each row is keyed by its first contest's id, which chunked makes safe because it never
        // yields an empty row; keys stay distinct only while contest ids do.
        items(
            count = activeRows.size,
            key = ActiveRowKeyFunction({ it.first().id }, activeRows),
            contentType = ActiveRowContentType(activeRows),
            span = ChallengeItemSpanProvider(FullRowSpanProvider, activeRows),
            itemContent = ActiveChallengeGridItem(
                activeRows = activeRows,
                scope = scope,
                columns = columns,
                activeList = activeList,
                clickedId = clickedId,
                onEvent = onEvent,
            ),
        )
    } else {
        items(
            count = activeList.size,
            key = ItemKeyFunction({ it.id }, activeList),
            contentType = ItemContentTypeFunction(activeList),
            itemContent = ChallengeItemContent(activeList, scope, activeList, clickedId, onEvent),
        )
    }

    item(span = StaggeredGridItemSpan.FullLine) {
        ArchivedSectionItem(isPro = isPro, onEvent = onEvent)
    }

    if (columns > 1) {
        // Archive rows are chunked the same way: columns 2 with 3 archived entries give rows of
        // sizes [2, 1].
        val archiveRows = archiveList.chunked(columns)
        items(
            count = archiveRows.size,
            key = ArchiveItemKeyFunction({ it.first().id }, archiveRows),
            contentType = ArchiveRowContentType(archiveRows),
            span = ArchiveItemSpanProvider(FullLineSpan, archiveRows),
            itemContent = CollabGridRowItem(
                items = archiveRows, scope = scope, columns = columns,
                clickedId = clickedId, onEvent = onEvent
            )
        )
    } else {
        items(
            count = archiveList.size,
            key = ChallengeItemKeyProvider({ it.id }, archiveList),
            contentType = ChallengeContentType(archiveList),
            itemContent = ChallengeCardItem(archiveList, scope, clickedId, onEvent)
        )
    }
}
