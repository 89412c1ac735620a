/*
 * Shows the zen draw preview images in a horizontal pager with a navigation overlay. ZenDrawList
 * picks eight previews when unlocked or three previews plus a paywall page otherwise, builds the
 * pager state and scope, and starts two effects: one given the pager state and listener, one given
 * imagesReady. ZenDrawPageContent draws each page, and ZenNavigationBar lies over every page but
 * the paywall, its callbacks being action objects that share the pager state and scope.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.TextButton
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.zendraws.ZenDrawCallbacks
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless overlay that only places controls and calls the given lambdas, leaving page bounds and
 * scrolling to the caller.
 */
@Composable
fun ZenNavigationBar(
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onPreviousClicked: () -> Unit,
    isFirstPage: Boolean,
    isLastPage: Boolean,
    onStartClicked: () -> Unit
) {
    // Full-size container so each child can be aligned to a corner or edge above the pager.
    Box(modifier = Modifier.fillMaxSize()) {
        // The 56dp box is the back tap area; the arrow image sits inside it, offset by its own
        // padding.
        Box(
            modifier = Modifier
                .size(56.dp)
                .topInsetPadding(true)
                .align(Alignment.TopStart)
                .throttledClickable(
                    onClick = onBackClicked
                )
        )
        {
            Image(
                painter = painterResource(R.drawable.back_black_arrow),
                contentDescription = "zen_back",
                modifier = Modifier
                    .padding(start = 24.dp, top = 11.dp)
                    .align(Alignment.TopStart)
            )
        }
        // No previous arrow on page 0; OnPreviousAction applies the same bound if it is called
        // anyway.
        if (!isFirstPage) {
            Image(
                painter = painterResource(R.drawable.blue_arrow_white_bg),
                contentDescription = "zen_prev",
                modifier = Modifier
                    .padding(start = 15.dp)
                    .align(Alignment.CenterStart)
                    .throttledClickable(
                        onClick = { onPreviousClicked() }
                    )
            )
        }
        // No next arrow on the last page, matching the pageCount - 1 bound in OnNextAction.
        if (!isLastPage)
            Image(
                painter = painterResource(R.drawable.white_arrow_blue_bg),
                contentDescription = "zen_next",
                modifier = Modifier
                    .padding(end = 15.dp)
                    .align(Alignment.CenterEnd)
                    .throttledClickable(
                        onClick = { onNextClicked() }
                    )
            )
        // The start button is shown on every page where the bar is drawn, centred at the bottom.
        TextButton(
            stringResource = R.string.start,
            modifier = Modifier
                .padding(bottom = 40.dp)
                .systemBarsPaddingIf(true)
                .height(45.dp)
                .wrapContentWidth()
                .widthIn(min = 138.dp)
                .align(Alignment.BottomCenter),
            onContinueClick = onStartClicked,
            cornerSize = 18.dp
        )
    }
}

@Composable
fun ZenDrawList(
    unlocked_: State<Boolean>,
    listener: ZenDrawCallbacks? = null,
    startPage: Int = 0
) {
    // remember with no key keeps the first State object passed in; reading unlocked.value still
    // recomposes when that State changes.
    val unlocked = remember { unlocked_ }
    // Without unlock the last page is the paywall instead of further previews
    val list = if (unlocked.value) mutableListOf(
        R.drawable.zendraw_preview_1,
        R.drawable.zendraw_preview_2,
        R.drawable.zendraw_preview_3,
        R.drawable.zendraw_preview_4,
        R.drawable.zendraw_preview_5,
        R.drawable.zendraw_preview_6,
        R.drawable.zendraw_preview_7,
        R.drawable.zendraw_preview_8,
    )
    else mutableListOf(
        R.drawable.zendraw_preview_1,
        R.drawable.zendraw_preview_2,
        R.drawable.zendraw_preview_3,
        R.drawable.zendraw_paywall_bg,
    )
    val scope = rememberCoroutineScope()
    // The provider is remembered per list size, so switching between the locked list (4 pages) and
    // the unlocked list (8 pages) hands the pager a new count.
    val pagerState =
        rememberPagerState(
            initialPage = startPage,
            pageCount = remember(list.size) { PageCountProvider(list.size) }
        )

    // Restarts only if the pager state object changes, not on each page change.
    LaunchedEffect(key1 = pagerState) { PagerSyncCoroutine(pagerState, listener) }

    // Remembered so the flag survives recomposition; every page's content reads this same State.
    val imagesReady = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once when ZenDrawList enters composition and is not restarted by
    // recomposition.
    LaunchedEffect(key1 = Unit) { ImagesReadyCoroutine(imagesReady) }

    // Page content is rebuilt on each recomposition with the current list, so an unlock change
    // swaps the images shown.
    HorizontalPager(
        state = pagerState,
        pageContent = ZenDrawPageContent(pagerState, list, imagesReady, scope, listener)
    )
    // Hides the overlay on the paywall page, e.g. index 3 of the locked list, where ProPaywall
    // gets its own close and continue callbacks.
    if (list[pagerState.currentPage] != R.drawable.zendraw_paywall_bg)
        // Action objects are created anew on each recomposition, so they capture the current list
        // size and listener.
        ZenNavigationBar(
            onBackClicked = OnBackAction(listener),
            onNextClicked = OnNextAction(pagerState, list.size, scope, listener),
            onPreviousClicked = OnPreviousAction(pagerState, scope, listener),
            isFirstPage = pagerState.currentPage == 0,
            isLastPage = pagerState.currentPage == list.size - 1,
            onStartClicked = OnStartAction(listener, pagerState)
        )
}

/**
 * One page of the zen draw pager: the preview image, held in place by ApplyPageTransform while the
 * next page slides over it. The paywall page adds ProPaywall, whose close goes one page back.
 * Until imagesReady is set only the current page draws its image.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun ZenDrawPageContent(
    pagerState: PagerState,
    list: List<Int>,
    imagesReady: State<Boolean>,
    scope: CoroutineScope,
    listener: ZenDrawCallbacks?,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer(ApplyPageTransform(pagerState, page)),
        contentAlignment = Alignment.TopStart
    ) {
        if (imagesReady.value || page == pagerState.currentPage) {
            Image(
                painter = painterResource(list[page]),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // The paywall page is recognised by its drawable id.
        if (list[page] == R.drawable.zendraw_paywall_bg) {
            // Close scrolls back one page in the shared scope, from the paywall to the last
            // preview; continue is handed to NotifyListenerAction with the listener.
            ProPaywall(
                onCloseClicked = { scope.launch { PreviousPageScroll(pagerState) } },
                onContinueClicked = NotifyListenerAction(listener)
            )
        }
    }
}
