/*
 * Binds one content item to a click callback, giving a no-argument function that reports that item
 * when called.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

private class ItemClickAction7(
    private val onItemClick: (LearnContentItem) -> Unit,
    private val item: LearnContentItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
