package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

internal class ElementClickLambda(
    private val viewModel: SchoolViewModel,
) : ((Long, ItemData) -> Unit) {
    /**
     * Same forwarding as ElementClickedRef, written with a block body.
     */
    override fun invoke(p1: Long, p2: ItemData) {
        viewModel.sendItemEvent(p1, p2)
    }
}
