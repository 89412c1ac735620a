/*
 * Forwards each element click, position then item, unchanged to the view model's sendItemEvent.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

internal class ElementClickLambda(
    private val viewModel: SchoolViewModel,
) : ((Long, ItemData) -> Unit) {
    override fun invoke(position: Long, item: ItemData) {
        viewModel.sendItemEvent(position, item)
    }
}
