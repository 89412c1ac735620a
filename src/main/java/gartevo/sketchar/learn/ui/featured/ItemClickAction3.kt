/*
 * Function object that binds one item, so invoking it calls onItemClick with that item.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

internal class ItemClickAction3(
    private val onItemClick: (LearnContentItem) -> Unit,
    private val item: LearnContentItem,
) : () -> Unit {
    override fun invoke() = onItemClick(item)
}
