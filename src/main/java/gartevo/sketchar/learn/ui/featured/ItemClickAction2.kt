/*
 * Binds one content item to a click callback, so each call reports that same item.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

private class ItemClickAction2(
    private val onItemClick: (LearnContentItem) -> Unit,
    private val item: LearnContentItem
): () -> Unit {

    override fun invoke() {
        onItemClick(item)
    }

}
