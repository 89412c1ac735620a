/*
 * Looks up the contest at a flat index and returns the key function's result for it.
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

class ChallengeItemKeyProvider(
    private val key: (FeedItem.Contest) -> Any,
    private val items: List<FeedItem.Contest>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
