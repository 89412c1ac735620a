/*
 * Content-type callback over a flat contest list; it returns null, so all items share one type.
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

class ChallengeContentType(
    private val items: List<FeedItem.Contest>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index] // index = itemIndex (not row index)
        return null
    }
}
