/*
 * Renders a horizontal strip of story banner tiles and passes taps up through two callbacks.
 * Stories puts one StoryItem per StoryBannerWithStories into a LazyRow keyed by banner id. After
 * every composition it asks the list to scroll to its current first visible index, so the row
 * keeps its place when the list changes. StoryItem draws a tile only for a non-null banner. An
 * unseen banner gets a blue rounded border and a seen one gets a close icon. A story tap sends the
 * whole StoryBannerWithStories, while a close tap sends only the banner id.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.ui.atyp_text
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun Stories(
    storyBanners: List<StoryBannerWithStories>,
    onStoryClick: (storyBanner: StoryBannerWithStories) -> Unit,
    onCloseClick: (id: Long) -> Unit,
) {
    // Remembered so the scroll position survives recomposition; it is also the key for the scroll
    // lambda below.
    val lazyListState = rememberLazyListState()

    LazyRow(
        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Keys in a lazy list must be unique, so two banners with the same id would fail. A null
        // banner falls back to a String key tied to its position, and since ids are Long that key
        // can never equal an id.
        itemsIndexed(
            items = storyBanners,
            key = { index, it -> it.banner?.id ?: "empty-$index" },
            contentType = { _, _ -> null },
        ) { _, storyBanner ->
            StoryItem(
                modifier = Modifier.animateItem(),
                storyBanner = storyBanner,
                onStoryClick = onStoryClick,
                onCloseClick = onCloseClick,
            )
        }
    }

    // Keeps the first visible item anchored after every recomposition
    val reEvaluateScrollDelta = remember(lazyListState) {
        {
            // Uses the default offset of zero. On the next measure the list stays at this index
            // instead of following the old first item's key. For example, if a banner is inserted
            // at index 0 while index 0 is visible, the new banner shows first rather than the row
            // shifting to keep the old one in view.
            lazyListState.requestScrollToItem(
                index = lazyListState.firstVisibleItemIndex,
            )
        }
    }
    // Runs after each successful composition of Stories, so the scroll request is issued every
    // time; remember keeps the same lambda instance for the same state.
    SideEffect {
        reEvaluateScrollDelta()
    }


}

@Composable
fun StoryItem(
    storyBanner: StoryBannerWithStories,
    modifier: Modifier = Modifier,
    onStoryClick: (storyBanner: StoryBannerWithStories) -> Unit,
    onCloseClick: (id: Long) -> Unit,
) {
    val banner = storyBanner.banner
    // A null banner emits nothing, so its slot in the row has zero size.
    if (banner != null) {
        Box(
            modifier = modifier
                .width(100.dp)
                .height(100.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The border applies when isSeen is false or null. The 100dp box minus 4dp padding on
            // each side leaves 92dp, exactly the inner tile size, so the 16dp-rounded tile sits
            // just inside the 19dp-rounded border.
            Box(
                modifier = Modifier
                    .then(
                        if (banner.isSeen != true) {
                            Modifier
                                .fillMaxSize()
                                .border(
                                    width = 2.dp,
                                    color = sketcharARBlueColor,
                                    shape = RoundedCornerShape(19.dp),
                                )
                        } else Modifier
                    )
                    .padding(4.dp),
            ) {
                // Clipping comes before background and clickable, so both the white fill and the
                // click area follow the rounded corners.
                Box(
                    modifier = Modifier
                        .size(92.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White)
                        .clickable { onStoryClick(storyBanner) },
                ) {
                    ImageLoader(
                        url = banner.image,
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.Crop,
                    )
                    // Drawn over the image, shading from half-transparent black at the top to
                    // opaque black at the bottom, so the white title stays readable.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    colorStops = arrayOf(
                                        .0f to Color(0x80000000),
                                        1f to Color.Black,
                                    )
                                )
                            ),
                    )
                    // A null title shows as empty text.
                    Text(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(8.dp),
                        text = banner.title ?: "",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 10.sp,
                            fontFamily = atyp_text,
                            textAlign = TextAlign.Start,
                        ),
                    )
                    // Only isSeen == true shows the icon, the exact opposite of the border
                    // condition, so each tile shows either the border or the close icon, never
                    // both.
                    takeIf { banner.isSeen == true }?.apply {
                        // Because clickable comes after the padding, the click area is the inner
                        // 16dp square (34 − 12 − 6) at the top-right corner. Tint Unspecified
                        // keeps the drawable's own colours.
                        Icon(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(34.dp)
                                .padding(
                                    start = 12.dp,
                                    top = 6.dp,
                                    end = 6.dp,
                                    bottom = 12.dp,
                                )
                                .clickable {
                                    onCloseClick(banner.id)
                                },
                            painter = painterResource(id = R.drawable.close_white),
                            contentDescription = "Close",
                            tint = Color.Unspecified
                        )
                    }
                }
            }
        }
    }
}
