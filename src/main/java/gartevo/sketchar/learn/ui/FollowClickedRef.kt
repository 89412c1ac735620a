package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Forwards the item data to onFollowClick on the held view model.
 */
internal class FollowClickedRef(private val viewModel: SchoolViewModel) : ((ItemForSchoolPagerData) -> Unit)
{
    override fun invoke(it: ItemForSchoolPagerData) = viewModel.onFollowClick(it)
}
