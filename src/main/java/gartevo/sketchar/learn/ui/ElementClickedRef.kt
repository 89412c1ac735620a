package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Passes both arguments to sendItemEvent in the same order.
 */
internal class ElementClickedRef(private val viewModel: SchoolViewModel) : ((Long, ItemData) -> Unit) {
    override fun invoke(position: Long, item: ItemData) = viewModel.sendItemEvent(position, item)
}
