/*
 * Maps a lazy-list index to that collab's id, which serves as the item key.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.base.FeedItem

internal class CollabKeyLambda(
    private val collabs: List<FeedItem.Contest>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = collabs[index].id
}
