/*
 * Compose pieces of a stars purchase paywall: a balance readout, a modal bottom sheet that hosts
 * StarsPaywallContent, a title block and a tappable package row. The caller owns a
 * MutableState<Boolean> that controls whether the sheet shows, and the sheet's dismiss handler
 * sets it back to false. Measured sizes flow outward after layout. The balance star image reports
 * its size through onDestinationChanged. The package row whose id matches the current state's
 * packageId copies its icon size into a caller-supplied MutableState<IntSize>.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.profile.ui.star.StateData
import gartevo.sketchar.profile.ui.star.withStarId
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationRaw
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.PaywallHelper

/**
 * Shows a label above a row with the balance text and a star icon. Each time the icon's measured
 * size changes, its width and height in pixels go to onDestinationChanged, so callers get a size
 * only once layout has run.
 */
@Composable
fun showBalance(
    modifier: Modifier,
    balanceCount: String,
    onDestinationChanged: (Int, Int) -> Unit
) {
    Column(
        modifier = modifier.padding(end = 18.dp),
    ) {
       Text(
           text = stringResource(id = R.string.stars_screen_balance),
           style = PaywallHelper.getTextP4mediumWhite(),
       )
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = balanceCount,
                modifier = Modifier.padding(top = 1.dp),
                style = PaywallHelper.getTextBalanceCount(),
            )
            ResourceImage(
                resId = R.drawable.paywall_star_one,
                modifier = Modifier.onSizeChanged { size ->
                    onDestinationChanged(size.width, size.height)
                }
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showBottomSheet(
    showBottomSheet: MutableState<Boolean>,
    state: State<StateData>,
    list: List<StarsData>?,
    balance: Int,
    onBuyClick: (StarsData) -> Unit,
    onCloseClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onDestinationChanged: (Int, Int) -> Unit,
    onAnimationEnded: (CarouselData?) -> Unit
) {

    // Skipping the partially expanded stop makes the sheet open straight to full expansion. The
    // same state object drives both the effect below and the ModalBottomSheet.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // The effect is keyed on the MutableState holder, not its value, so it restarts only when a
    // different holder is passed in. Each run shows or hides the sheet to match the value at that
    // moment.
    LaunchedEffect(showBottomSheet) {
        if (showBottomSheet.value) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }


    TimberLogger.logDebug("showBottomSheet", "1 ${showBottomSheet.value}")

    // The sheet is composed only while the flag is true; once the flag turns false, the
    // ModalBottomSheet leaves composition.
    if (showBottomSheet.value) {
        TimberLogger.logDebug("showBottomSheet", "3 ${showBottomSheet.value}")

        val bcgroundColor = NavContentLocals.currentNavLocal().sheetBackgroundColor
        val sheetMaxWidth = if (SketcharTheme.isTabletWidth()) {
            SketcharTheme.getMaxSheetWidth()
        } else BottomSheetDefaults.SheetMaxWidth



        // A swipe or scrim tap clears the shared flag first, which removes the sheet on the next
        // recomposition, and then notifies the caller through onCloseClick.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet.value = false
                onCloseClick()
            },
            sheetState = sheetState,
            sheetMaxWidth = sheetMaxWidth,
            containerColor = bcgroundColor,
        ) {

            // Besides the callbacks, the content receives the coroutine scope, the sheet state and
            // the flag; the balance parameter is passed in as its userId argument.
            StarsPaywallContent(
                state = state,
                onAnimationEnded = onAnimationEnded,
                list = list,
                onDestinationChanged = onDestinationChanged,
                scope = scope,
                sheetState = sheetState,
                showBottomSheet = showBottomSheet,
                onCloseClick = onCloseClick,
                userId = balance,
                onBuyClick = onBuyClick,
                onTermsClick = onTermsClick,
                onPrivacyClick = onPrivacyClick
              )
        }
    }
}


/**
 * Builds the header: a 120dp star animation, then a title and a subtitle, both chosen by whether
 * userId equals 45.
 */
@Composable
fun showTitleSection(userId: Int, balance: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        LottieAnimationRaw(
            modifier = Modifier.size(120.dp).withStarId(30),
            rawRes = R.raw.lottie_big_star,
            isCircle = false
        )


        Spacer(modifier = Modifier.size(9.dp))

        val description: String
        // With userId 45, the fixed personal title is used and balance is ignored.
        if (userId == 45) {
            description = stringResource(id = R.string.stars_screen_title_personal)
        } else {
            val freeStars = stringResource(id = R.string.stars_screen_title_user)
            // the bracketed placeholder in the title is replaced by the count
            val bracketRegex = Regex("\\[.*]")
            description = freeStars.replace(bracketRegex, balance.toString())
        }

        Text(
            text = description,
            style = PaywallHelper.getTextOnboardingTitleThemed(),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(12.dp))

        // second title
        val s2Resource: Int = if (userId == 45) {
            R.string.stars_screen_subtitle_personal
        } else {
            R.string.stars_screen_subtitle_user
        }
        val s2Description = stringResource(id = s2Resource)
        Text(
            text = s2Description,
            style = PaywallHelper.getTextSubtitle().copy(
                color = ComposeHelpers.themeSurfaceColor(NavContentLocals,),
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws one purchasable package row; a throttled click passes the item to onPurchaseClick.
 */
@Composable
fun showPackageItem(
    item: StarsData,
    onPurchaseClick: (StarsData) -> Unit,
    state: State<StateData>,
    onCalculated: (Int) -> Unit,
    itemSize: MutableState<IntSize>
) {



    // Modifier order matters here. The 20dp horizontal padding lies outside the rounded
    // background, while the 12dp padding plus the extra 2dp on top lies inside it, all within the
    // fixed 56dp height.
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 1.5.dp)
            .background(NavContentLocals.currentNavLocal().itemBackgroundColor, RoundedCornerShape(12.dp))
            .padding(12.dp)
            .padding(top = 2.dp)
            .throttledClickable { onPurchaseClick(item) },
    ) {

        // Holds the icon's measured size; it starts at IntSize.Zero and changes after the first
        // layout.
        var iconSize by remember { mutableStateOf(IntSize.Zero) }

        // only the item matching the current state reports its icon size
        if (state.value.packageId() == item.id()) {
            // This write happens during composition, so the matching row first stores
            // IntSize.Zero. When onSizeChanged updates iconSize, the row recomposes and stores the
            // measured size.
            itemSize.value = iconSize
        }

        Box(
            modifier = Modifier
                .height(24.dp)
                .align(Alignment.CenterVertically)
        ) {
            ResourceImage(
                resId = item.iconId(),
                modifier = Modifier
                    .onSizeChanged { size ->
                        iconSize = size
                    }
            )
        }


        Spacer(modifier = Modifier.size(9.dp))

        // A weight of 1 makes the title take the leftover width, which keeps the price at the
        // row's end.
        Text(
            text = stringResource(id = item.titleId()),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f, fill = true),
            style = PaywallHelper.getTextP4mediumWhite(),
        )



        Spacer(modifier = Modifier.size(20.dp))

        // The theme's priceTextColor replaces the gold style's own color.
        Text(
            text = item.price(),
            modifier = Modifier.align(Alignment.CenterVertically),
            style = PaywallHelper.getTextP6mediumGold().copy(
                color = NavContentLocals.currentNavLocal().priceTextColor,
            ),
        )



    }

}
