/*
 * Builds the content lambda for the long paywall's lazy list. It starts with a tall first item
 * holding the animated title counter, top bar and product pager, then three fixed sections from
 * LongPaywallSingletons, a join section and a bottom menu. The join button and the bottom menu
 * both use the caller's scope and list state to jump back to item 0, where the pager lives.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R

/**
 * Returns the lambda rather than emitting items, so a caller can pass it straight to a lazy list;
 * every call builds a new lambda capturing these arguments.
 */
internal fun LongPaywallLazyColumnContent(
    screenHeight: Float,
    paywallState: State<PaywallState>,
    onRestoreClick: () -> Unit,
    onBackPressed: () -> Unit,
    onContinueClickListener: () -> Unit,
    onProductSelected: (Int) -> Unit,
    scope: CoroutineScope,
    scrollState: LazyListState,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit
): LazyListScope.() -> Unit = {
    item {
        // Heights are fractions of screenHeight read as dp: with 800 the first item is 720dp tall
        // and the pager area at least 400dp.
        Box(
            modifier = Modifier
                .height((screenHeight * 0.90f).dp)
                .fillMaxWidth()
        ) {
            // Reading value inside this item ties the item's composition to paywall state changes,
            // while ProductPager receives the State itself.
            val state = paywallState.value
            AnimatedCounter(state.title)
            PaywallTopBar(
                onRestoreClick = onRestoreClick,
                onBackPressed = onBackPressed
            )
            Box(
                modifier = Modifier
                    .heightIn(min = (screenHeight * 0.50f).dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                ProductPager(
                    paywallState = paywallState,
                    onContinueClickListener = onContinueClickListener,
                    onProductSelected = onProductSelected
                )
            }
        }
    }

    item(content = LongPaywallSingletons.appOfTheDayItem)
    item(content = LongPaywallSingletons.longPaywallContentItem)
    item(content = LongPaywallSingletons.lottieGrowthItem)


    item {
        // The delegated composition stays null until the raw resource is parsed; the cache key
        // lets Lottie reuse an already parsed composition.
        val composition2 by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.lottie_illustration),
            cacheKey = "lottie_illustration"
        )
        PaywallJoin(
            modifier = Modifier,
            composition = composition2,
            // Scrolls the list back to the top
            onButtonClick = {
                scope.launch {
                    // scrollToItem suspends, hence the launch in the caller's scope; it jumps
                    // without animation.
                    scrollState.scrollToItem(0)
                }
            }
        )
        Spacer(Modifier.height(24.dp))
    }

    item {
        showBottomMenu(
            // Scrolls the list back to the top
            onScrollClick = {
                scope.launch {
                    scrollState.scrollToItem(0)
                }
            },
            onPrivacyClick = onPrivacyClick,
            onTermsClick = onTermsClick,
            onRestoreClick = onRestoreClick,
        )

    }


}
