/*
 * Shows the explore categories section. A header link switches to the categories tab, followed by
 * a horizontal row of contest cards. A shimmer placeholder stands in while the list is empty.
 * Because the list is a snapshot state list, adding items recomposes this screen and swaps the
 * placeholder for the row.
 */
package gartevo.sketchar.explorev3.ui.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.shared.ui.SkeletonCardRow
import gartevo.sketchar.shared.ui.SkeletonLoader
import kotlinx.coroutines.Job

@Composable
internal fun CategoriesScreen(
    categoriesList: SnapshotStateList<FeedItem.Contest>,
    onUiEvent: (ExploreEvent) -> Unit,
    toTab: () -> Job
) {
    ArrowLinkButton(
        R.drawable.explore_featured_categories_icon,
        R.string.explore_tab_categories,
        remember(onUiEvent, toTab) {
            CategoryTabClickAction(onUiEvent, toTab)
        },
    )
    // Tablets get 24dp of side padding in the row below, and other devices get 12dp.
    val isTablet = localDeviceInfo.current.isTablet()
    // An empty list keeps the skeleton on screen; the first added item switches it to the content.
    SkeletonLoader(
        name = "explore_categories",
        animationDuration = 300L,
        height = 220,
        shimmerContent = {
            SkeletonCardRow(
                cardWidth = 150,
                cardHeight = 220,
                spacing = 12,
                showTitle = false,
            )
        },
        isLoaded = categoriesList.isNotEmpty(),
        content = {
            LazyRow(
                contentPadding = PaddingValues(horizontal = if (isTablet) 24.dp else 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                tabSelectionCollector(categoriesList, onUiEvent)
            }
        }
    )
}
