package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Forwards the item data to onFollowClicked on the held view model.
 */
internal class FollowClickedRef(private val viewModel: SchoolViewModel) : ((ItemData) -> Unit)
{
    override fun invoke(it: ItemData) = viewModel.onFollowClicked(it)
}
