/*
 * Renders a one-column, scrollable list of contest categories, each with a clickable title row and
 * a horizontal strip of preview images. CategoriesList passes the shared list and loading state to
 * ContestsStaggeredGrid, which draws each entry through ContestItem. Refresh requests become
 * reload events, and reaching the end becomes a load-more event. Every user action leaves through
 * the single onUiEvent callback, so navigation and loading happen in whatever code receives it.
 */
package gartevo.sketchar.explorev3.ui.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.contestlist.ContestsStaggeredGrid
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun CategoriesList(categoriesList: SnapshotStateList<FeedItem.Contest>, isLoading: State<Boolean>, onUiEvent: (ExploreEvent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 60.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The grid state is remembered inside this box, so the scroll position survives
        // recomposition.
        val rememberState = rememberLazyStaggeredGridState()
        // The 250 dp bottom padding lets the last category scroll well above the bottom edge of
        // the screen.
        val paddingValues = PaddingValues(start = 0.dp, end = 0.dp, bottom = 250.dp)

        // With columns set to 1, the staggered grid behaves as a plain vertical list with one
        // category per row.
        ContestsStaggeredGrid(
            scrollState = rememberState,
            list = categoriesList,
            isLoading = isLoading,
            columns = 1,
            contentPadding = paddingValues,
            onRefresh = { onUiEvent(ExploreEvent.OnReload) },
            // Called once the grid is scrolled to its end.
            onHideBanner = { onUiEvent(ExploreEvent.OnLoadMore) },
            Item = { item ->
                ContestItem(onUiEvent, item, item)
            }
        )

    }
}


/**
 * Draws one category: a title row that opens the category, then a horizontally scrolling row of
 * fixed-size 120×180 dp preview images.
 */
@Composable
fun ContestItem(onUiEvent: (ExploreEvent) -> Unit, it: FeedItem.Contest, entry: FeedItem.Contest) {
    // CATEGORY
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {

        // Title row: category name with an arrow
        Row(
            modifier = Modifier
                .padding(start = 22.dp, top = 16.dp)
                .fillMaxWidth()
                .noGlitchClickable {
                    // The OneContestState is built positionally. Only id, type, the pro flag (as 1
                    // or 0), name, image URL (passed twice), end date and color come from the
                    // entry. The remaining fields are fixed empty strings, zeros, -1L or false. A
                    // null endDate becomes 0L, and a null color becomes Color(0), which is fully
                    // transparent.
                    onUiEvent(
                        ExploreEvent.OnOpenCategoryClicked(
                            OneContestState(
                                entry.id,
                                entry.type,
                                if (entry.isForPro) 1 else 0,
                                false,
                                entry.name,
                                "",
                                -1L,
                                "",
                                entry.imageUrl,
                                entry.imageUrl,
                                "",
                                0L,
                                entry.endDate ?: 0L,
                                false,
                                0,
                                Color(entry.color ?: 0),
                                false,
                            )
                        )
                    )
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = entry.name, style = textP3medium)
            Spacer(modifier = Modifier.size(7.dp))
            Icon(
                painter = painterResource(R.drawable.back_black_arrow),
                contentDescription = "",
                // mirrored horizontally so the back arrow points forward
                modifier = Modifier
                    .scale(-1f, 1f)
                    .size(24.dp)
                    .padding(6.dp),
                tint = grayMedium5
            )
        }


        Spacer(modifier = Modifier.size(12.dp))

        // The device info is read only to choose the width of the leading spacer.
        val deviceInfo = LocalDeviceInfo.current
        val isTablet = deviceInfo.isTablet()

        // Horizontally scrollable strip of previews
        Row(
            modifier = Modifier.horizontalScroll(
                state = rememberScrollState(),
            ),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This leading inset is 24 dp on tablets and 12 dp otherwise. There is no matching
            // trailing inset beyond the gap after the last image.
            Spacer(modifier = Modifier.size(if (isTablet) 24.dp else 12.dp))
            // The first element of every preview pair is collected in order and sent with each
            // click, so the receiver gets the whole group plus the tapped id. For example, with
            // previews (a, urlA) and (b, urlB), tapping the second image sends ChallengeGroup(b,
            // [a, b]).
            val ids = it.previewList.map { it.first }
            // If the preview list is empty, the strip contains only the leading spacer.
            for (i in it.previewList) {
                ImageLoader(
                    modifier = Modifier
                        .size(width = 120.dp, height = 180.dp)
                        .clip(
                            RoundedCornerShape(14.dp)
                        )
                        .background(Color.White),
                    url = i.second,
                    onClick = {
                        onUiEvent(
                            ExploreEvent.ChallengeGroup(i.first, ids)
                        )
                    },
                    scale = ContentScale.Crop,
                )

                // This 6 dp gap follows every image, including the last one.
                Spacer(modifier = Modifier.size(6.dp))
            }
        }

    }
}
