/*
 * Adds the long paywall's sections to a lazy list in a fixed order: a header block with
 * background, top controls and the product pager, then a feature card, two character sections, a
 * Lottie-animated join section and a bottom menu. Because the builder is itself a function of
 * LazyListScope, an instance can be passed straight as list content, and invoke simply delegates
 * to buildContent. Both call-to-action buttons near the end launch on the given scope and scroll
 * the shared list state back to the first item, where the plans are shown.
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
import gartevo.sketchar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * topHeight is read as dp, so with 800 the header box is 720 dp tall and the pager area is at
 * least 400 dp tall.
 */
internal class LazyColumnBuilder(
    private val topHeight: Float,
    private val paywallState: State<PaywallState>,
    private val onBack: () -> Unit,
    private val onRestore: () -> Unit,
    private val onBuy: () -> Unit,
    private val onPlanSelected: (PaywallProductUi) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onTerms: () -> Unit,
    private val onPrivacy: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        buildContent(listScope)
    }

    fun buildContent(lazyColumn: LazyListScope) {
        lazyColumn.item {
            Box(
                modifier = Modifier
                    .height((topHeight * 0.9f).dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Reading paywallState.value inside this item makes the item recompose whenever
                // the paywall state changes.
                PaywallBg(paywallState.value.title)
                PaywallHeader(
                    onBack = onBack,
                    onRestore = onRestore
                )

                // Aligned to the bottom of the header, this box grows upward from at least half of
                // topHeight.
                Box(
                    modifier = Modifier
                        .heightIn(min = (topHeight * 0.5f).dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    PaywallProductPager(
                        state = paywallState,
                        onBuy = onBuy,
                        onPlanSelected = onPlanSelected
                    )

                }
            }
        }
        lazyColumn.item {
            PaywallFeatureCard()
        }
        lazyColumn.item {
            PaywallCharactersPartOne()
        }
        lazyColumn.item {
            PaywallCharactersPartTwo()
        }
        lazyColumn.item {
            // The composition stays null until it is loaded, and the cache key lets later loads
            // reuse it.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.lottie_illustration),
                cacheKey = "lottie_illustration"
            )
            PaywallJoin(modifier = Modifier, composition = composition, onGetStarted = {
                scope.launch {
                    // Item 0 holds the product pager, so this scroll brings the plans back into
                    // view.
                    listState.animateScrollToItem(0)
                }
            })

            Spacer(Modifier.height(24.dp))
        }
        lazyColumn.item {
            PaywallBottomMenu(
                onSubscribe = {
                    scope.launch {
                        listState.animateScrollToItem(0)
                    }
                },
                onBack = onBack,
                onTerms = onTerms,
                onPrivacy = onPrivacy
            )
        }


    }
}
