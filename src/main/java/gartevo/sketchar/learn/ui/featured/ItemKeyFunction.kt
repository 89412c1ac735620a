/*
 * Supplies an index-to-key function over a nullable item list. Reading items[index] throws for any
 * index outside the list.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

private class ItemKeyFunction(
    private val items: List<LearnContentItem?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
