package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnContentViewModel

/**
 * Refresh action of [FeaturedScreen]: reloads the content and resets the school view model.
 */
internal class RefreshHandler(
    private val contentViewModel: LearnContentViewModel,
    private val viewModel: SchoolViewModel,
) : () -> Unit {
    override fun invoke() {
        // Each refresh first requests a content reload, then resets the favourites.
        contentViewModel.loadContent()
        viewModel.resetFavourites()
    }
}
