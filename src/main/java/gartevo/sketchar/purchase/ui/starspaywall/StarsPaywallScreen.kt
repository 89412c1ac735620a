/*
 * Shows a modal bottom sheet where the user buys stars packs, opened and closed through a shared
 * showBottomSheet flag that the sheet also clears on dismiss. Inside it, a lazy list shows a
 * pinned balance header, a banner, one tappable row per pack and the terms links, and tapping a
 * row passes its purchaseId to onBuyClick. Two screen positions feed the star animation. The
 * balance icon reports its root position through onDestinationChanged. The row whose
 * animationStarsCount equals StarState.flyId copies its icon position into a shared offset that
 * FlyingStar receives as its start.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.profile.ui.star.FlyingStar
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.profile.ui.star.starShineEffect
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.shared.ui.TintedCloseButton
import gartevo.sketchar.purchase.ui.TermsPrivacyButton
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.shared.ui.grayExtraLite2
import gartevo.sketchar.shared.ui.grayMedium7
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP1mediumSemibold
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.shared.ui.textP6mediumGray5
import gartevo.sketchar.shared.ui.sharedcomposables.AnimLoader
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Composes nothing while showBottomSheet is false. When it is true, the sheet is shown with the
 * list and FlyingStar stacked in one Box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StarsPaywallScreen(
    showBottomSheet: MutableState<Boolean>,
    state: State<StarState>,
    starsData: List<StarsData>?,
    from: Int,
    onBuyClick: (purchaseId: String) -> Unit,
    onCloseClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onDestinationChanged: (x: Int, y: Int) -> Unit,
    onAnimationEnded: (animationId: Int) -> Unit,
) {

    // The numbered logs trace the order of events: 1 is logged on each composition, 2 when the
    // effect runs and 3 when the sheet is composed.
    L.d("showBottomSheet", "1 ${showBottomSheet.value}")

    // Because the partial state is skipped, expand() moves the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // This scope lives as long as this composable and is handed, with the sheet state, to the
    // close button's action.
    val coroutineScope = rememberCoroutineScope()

    // The effect is keyed on the state holder, not on its value. It runs on first composition and
    // again only if a different holder is passed; a later change of the value does not restart it.
    LaunchedEffect(showBottomSheet) {
        L.d("showBottomSheet", "2 ${showBottomSheet.value}")

        // The isVisible check keeps the suspending expand() from being called on a sheet that is
        // already showing.
        if (showBottomSheet.value && !sheetState.isVisible) {
            sheetState.expand()
        }
    }

    if (showBottomSheet.value) {
        L.d("showBottomSheet", "3 ${showBottomSheet.value}")

        // Dismissing by swipe or scrim clears the flag first, which drops the sheet from
        // composition on the next pass, and then notifies the caller.
        ModalBottomSheet(
            onDismissRequest = {
                    showBottomSheet.value = false
                    onCloseClick()
                },
            sheetState = sheetState,
            containerColor = grayExtraLite2,
        ) {
            val scrollState = rememberLazyListState()

            // Start point for the flying star, written by the matching StarLine and read by
            // FlyingStar. It is remembered inside the sheet content, so it starts again at (0, 0)
            // each time the sheet opens.
            val starOffset = remember { mutableStateOf(IntOffset(0, 0)) }

            Box {
                // The list is capped at 90% of the available height, and the 60dp bottom padding
                // lets the last item scroll clear of the sheet's bottom edge.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.9f)
                        .background(grayExtraLite2),state = scrollState,
                    contentPadding = PaddingValues(bottom = 60.dp),
                    content = starsPaywallScreenLazyContent(
                        starsData,
                        state,
                        onDestinationChanged,
                        coroutineScope,
                        sheetState,
                        showBottomSheet,
                        onCloseClick,
                        from,
                        onBuyClick,
                        onAnimationEnded,
                        starOffset,
                        onTermsClick,
                        onPrivacyClick,
                    )
                )

                // Placed after the LazyColumn in the same Box, so the star is drawn on top of the
                // rows.
                FlyingStar(
                    starState = state,
                    initOffset = starOffset,
                    onAnimationEnded = onAnimationEnded,
                )
            }

        }
    }
}

/**
 * The sheet's list in on-screen order: the sticky header (close button and balance), the banner,
 * one row per stars pack, then the terms and privacy links.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
private fun starsPaywallScreenLazyContent(
    starsData: List<StarsData>?,
    state: State<StarState>,
    onDestinationChanged: (x: Int, y: Int) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    showBottomSheet: MutableState<Boolean>,
    onCloseClick: () -> Unit,
    from: Int,
    onBuyClick: (purchaseId: String) -> Unit,
    onAnimationEnded: (animationId: Int) -> Unit,
    initOffset: MutableState<IntOffset>,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
): LazyListScope.() -> Unit = {
    stickyHeader {
        // As a sticky header this stays pinned while the packs scroll, so the balance icon, which
        // is the star's destination, does not move with the list.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopCenter) {
                TintedCloseButton(
                    text = null,
                    onCloseClick = CloseSheetClickAction(scope, sheetState, showBottomSheet, onCloseClick),
                    backgroundColor = grayExtraLite2,
                    contentDescription = "",
                )
                // The balance is read from state.value inside the header, so the count recomposes
                // whenever StarState changes.
                BalanceHeader(
                    Modifier.align(Alignment.CenterStart),
                    state.value.balanceCount.toString(),
                    onDestinationChanged
                )
            }
            Spacer(Modifier.height(20.dp))
        }
    }
    item { BigStarBanner(from, state.value.balanceCount) }
    // A null starsData gives a count of zero, so no stars rows are added.
    items(starsData?.size ?: 0) { index ->
        starsData?.getOrNull(index)?.let {
            // Each row is fetched with getOrNull, so an index beyond the list's current size
            // composes nothing instead of throwing.
            StarLine(it, onBuyClick, state, onAnimationEnded, initOffset)
        }
    }
    item {
        Spacer(Modifier.height(25.dp))
        TermsPrivacyButton(Modifier.padding(horizontal = 70.dp), onTermsClick, onPrivacyClick)
    }
}

/**
 * The star icon next to the count reports its root position on each layout pass that positions it.
 * The caller therefore gets a fresh destination whenever the header moves, such as while the sheet
 * slides in. Fractions are dropped by toInt(), so an x of 120.7 is reported as 120.
 */
@Composable
fun BalanceHeader(
    modifier: Modifier,
    balanceCount : String,
    onDestinationChanged: (x: Int, y: Int) -> Unit,
) {
    Column(
        modifier = modifier.padding(end = 18.dp),
    ) {
        Text(
            stringResource(R.string.stars_screen_balance),
            style = textP5medium
        )

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                balanceCount,
                modifier = Modifier.padding(top = 1.dp),
                style = textP4medium
            )

            ImageLoader(R.drawable.paywall_star_one, Modifier.onGloballyPositioned {
                val x = it.positionInRoot().x
                val y = it.positionInRoot().y

                onDestinationChanged(x.toInt(), y.toInt())
            })
        }
    }
}

@Composable
private fun BigStarBanner(
    from: Int,
    starCount: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimLoader(
            R.raw.lottie_big_star,
            Modifier
                .size(120.dp)
                .starShineEffect(30),
            false
        )

        Spacer(Modifier.size(9.dp))

        Text(
            text = if (from == 45) {
                stringResource(R.string.stars_screen_title_personal)
            } else {
                stringResource(R.string.stars_screen_title_user).replace(Regex("\\[.*]"), starCount.toString())
            },
            style = textP1mediumSemibold,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.size(12.dp))

        Text(
            text = stringResource(if (from == 45) {
                R.string.stars_screen_subtitle_personal
            } else {
                R.string.stars_screen_subtitle_user
            }),
            style = textP6mediumGray5,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun StarLine(
    starData: StarsData,
    onBuyClick: (purchaseId: String) -> Unit,
    starState: State<StarState>,
    onAnimationEnded: (animationId: Int) -> Unit,
    initOffset: MutableState<IntOffset>,
) {
    // The first padding sits outside the rounded background, giving 20dp side margins and a 3dp
    // gap between rows; the 12dp and extra 2dp top padding sit inside it. Of the 56dp height, 53dp
    // is background and 27dp is left for content. The click modifier comes after all the paddings,
    // so it covers only that inner area.
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 1.5.dp)
            .background(grayMedium7, RoundedCornerShape(12.dp))
            .padding(12.dp)
            .padding(top = 2.dp)
            .noGlitchClickable {
                onBuyClick(starData.purchaseId)
            },
        verticalAlignment = Alignment.Top
    ) {
        // Root position of this row's icon, updated by onGloballyPositioned below.
        val starOffset = remember { mutableStateOf(IntOffset(0, 0)) }

        // When StarState's flyId targets this pack, this row's icon position becomes FlyingStar's
        // start. Reading starOffset in this branch makes the row recompose once the icon is laid
        // out. The (0, 0) seen on first composition is then replaced by the measured position.
        if (starState.value.flyId == starData.animationStarsCount) {
            initOffset.value = starOffset.value
        }

        Box(
            Modifier
                .height(24.dp)
                .align(Alignment.CenterVertically)
        ) {
            ImageLoader(starData.iconId, Modifier.onGloballyPositioned {
                starOffset.value = IntOffset(it.positionInRoot().x.toInt(), it.positionInRoot().y.toInt())
            })
        }

        Spacer(Modifier.size(9.dp))

        // Weight 1 gives the title all the width left over, which pushes the price to the row's
        // end.
        Text(
            stringResource(starData.titleId),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = textP5medium
        )

        Spacer(Modifier.size(20.dp))

        Text(starData.price,
            modifier = Modifier.align(Alignment.CenterVertically), style = textP5mediumGray)
    }
}

/**
 * Shows five sample packs in a sheet that starts open, over a green background. Since from is 2,
 * the banner uses the user strings.
 */
@Preview
@Composable
fun StarsPaywallScreenPreview() {
    val starsData = remember {
        mutableStateListOf(
            StarsData(R.drawable.paywall_star_one, R.string.stars_screen_purchase_50, "$1.99", "", 1),
            StarsData(R.drawable.paywall_star_two, R.string.stars_screen_purchase_100, "$2.99", "", 2),
            StarsData(R.drawable.paywall_star_three, R.string.stars_screen_purchase_200, "$3.99", "", 3),
            StarsData(R.drawable.paywall_star_four, R.string.stars_screen_purchase_500, "$4.99", "", 4),
            StarsData(R.drawable.paywall_star_five, R.string.stars_screen_purchase_2000, "$5.99", "", 5),
        )
    }

    val showBottomSheet = remember {
        mutableStateOf(true)
    }

    val starState = remember {
        mutableStateOf(StarState(false, null, 0, 123, mutableStateListOf(), Bounds(),))
    }

    Box(modifier = Modifier.fillMaxWidth().background(Color.Green)) {

        StarsPaywallScreen(
            showBottomSheet,
            starState,
            starsData,
            2,
            { },
            { },
            { },
            { },
            { _, _ -> },
            { },
        )
    }
}
