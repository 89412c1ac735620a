/*
 * Renders one item of the school pager as a card and, in a scrolling list, stacks cards as the
 * list moves. LessonCard picks a card composable from the runtime type of the item's data and
 * forwards the click callbacks. LessonScrollableCard wraps that card in a layer whose offset and
 * alpha follow the list's first visible item. It also sets an isCovered flag that
 * LessonCardBackgrounds reads to decide whether to draw the gray title strip behind the card. The
 * paywall visibility flag is created once per scrollable card and passed to both the banner and
 * the backgrounds, so they read the same state.
 */
package gartevo.sketchar.school.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.school.ui.lessoncard.CourseCard
import gartevo.sketchar.school.ui.lessoncard.LessonCard
import gartevo.sketchar.school.ui.lessoncard.LessonCardFavourite
import gartevo.sketchar.school.ui.lessoncard.PaywallBannerView
import gartevo.sketchar.school.ui.lessoncard.SketchCard
import gartevo.sketchar.school.ui.lessoncard.SocialNetworkCard
import gartevo.sketchar.ui.grayExtraLite4

// todo refactor and separate cards
@Composable
fun LessonCard(
    item: ItemForSchoolPager,
    modifier: Modifier = Modifier,
    isPaywallBannerVisible: MutableState<Boolean>,
    onElementClicked: (Long, ItemForSchoolPagerData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemForSchoolPagerData) -> Unit
) {
    // Binds the item's id and data into a no-argument click, so the course and lesson cards need
    // not know the pager types.
    val onElementClick =
        {
            onElementClicked(item.id, item.data)
        }

    // Dispatch is by the data's concrete type. Any type not listed falls into the empty else
    // branch and draws nothing, leaving only the background strips.
    when (item.data) {
        is FavouriteCourseForSchoolPager -> {
            LessonCardFavourite(
                item.title, item.data.imageId,
                item.data.image2, item.data.image3, item.data.lessonsCount,
                onElementClick, modifier
            )
        }

        is CourseForSchoolPager -> {
            CourseCard(
                item.title, item.data.subtitle, item.data.imageId,
                item.data.lessonsCount, onElementClick, modifier
            )
        }

        is LessonForSchoolPager -> {
            LessonCard(
                item.title, item.data.subtitle, item.data.imageId,
                item.data.difficultyName, item.data.difficultyColor, item.data.isLocked,
                onElementClick, modifier
            )
        }

        is SketchForSchoolPager -> {
            // Reads images 0 through 4 by index, so a sketch item must carry at least five images.
            // The per-image click maps the URL back to its SketchImageData with find, which picks
            // the first entry when URLs repeat and does nothing when none match.
            SketchCard(
                item.title,
                item.data.images[0].imageUrl,
                item.data.images[1].imageUrl,
                item.data.images[2].imageUrl,
                item.data.images[3].imageUrl,
                item.data.images[4].imageUrl,
                onElementClick,
                { clickedUrl ->
                    item.data.images.find { it.imageUrl == clickedUrl }?.let { onSketchClicked(it) }
                },
                modifier = modifier
                    .width(336.dp)
                    .height(227.dp)
                    .background(
                        Color(0xFFFFFFFF), RoundedCornerShape(24.dp)
                    )
            )
        }

        is FollowElementTikTok -> {
            // Both gradient stops are Color.Black, so this card gets a flat black fill through the
            // same Brush parameter the other social card uses.
            SocialNetworkCard(
                R.string.follow_tiktok, R.drawable.tiktok_icon,
                Brush.horizontalGradient(
                    arrayListOf(
                        Color.Black,
                        Color.Black,
                    )
                ),
                { onFollowClicked(item.data) }, modifier
            )
        }

        is FollowElementInstagramm -> {
            // Same card as above with a two-stop horizontal gradient. Only the text, icon and
            // brush differ between the two social cards.
            SocialNetworkCard(
                R.string.follow_instagram, R.drawable.instagram_icon,
                Brush.horizontalGradient(
                    arrayListOf(
                        Color(0xFF2151FF),
                        Color(0xFFF9AB2C),
                    )
                ),
                { onFollowClicked(item.data) }, modifier
            )
        }

        is PaywallBannerItem -> {
            // The banner gets the shared MutableState rather than a plain Boolean, so it works on
            // the same flag that LessonCardBackgrounds checks.
            PaywallBannerView(modifier, isPaywallBannerVisible)
        }

        else -> {}
    }
}


/**
 * Both strips are drawn only when the item is not a paywall banner, or is one whose visibility
 * flag is still true. The 30 dp top strip is drawn only when the card is also not covered. Both
 * strips match the 336 dp card width.
 */
@Composable
private fun BoxScope.LessonCardBackgrounds(
    isCovered: MutableState<Boolean>,
    item: ItemForSchoolPager,
    isPaywallBannerVisible: MutableState<Boolean>
) {
    // background title
    if (!isCovered.value &&
        ((item.data is PaywallBannerItem && isPaywallBannerVisible.value)
                || item.data !is PaywallBannerItem)
    ) {
        Box(
            modifier = Modifier
                .background(grayExtraLite4)
                .align(Alignment.TopCenter)
                .width(336.dp)
                .height(30.dp)
        )
    }

    // background description

    if ((item.data is PaywallBannerItem && isPaywallBannerVisible.value)
        || item.data !is PaywallBannerItem
    ) {

        Box(
            modifier = Modifier
                .background(grayExtraLite4)
                .align(Alignment.BottomCenter)
                .width(336.dp)
                .height(40.dp)
                .background(grayExtraLite4)
        )
    }
}

/**
 * Each card's layer is placed relative to the list's first visible item. For example, with
 * firstVisibleItemIndex 3, a scroll offset of 40 and a first item 250 px tall, index 2 moves down
 * 40 px. Index 1 or lower becomes invisible and moves down 290 px. Index 3 stays in place but is
 * covered, and index 4 and beyond draw normally with their title strip.
 */
@Composable
fun LessonScrollableCard(
    item: ItemForSchoolPager,
    index: Int,
    lazyListState: LazyListState,
    onElementClicked: (Long, ItemForSchoolPagerData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemForSchoolPagerData) -> Unit
) {
    // Starts true for every card and lives only as long as this composable, so a banner that
    // scrolls out and back resets.
    val isPaywallBannerVisible = remember {
        mutableStateOf(true)
    }

    val scrollOffset = remember {
        derivedStateOf {
            // When nothing is laid out there is no first item to measure, so both derived offsets
            // fall back to 0.
            if (lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty())
                lazyListState.firstVisibleItemScrollOffset * 1.0f
            else
                0.0f
        }
    }

    val scrollBottom = remember {
        derivedStateOf {
            if (lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty())
                // Scroll offset plus the first item's height, so an item two or more places above
                // the first visible one moves past its whole height.
                lazyListState.firstVisibleItemScrollOffset * 1.0f + lazyListState.layoutInfo.visibleItemsInfo[0].size
            else
                0.0f
        }
    }

    // background
    val isCovered = remember(item) { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // The branch order matters: the exact-match case for the item just above is tested
                // before the broader "further above" case. Writing isCovered here, inside the
                // layer block, changes state that LessonCardBackgrounds reads, so the strips are
                // recomposed after the layer updates.
                when {
                    index == lazyListState.firstVisibleItemIndex - 1 -> {
                        translationY = scrollOffset.value * 1f
                        alpha = 1f
                        isCovered.value = true
                    }

                    index < lazyListState.firstVisibleItemIndex - 1 -> {
                        alpha = 0f
                        translationY = scrollBottom.value * 1f
                        isCovered.value = true
                    }

                    index == lazyListState.firstVisibleItemIndex -> {
                        alpha = 1f
                        isCovered.value = true
                    }

                    else -> {
                        alpha = 1f
                        isCovered.value = false
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // card
        Box(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ) {
            // The backgrounds are placed first in the Box so they are drawn beneath the card.
            LessonCardBackgrounds(isCovered, item, isPaywallBannerVisible)

            // todo refactor and new cards
            LessonCard(
                item,
                Modifier.padding(bottom = 10.dp),
                isPaywallBannerVisible,
                onElementClicked,
                onSketchClicked,
                onFollowClicked
            )
        }
    }
}


@Preview
@Composable
fun PreviewLessonCard() {
    // Long repeated title and subtitle strings test wrapping, and the lesson is marked locked.
    val item = ItemForSchoolPager(
        id = 0L,
        "Architecture Architecture ArchitectureArchitectureArchitecture ArchitectureArchitectureArchitecture Architecture Architecture",

        LessonForSchoolPager(
            "Architecture Architecture Architecture Architecture ArchitectureArchitecture ArchitectureArchitecture Architecture Architecture ",
            R.drawable.onboarding_lesson_anime,
            "Beginner",
            Color.Green,
            true
        )
    )

    // Visibility is false here, though it matters only to paywall items, not to this lesson.
    LessonCard(
        item = item,
        modifier = Modifier,
        isPaywallBannerVisible = remember { mutableStateOf(false) },
        { _, _ -> },
        { },
        { }
    )
}


@Preview
@Composable
fun SchoolPagePreview2() {
    // Reuses the full school page preview under a second preview entry.
    SchoolPagePreview()
}
