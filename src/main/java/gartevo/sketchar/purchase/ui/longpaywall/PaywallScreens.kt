/*
 * Compose screens for the paywall: a host that lays out the long paywall, a top bar, a crossfading
 * background and a three-card product pager. Paywall only remembers a list state and coroutine
 * scope and hands them, with all callbacks, to LongPaywallBoxLambda inside a BoxWithConstraints.
 * ProductPager reads prices from the shared PaywallState on each page composition and reports the
 * visible page through onProductSelected. AnimatedCounter re-renders its layers whenever its
 * counter changes.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import android.annotation.SuppressLint
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Takes the paywall state as a State so that reading its value inside child composables subscribes
 * them to changes.
 */
@Composable
fun Paywall(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onProductSelected: (Int) -> Unit,
    onBackPressed: () -> Unit,
) {
    // Remembered here so scroll position and the scope survive recomposition of the content built
    // below.
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    BoxWithConstraints {
        // LongPaywallBoxLambda returns a function that is applied to the BoxWithConstraints scope;
        // its arguments are positional, so their order must match its parameter list.
        LongPaywallBoxLambda(
            lazyListState,
            paywallState,
            onRestoreClick,
            onBackPressed,
            onContinueClickListener,
            onProductSelected,
            coroutineScope,
            onPrivacyClick,
            onTermsClick
        )(this)
    }
}

@Composable
fun PaywallTopBar(
    onRestoreClick: () -> Unit,
    onBackPressed: () -> Unit,
    titleTextColor: Color = SketcharColors.grayMedium6_60,
    titleIconResId: Int = R.drawable.logo_paywall,
) {
    // Fixed 42dp bar below the top inset; children are placed by their own alignment inside it.
    Box(
        Modifier
            .topInsetPadding(true)
            .height(42.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The icon is drawn but not clickable; taps are handled by the Spacer laid over it.
        Icon(
            painterResource(R.drawable.close_button_gray),
            contentDescription = "paywall_close", modifier = Modifier
                .padding(start = 16.dp)
                .size(18.dp)
                .align(Alignment.CenterStart), tint = titleTextColor
        )
        // Invisible 58x42dp tap target at the start edge, larger than the 18dp icon: 16dp padding
        // plus 18dp icon ends at 34dp, leaving 24dp of slack past the icon. It must come after the
        // icon so it sits on top.
        Spacer(
            Modifier
                .align(Alignment.CenterStart)
                .size(58.dp, 42.dp)
                .throttledClickable { onBackPressed() }
        )

        ResourceImage(
            titleIconResId
        )

        // Restore action uses the same throttled click as close, and takes the title colour so
        // both ends of the bar match.
        Text(
            stringResource(R.string.purchases_restore_title),
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .throttledClickable { onRestoreClick() },
            style = getTextP4mediumThemed().copy(color = titleTextColor)
        )
    }
}

@Composable
fun AnimatedCounter(s: String) {
    // Counter driving the Crossfade; PaywallBgCycleCoroutine is its only writer here.
    val count = remember { mutableIntStateOf(0) }

    // Keyed on Unit, so the coroutine starts once per entry into composition and is cancelled when
    // the counter leaves it.
    LaunchedEffect(Unit) {
        PaywallBgCycleCoroutine(count)
    }

    // Each change of count.intValue starts a one-second fade between the old and new content.
    Crossfade(
        targetState = count.intValue,
        modifier = Modifier.fillMaxSize(1f),
        animationSpec = tween(durationMillis = 1000),
        label = ""
    ) { targetCount ->
        PaywallLayersLambda(s)
    }
}

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun ProductPager(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onProductSelected: (Int) -> Unit
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Page count is fixed at 3, matching the three branches of the when below.
        val pagerState = rememberPagerState { 3 }
        // Report the currently visible page as the selected product
        LaunchedEffect(pagerState) {
            // Restarts only if a new pagerState is created.
            PagerPageCollectorCoroutine(pagerState, onProductSelected)
        }

        // One height holder shared by all three ProductBlock calls.
        val height = remember {
            mutableIntStateOf(0)
        }

        // Swiping is disabled, so the page changes only through code that holds pagerState; the
        // page index is used as each page's key.
        HorizontalPager(
            state = pagerState,
            Modifier,
            beyondViewportPageCount = 0,
            pageSpacing = 0.dp,
            userScrollEnabled = false,
            contentPadding = PaddingValues(
                horizontal = 2.dp,
                vertical = 12.dp
            ),
            key = { it }
        ) {

            // Runs on every composition of every page.
            TimberLogger.logDebug("paywallState", paywallState.toString())
            //Block size should be calculated to fit the height of the biggest block
            Box(
                modifier = Modifier
                    .padding(end = if (it < 2) 6.dp else 0.dp)
                    .padding(start = if (it > 0) 6.dp else 0.dp)
                    .background(
                        SketcharColors.gray2,
                        RoundedCornerShape(24.dp)
                    )
                    .height(380.dp)
            ) {
                when (it) {
                    // Only the yearly block is also given the integer price.
                    0 -> ProductBlock(
                        height, paywallState.value.yearPrice,
                        ProductType.YEAR,
                        onContinueClickListener,
                        paywallState.value.yearPriceInt
                    )

                    1 -> ProductBlock(
                        height, paywallState.value.weekOrMonthPrice,
                        if(paywallState.value.isWeekly) ProductType.WEEK else ProductType.MONTH, onContinueClickListener)

                    2 -> ProductBlock(
                        height, paywallState.value.lifetimePrice,
                        ProductType.LIFETIME,
                        onContinueClickListener
                    )

                }
            }
        }
    }
}
