package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

/** Content type lookup: every item shares the default (null) content type. */
class ItemAtIndex(private val items: List<LearnContentItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside the list, although its result is discarded.
        items[index]
        return null
    }
}
