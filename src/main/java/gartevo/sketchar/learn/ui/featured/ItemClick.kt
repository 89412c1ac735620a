/*
 * No-argument callback that passes its stored content item to the item-click handler it wraps.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

internal class ItemClick(
    private val onItemClick: (LearnContentItem) -> Unit,
    private val item: LearnContentItem
) : () -> Unit {

    override fun invoke() {
        onItemClick(item)
    }

}
