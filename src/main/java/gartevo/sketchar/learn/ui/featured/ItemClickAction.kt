/*
 * Binds one content item to a click callback, so the callback can run with no arguments.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

internal class ItemClickAction(
    private val onItemClick: (LearnContentItem) -> Unit,
    private val item: LearnContentItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
