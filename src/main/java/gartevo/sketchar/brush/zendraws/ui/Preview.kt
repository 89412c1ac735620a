/*
 * Shows a horizontal pager of zendraw preview images with controls laid over it. The unlocked flag
 * picks the page list. The pager state holds the current page, and a snapshot flow reports page
 * changes to the optional listener. When locked, the list ends with a paywall background page,
 * which shows its own paywall overlay in place of the close, previous, next and start controls.
 * The PagerState extensions give a page's signed offset from the current scroll position, which
 * the page layer uses for its slide-in effect.
 */
package gartevo.sketchar.brush.zendraws.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.brush.zendraws.ZenDrawActivity
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ContinueButtonSmall

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZenDrawList(
    unlocked_: State<Boolean>,
    listener: ZenDrawActivity.ZenDrawPreviewInterface? = null,
    initialPage: Int = 0
) {
    // Only the first State object passed is remembered; reading its value still recomposes on
    // changes, but a different State passed later is ignored.
    val proUnlocked = remember { unlocked_ }

    // The list is rebuilt on each recomposition: eight previews with no paywall when unlocked, or
    // three previews plus the paywall background when locked.
    val list = if (proUnlocked.value) {
        arrayListOf(
            R.drawable.zendraw_preview_1,
            R.drawable.zendraw_preview_2,
            R.drawable.zendraw_preview_3,
            R.drawable.zendraw_preview_4,
            R.drawable.zendraw_preview_5,
            R.drawable.zendraw_preview_6,
            R.drawable.zendraw_preview_7,
            R.drawable.zendraw_preview_8
        )
    } else {
        arrayListOf(
            R.drawable.zendraw_preview_1,
            R.drawable.zendraw_preview_2,
            R.drawable.zendraw_preview_3,
            R.drawable.zendraw_paywall_bg
        )
    }

    val scope = rememberCoroutineScope()

    val state = rememberPagerState(initialPage = initialPage, pageCount = {
        list.size
    })
    // Keyed on the pager state, so one collector runs per pager; snapshotFlow emits the starting
    // page first, then each later distinct page, so the listener also hears the initial page.
    LaunchedEffect(state) {
        snapshotFlow { state.currentPage }
            .collect {
                listener?.onPageSelected(it)
            }
    }

    HorizontalPager(state = state,
        pageContent = { index ->

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        //Slide In Offset
                        val pageOffset = state.calculateCurrentOffsetForPage(index)
                        // The offset is positive only for pages left of the scroll position, the
                        // page sliding out. The pager places a page at (index - currentPage -
                        // fraction) widths, so shifting it right by offset times width holds it at
                        // 0 while the next page slides over it. Example: currentPage 2, fraction
                        // 0.3 gives page 2 an offset of 0.3, so it moves right by 0.3 widths and
                        // stays still.
                        if (pageOffset > 0f) {
                            translationX = pageOffset * size.width
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(list[index]),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                // The paywall page adds its own overlay; its back action scrolls one page left and
                // its other action goes to the listener.
                if (list[index] == R.drawable.zendraw_paywall_bg) {
                    PaywallZenPageInterface({
                        scope.launch {
                            state.animateScrollToPage(
                                state.currentPage - 1
                            )
                        }
                    }, {
                        listener?.onPaywallClicked()
                    })
                }
            }
        })

    // The free controls are hidden whenever the settled current page is the paywall entry.
    if (list[state.currentPage] != R.drawable.zendraw_paywall_bg) {
        FreeZenPageInterface(
            { listener?.onCloseClicked() },
            {
                // The guard keeps the target within 0 to size - 1; the listener is told at once,
                // before the scroll animation ends.
                if (state.currentPage < list.size - 1) {
                    scope.launch {
                        state.animateScrollToPage(
                            state.currentPage + 1
                        )
                    }
                    listener?.onNextClicked()
                }
            },
            {
                if (state.currentPage > 0) {
                    scope.launch {
                        state.animateScrollToPage(
                            state.currentPage - 1
                        )
                    }
                    listener?.onPrevClicked()
                }
            },
            state.currentPage == 0,
            state.currentPage == list.size - 1,
            {
                // The listener gets a one-based page number, so page index 0 is reported as 1.
                listener?.onStartClicked(state.currentPage + 1)
            }
        )
    }
}


@OptIn(ExperimentalFoundationApi::class)
fun PagerState.calculateCurrentOffsetForPage(page: Int): Float {
    // Example: currentPage 3 with fraction -0.25 gives -0.25 for page 3 and 0.75 for page 2.
    return (currentPage - page) + currentPageOffsetFraction
}

@Composable
private fun FreeZenPageInterface(
    onClose: () -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    isFirst: Boolean,
    isLast: Boolean,
    onStart: () -> Unit
) {
    // Density turns the pixel margins from TransparentSystemBarsBaseActivity into dp, so the
    // controls clear the system bars.
    val density = LocalDensity.current
    Box(
        Modifier
            .fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // The 56dp box is the close touch target; its top padding comes after size, so the inset
        // takes space inside the box.
        Box(
            Modifier
                .size(56.dp)
                .padding(top = density.run {
                    TransparentSystemBarsBaseActivity.resultTopMargin.toDp()
                })
                .align(Alignment.TopStart)
                .noGlitchClickable(onClose),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.back_black_arrow),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 24.dp, top = 11.dp)
                    .align(Alignment.TopStart)
            )
        }

        // The previous arrow is left out on the first page, so it can't scroll below page 0.
        if (!isFirst) {
            Image(
                painter = painterResource(R.drawable.blue_arrow_white_bg),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 15.dp)
                    .align(Alignment.CenterStart)
                    .noGlitchClickable(onPrev)
            )
        }

        // The next arrow is left out on the last page.
        if (!isLast) {
            Image(
                painter = painterResource(R.drawable.white_arrow_blue_bg),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 15.dp)
                    .align(Alignment.CenterEnd)
                    .noGlitchClickable(onNext)
            )
        }

        // The bottom padding is 40dp plus the bottom system bar margin, which keeps the start
        // button above the navigation bar.
        ContinueButtonSmall(
            R.string.start, Modifier
                .padding(
                    bottom = 40.dp + density.run {
                        TransparentSystemBarsBaseActivity.resultBottomMargin.toDp()
                    }
                )
                .height(45.dp)
                .wrapContentWidth()
                .widthIn(min = 138.dp)
                .align(
                    Alignment.BottomCenter
                ), onStart, 18.dp
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
fun PagerState.startOffsetForPage(page: Int): Float {
    // Only pages behind the scroll position, where the offset is positive, return a nonzero value;
    // pages ahead return 0.
    return offsetForPage(page).coerceAtLeast(0f)
}

@OptIn(ExperimentalFoundationApi::class)
fun PagerState.endOffsetForPage(page: Int): Float {
    // The mirror case: only pages ahead of the scroll position return a negative value; pages
    // behind return 0.
    return offsetForPage(page).coerceAtMost(0f)
}

@OptIn(ExperimentalFoundationApi::class)
fun PagerState.offsetForPage(page: Int): Float {
    // Uses the same formula as calculateCurrentOffsetForPage: 0 when the page is settled, and it
    // grows by 1 for each page of distance.
    return (currentPage - page) + currentPageOffsetFraction
}

@Preview
@Composable
fun ZenDrawListPreview() {
    // Starts locked, so the preview shows the four-page list ending in the paywall.
    val unlocked = remember {
        mutableStateOf(false)
    }
    ZenDrawList(unlocked)
}
