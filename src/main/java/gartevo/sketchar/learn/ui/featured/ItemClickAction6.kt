/*
 * Binds one LearnContentItem to a click callback, giving a no-argument action that passes that
 * item on.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentItem

internal class ItemClickAction6(
    private val onItemClick: (LearnContentItem) -> Unit,
    private val item: LearnContentItem,
) : () -> Unit {
                            override fun invoke() = onItemClick(item)
                        }
