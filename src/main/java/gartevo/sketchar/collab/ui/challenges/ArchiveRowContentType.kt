/*
 * Content-type callback for archive rows that returns null, so every row shares one type.
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

class ArchiveRowContentType(
    private val items: List<List<FeedItem.Contest>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
