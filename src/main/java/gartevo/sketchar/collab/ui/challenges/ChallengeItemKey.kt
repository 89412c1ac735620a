/*
 * Maps a grid index to its row of contests and returns whatever key computes for that row.
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

class ChallengeItemKey(
    private val key: (List<FeedItem.Contest>) -> Any,
    private val items: List<List<FeedItem.Contest>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
