/*
 * Shows the categories preview on the explore screen. A link button sits above a horizontal row of
 * at most ten category cards, and both report taps through onUiEvent. Each card reads its contest
 * from the shared SnapshotStateList by index, so changes to that list recompose the row. A card
 * tap sends the contest, converted to a room, in an open event.
 */
package gartevo.sketchar.explorev3.ui.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import kotlin.math.min

import kotlinx.coroutines.Job

import gartevo.sketchar.R
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.toOneContestRoom
import gartevo.sketchar.shared.ui.LazyLoading
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun CategoriesPreview(
    categoriesList: SnapshotStateList<FeedItem.Contest>,
    onUiEvent: (ExploreEvent) -> Unit,
    toTab: () -> Job,
) {
    // The click handler first reports GoToCategoryClick and then calls toTab. The Job that toTab
    // returns is ignored.
    ArrowLinkButton(
        R.drawable.explore_featured_categories_icon,
        R.string.explore_tab_categories
    ) { onUiEvent(ExploreEvent.GoToCategoryClick); toTab() }

    // The whole row is placed inside LazyLoading, using a 500 ms value with ready set to false and
    // readyTimeout set to zero.
    LazyLoading(500L, ready = false, readyTimeout = 0L) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Only the first ten categories are shown in the preview row
            items(
                count = min(10, categoriesList.size),
                key = { index -> categoriesList[index].id }
            ) { index ->
                val modifier = Modifier
                    .width(150.dp)
                    .aspectRatio(0.68f)
                    .clip(
                        RoundedCornerShape(12.dp)
                    )
                    .animateItem()

                // Each card is 150 dp wide, and the 0.68 aspect ratio makes it about 150 / 0.68 ≈
                // 220.6 dp tall. Its corners are clipped before the click area is added.
                Box(
                    modifier = modifier.noGlitchClickable {
                        // The contest at this index is converted with toOneContestRoom when the
                        // card is tapped.
                        onUiEvent(ExploreEvent.OnOpenCategoryClicked(categoriesList[index].toOneContestRoom()))
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // An empty URL falls back to a bundled drawable, so ImageLoader receives
                    // either the URL string or a resource id.
                    val imageUrl = categoriesList[index].imageUrl
                    ImageLoader(
                        imageUrl.ifEmpty { R.drawable.onboarding2_1welcome2_bg },
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.Crop,
                    )
                    // The gradient is drawn after the image and before the text. It darkens the
                    // top at 30% black and fades to clear at the bottom, behind the white title.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                            Brush.verticalGradient(
                                0f to Color.Black.copy(alpha = 0.3f),
                                1f to Color.Transparent,
                            )
                        )
                    )

                    val name = categoriesList[index].name

                    Text(
                        text = name,
                        modifier = Modifier
                            .padding(start = 15.dp, end = 15.dp, top = 20.dp)
                            .align(Alignment.TopStart),
                        style = textP5mediumWhite
                    )
                }
            }
        }
    }
}
