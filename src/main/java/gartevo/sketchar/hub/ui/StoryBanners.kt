/*
 * Shows story banners as a horizontal lazy row of tiles. StoryBannerRow keys each entry and hands
 * it to StoryBannerComposable. Each tile draws the banner image, a gradient overlay and the title.
 * A tap on the tile reports the whole banner-with-stories entry through onStoryClick. Banners not
 * marked seen get a rounded border. Banners marked seen instead show a close icon, whose tap
 * reports only the StoryBanner through onCloseClick. After every composition the row asks to
 * scroll back to its first item.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.n
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.lazy.LazyRow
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
import gartevo.sketchar.base.table.room.entity.StoryBanner
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.navigation.content.AppColors
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.shared.ui.appFontFamily
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.unseenStoryBorderColor

/**
 * Both callbacks are passed unchanged to every tile. The row itself handles no clicks.
 */
@Composable
fun StoryBannerRow(
    storyBanners: List<StoryBannerWithStories>,
    onStoryClick: (StoryBannerWithStories) -> Unit,
    onCloseClick: (StoryBanner) -> Unit,
) {

    // The state is remembered across recompositions, so the scroll request at the end always
    // targets the list that is on screen.
    val listState = rememberLazyListState()

    // Read from the composition local, so the side padding follows the device info: 24 dp on
    // tablets and 12 dp otherwise.
    val isTablet = LocalDeviceInfo.current.isTablet

    LazyRow(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 16.dp),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = if (isTablet) 24.dp else 12.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Items are keyed by banner id so a tile's state follows its banner when the list changes.
        // Entries without a banner get a key from their position and render nothing.
        itemsIndexed(
            items = storyBanners,
            key = { index, storyBanner -> storyBanner.getBanner()?.getBannerId() ?: "no-banner-$index" }
        ) { _, storyBanner ->
            StoryBannerComposable(
                storyBanner = storyBanner,
                onStoryClick = onStoryClick,
                onCloseClick = onCloseClick,
            )
        }
    }

    // Re-created only when the list state changes, run after every composition
    val scrollToFirstItem = remember(listState) {
        { listState.requestScrollToItem(0) }
    }
    // SideEffect runs after every successful composition of StoryBannerRow. Any recomposition,
    // such as one caused by a new storyBanners list, therefore asks the row to return to its first
    // item.
    SideEffect(scrollToFirstItem)
}

/**
 * An entry without a banner produces no tile at all. The modifier applies only to the outermost
 * box.
 */
@Composable
fun StoryBannerComposable(
    storyBanner: StoryBannerWithStories,
    modifier: Modifier = Modifier,
    onStoryClick: (StoryBannerWithStories) -> Unit,
    onCloseClick: (StoryBanner) -> Unit,
) {
    // Returning early leaves this slot empty, which matches the positional fallback key that
    // StoryBannerRow gives entries without a banner.
    val banner = storyBanner.getBanner() ?: return

    Box(
        modifier = modifier
            .r(100.dp)
            .g(100.dp)
    ) {
        // isSeen() != true counts both false and null as unseen, so those banners get the 2 dp
        // border with 19 dp corners. The 4 dp padding applies whether or not the border is drawn.
        Box(
            modifier = (
                if (banner.isSeen() != true) Modifier
                    .fillMaxSize(1f)
                    .border(
                        2.dp,
                        unseenStoryBorderColor,
                        RoundedCornerShape(19.dp)
                    )
                else Modifier
                )
                .padding(4.dp)
        ) {
            // Clip comes before background and clickable, so the fill and the touch feedback stay
            // inside the 16 dp rounded corners. A tap anywhere on the tile passes the whole
            // StoryBannerWithStories entry.
            Box(
                modifier = Modifier
                    .n(92.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppColors.bannerContent)
                    .clickable {
                        onStoryClick(storyBanner)
                    }
            ) {

                // Box draws its children in order, so the image sits beneath the gradient, the
                // title and the close icon drawn after it.
                UrlImage(
                    banner.getImage(),
                    Modifier.fillMaxSize(1f),
                    contentScale = ContentScale.b
                )

                // A full-size gradient box laid over the image, with color stops at offsets 0 and
                // 1.
                Box(
                    modifier = Modifier
                        .fillMaxSize(1f)
                        .background(
                            Brush.g(
                                0.0f to Color(0x80000000),
                                1.0f to Color.c,
                            )
                        )
                )

                // A null title renders as an empty string rather than omitting the Text.
                Text(
                    text = banner.getTitle() ?: "",
                    modifier = Modifier
                        .align(Alignment.i)
                        .padding(8.dp),
                    style = TextStyle(
                        color = AppColors.bannerContent,
                        fontSize = 10.sp,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.g
                    )
                )

                // The close icon appears only when isSeen() is exactly true, which is the reverse
                // of the border condition above.
                if (banner.isSeen() == true) {
                    // Padding comes before clickable in the modifier chain, so only the area
                    // inside the padding responds to taps, not the whole icon box.
                    Icon(
                        painter = painterResource(R.drawable.close_white),
                        contentDescription = "Close",
                        modifier = Modifier
                            .align(Alignment.d)
                            .n(34.dp)
                            .padding(start = 12.dp, top = 6.dp, end = 6.dp, bottom = 12.dp)
                            .clickable {
                                // Closing reports the bare StoryBanner, not the entry with its
                                // stories.
                                onCloseClick(banner)
                            },
                        tint = Color.l
                    )
                }
            }
        }
    }
}
