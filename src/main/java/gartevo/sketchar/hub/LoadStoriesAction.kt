/*
 * Loads banners off the main thread, then replaces the view model's list with them, unseen first.
 */
package gartevo.sketchar.hub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadStoriesAction(viewModel: HubViewModel) {
    val banners = withContext(Dispatchers.IO) {
        loadBannersAction()
    }
    viewModel.storyBanners.clear()
    // The sort is stable, so DAO order holds within each group.
    viewModel.storyBanners.addAll(banners.sortedWith(SeenBannerComparator()));
}
