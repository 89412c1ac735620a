/*
 * Builds a click handler that ignores its Long argument and opens the captured entry.
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

inline fun OpenEntryClick(
    noinline onOpen: (FeedItem.Contest) -> Unit,
    entry: FeedItem.Contest
): (Long) -> Unit = { onOpen(entry) }
