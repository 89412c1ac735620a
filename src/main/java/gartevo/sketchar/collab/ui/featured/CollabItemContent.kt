/*
 * Builds the per-index item lambda for a lazy list, which draws the collab at that index as a
 * CollabCard wired to onEvent.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

internal fun CollabItemContent(
    collabs: List<FeedItem.Contest>,
    onEvent: (CollabEvent) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    CollabCard(collabs[index], onEvent)
}
