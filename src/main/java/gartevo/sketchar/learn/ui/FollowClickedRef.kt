package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Forwards the item data to onFollowClick on the held view model.
 */
internal class FollowClickedRef(private val viewModel: SchoolViewModel) : ((ItemData) -> Unit)
{
    override fun invoke(it: ItemData) = viewModel.onFollowClick(it)
}
