/*
 * Draws one school pager entry as the card that matches its data type, inside a grid cell that
 * shifts vertically with the grid's scroll. LessonGridItem owns the per-cell paywall banner
 * visibility state and passes it down to LessonItem, which picks a card composable and forwards
 * clicks through the three callbacks. Scroll position is read inside a graphicsLayer block, so
 * translationY follows the LazyGridState in the layer phase. The offset depends on the cell's
 * index, the device type and whether the grid has moved off its top.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.learn.ui.lessoncard.CourseCard
import gartevo.sketchar.learn.ui.lessoncard.FavouriteCourseCard
import gartevo.sketchar.learn.ui.FollowButtonAction
import gartevo.sketchar.learn.ui.lessoncard.LessonCard
import gartevo.sketchar.learn.ui.lessoncard.LessonCardContent
import gartevo.sketchar.learn.ui.lessoncard.PaywallBanner
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.firstNonBlankOr

/**
 * Chooses a composable by the runtime type of item.data; a data type that matches no branch draws
 * nothing. Every image argument passes the primary image id first, then the dark thumb and dark
 * image URLs, to firstNonBlankOr. Element clicks report both the item and its data, while sketch
 * and follow clicks report only the item.
 */
@Composable
fun LessonItem(
    item: ItemForSchoolPager,
    modifier: Modifier = Modifier,
    isPaywallBannerVisible: MutableState<Boolean>,
    onElementClicked: (Any, Any) -> Unit,
    onSketchClicked: (Any) -> Unit,
    onFollowClicked: (Any) -> Unit
) {
    // SketchForSchoolPager reads images[0] through images[4], so its list needs at least five
    // entries or the indexing throws. Its card gets a fixed 336 by 227 dp size and a 24 dp rounded
    // surface background. The TikTok follow gradient repeats one color, so it draws as a single
    // color.
    when (item.data) {
        is LessonForSchoolPager -> LessonCard(
            title = item.title,
            subtitle = item.data.subtitle,
            imageUrl = firstNonBlankOr(item.data.imageId, item.data.darkThumbUrl, item.data.darkImageUrl),
            level = item.data.difficultyName,
            levelColor = item.data.difficultyColor,
            isLocked = item.data.isLocked,
            isNewLessonsAvailable = item.data.isNew,
            onClick = { onElementClicked(item, item.data) },
            modifier = modifier
        )

        is CourseForSchoolPager -> CourseCard(
            title = item.title,
            subtitle = item.data.subtitle,
            imageUrl = firstNonBlankOr(item.data.imageId, item.data.darkThumbUrl, item.data.darkImageUrl),
            lessonsCount = item.data.lessonsCount,
            onClick = { onElementClicked(item, item.data) },
            isNewLessonsAvailable = item.data.isNew,
            modifier = modifier
        )

        is FavouriteCourseForSchoolPager -> FavouriteCourseCard(
            title = item.title,
            imageUrl1 = firstNonBlankOr(item.data.imageId, item.data.darkThumbUrl, item.data.darkImageUrl),
            imageUrl2 = firstNonBlankOr(item.data.image2, item.data.darkThumbUrl2, item.data.darkImageUrl2),
            imageUrl3 = firstNonBlankOr(item.data.image3, item.data.darkThumbUrl3, item.data.darkImageUrl3),
            lessonsCount = item.data.lessonsCount,
            isNewLessonsAvailable = item.data.isNew,
            onClick = { onElementClicked(item, item.data) },
            modifier = modifier
        )

        is SketchForSchoolPager -> LessonCardContent(
            title = item.title,
            imageUrl1 = firstNonBlankOr(item.data.images[0].id, item.data.images[0].darkThumbUrl, item.data.images[0].darkImageUrl),
            imageUrl2 = firstNonBlankOr(item.data.images[1].id, item.data.images[1].darkThumbUrl, item.data.images[1].darkImageUrl),
            imageUrl3 = firstNonBlankOr(item.data.images[2].id, item.data.images[2].darkThumbUrl, item.data.images[2].darkImageUrl),
            imageUrl4 = firstNonBlankOr(item.data.images[3].id, item.data.images[3].darkThumbUrl, item.data.images[3].darkImageUrl),
            imageUrl5 = firstNonBlankOr(item.data.images[4].id, item.data.images[4].darkThumbUrl, item.data.images[4].darkImageUrl),
            onCardClick = { onElementClicked(item, item.data) },
            onSketchClick = { onSketchClicked(item) },
            isPremiumRequired = false,
            modifier = modifier
                .width(336.dp)
                .height(227.dp)
                .background(SketcharTheme.themeOnSurfaceColor(), RoundedCornerShape(24.dp))
        )

        is PaywallBannerItem -> {
            // The banner gets the MutableState itself rather than its value, so it can both read
            // and change the visibility that LessonGridItem remembers for this cell.
            PaywallBanner(
                modifier = modifier,
                isVisible = isPaywallBannerVisible
            )
        }

        is EmptySchoolItem -> FollowButtonAction(
            title = R.string.follow_instagram,
            icon = R.drawable.instagram_icon,
            brush = Brush.horizontalGradient(listOf(Color(0xFF2151FF), Color(0xFFF9AB2C))),
            onClick = { onFollowClicked(item) },
            modifier = modifier
        )

        is EmptyItemData -> FollowButtonAction(
            title = R.string.follow_tiktok,
            icon = R.drawable.tiktok_icon,
            brush = Brush.horizontalGradient(
                listOf(NavContentColors.sk_tiktok_subtitle, NavContentColors.sk_tiktok_subtitle)
            ),
            onClick = { onFollowClicked(item) },
            modifier = modifier
        )
    }
}

/**
 * Lays out one grid cell and offsets it vertically from the grid's scroll state. index is compared
 * directly with firstVisibleItemIndex and with the indices in visibleItemsInfo.
 */
@Composable
fun LessonGridItem(
    item: ItemForSchoolPager,
    index: Int,
    lazyListState: LazyGridState,
    onElementClicked: (Any, Any) -> Unit,
    onSketchClicked: (Any) -> Unit,
    onFollowClicked: (Any) -> Unit
) {
    // Tablets end up with a translation of 0 in every branch below.
    val isTablet = LocalDeviceInfo.current.isTablet
    // Track banner visibility state
    val isPaywallBannerVisible = remember { mutableStateOf(false) }
    // Check if we're in vertical scrolling mode
    val isVerticalScrolling by remember {
        // Becomes true as soon as the grid leaves its top: any first visible index above 0, or any
        // offset into the first item. It is false only at index 0 with zero offset, and all three
        // translation branches below act only in that state.
        derivedStateOf {
            lazyListState.firstVisibleItemIndex > 0 ||
                    lazyListState.firstVisibleItemScrollOffset > 0
        }
    }
    val firstVisibleIndex by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex }
    }
    val firstVisibleOffset by remember {
        derivedStateOf { lazyListState.firstVisibleItemScrollOffset }
    }
    // Track banner animation state
    var isBannerShown by remember(item) { mutableStateOf(false) }
    // A course or favourite-course card at index 2 is treated as index 1. It therefore uses a
    // multiplier of 2 instead of 3 in the index-2 branch and does not mark the banner as shown.
    val realIndex =
        if (index == 2 && (item.data is CourseForSchoolPager || item.data is FavouriteCourseForSchoolPager)) 1 else index

    // The Column fills the width and applies every offset through graphicsLayer. Because
    // LazyGridState is read inside that block, scroll changes update the layer without recomposing
    // the cell.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Indices outside 0..2, such as 5 or -1, are clamped to 2, so every cell past the
                // third shares the index-2 factor.
                val currentIndex = if (realIndex !in 0..2) 2 else realIndex
                // Reaching an effective index of 2 latches isBannerShown to true; it resets only
                // when item changes, because its remember is keyed on item. scrollPercentage stays
                // 0 on tablets, before that latch, or when this cell is not the first visible one.
                // Otherwise an offset of 300 px gives 300 / 1500 = 0.2.
                if (currentIndex == 2) isBannerShown = true

                // Calculate scroll percentage based on item index and scroll position
                val scrollPercentage =
                    if (isTablet || !isBannerShown || lazyListState.firstVisibleItemIndex != index) 0f
                    else lazyListState.firstVisibleItemScrollOffset / 1500f

                // For first item in horizontal scrolling
                if (index == 0 && !isVerticalScrolling) {
                    // The first visible index is divided by the grid's span count, which is held
                    // at 1 or more so the division never divides by zero. The matching visible
                    // item must exist before anything is set. The translation is the first item's
                    // scroll offset clamped to 0..1800 px on phones, and 0 on tablets.
                    val firstVisibleSpan =
                        lazyListState.firstVisibleItemIndex / lazyListState.layoutInfo.maxSpan.coerceAtLeast(1)
                    val visibleItem =
                        lazyListState.layoutInfo.visibleItemsInfo.find { it.index == firstVisibleSpan }

                    if (visibleItem != null) {
                        // Calculate how much the item has been scrolled horizontally
                        val scrolledAmount = lazyListState.firstVisibleItemScrollOffset

                        // Calculate the maximum amount of scroll that should happen
                        val maxScroll = 1800f

                        // Clamp the scrolled amount to the allowed range
                        val progress = scrolledAmount.toFloat().coerceIn(0f, maxScroll)

                        // Apply only vertical translation
                        translationY = if (!isTablet) progress else 0f
                    }
                } else if (index == 2 && !isVerticalScrolling) {
                    // The index-2 cell depends on grid item 0 still being laid out; if it is not,
                    // translationY is left unset.
                    val visibleItem =
                        lazyListState.layoutInfo.visibleItemsInfo.find { it.index == 0 }

                    if (visibleItem != null) {
                        // Calculate how much the item has been scrolled horizontally
                        val scrolledAmount = lazyListState.firstVisibleItemScrollOffset

                        // A buffer offset to ensure the effect starts after the item is fully visible
                        val buffer = 50f
                        // visibleProgress is (currentIndex + 1) item sizes minus the scroll offset
                        // and a 50 px buffer, and the translation is 1800 minus that, clamped to
                        // 0..1800. For example, size 300, offset 0 and currentIndex 2 give 900 -
                        // 50 = 850 and a translation of 950. A course card here uses currentIndex
                        // 1 and gets 1800 - 550 = 1250.
                        val itemWidth = visibleItem.size

                        // Calculate the visible progress as the item scrolls from fully hidden to fully visible
                        val visibleProgress = ((currentIndex + 1) * itemWidth) - (scrolledAmount + buffer)

                        // Calculate the maximum amount of scroll that should happen
                        val maxScroll = 1800f

                        // Calculate the translation by subtracting visible progress from max scroll
                        val translation = if (!isTablet) (maxScroll - visibleProgress).coerceIn(0f, maxScroll) else 0f

                        // Apply only vertical translation
                        translationY = translation
                    }
                } else {
                    // Every other cell moves by currentIndex times the viewport end offset times
                    // scrollPercentage, divided by 6 and negated, so a positive percentage lifts
                    // the cell on phones. On tablets the divisor is -6, but scrollPercentage is 0
                    // there.
                    if (!isVerticalScrolling) {
                        translationY =
                            -((currentIndex * lazyListState.layoutInfo.viewportEndOffset * scrollPercentage) / (if ((currentIndex > 2) || isTablet) -6f else 6f))
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The card sits in a Box centered horizontally in the Column. LessonItem receives a fixed
        // 12 dp bottom padding and the per-cell banner state.
        Box(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ) {
            LessonItem(
                item = item,
                modifier = Modifier.padding(bottom = 12.dp),
                isPaywallBannerVisible = isPaywallBannerVisible,
                onElementClicked = onElementClicked,
                onSketchClicked = onSketchClicked,
                onFollowClicked = onFollowClicked
            )
        }
    }
}
