/*
 * Renders the long paywall as a full-size scrolling LazyColumn on the black paywall background,
 * meant to be called from inside a BoxWithConstraints scope. The held paywall state, the list
 * state, the coroutine scope and the six callbacks are not used here. They are forwarded unchanged
 * to LongPaywallLazyColumnContent, which builds the list items.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import gartevo.sketchar.shared.ui.SketcharColors

internal class LongPaywallBoxLambda(
    private val scrollState: LazyListState,
    private val paywallState: State<PaywallState>,
    private val onRestoreClick: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val onContinueClickListener: () -> Unit,
    private val onProductSelected: (Int) -> Unit,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onPrivacyClick: () -> Unit,
    private val onTermsClick: () -> Unit,
) {

    /**
     * boxScope.maxHeight.value is the box's available height in dp as a plain Float, for example a
     * 780.dp box passes 780f as screenHeight.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // The same scrollState drives the LazyColumn and is also handed to the content, so the
        // items and the list share one scroll position.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(SketcharColors.blackPaywall, RectangleShape),
            state = scrollState,
            content = LongPaywallLazyColumnContent(
                screenHeight = boxScope.maxHeight.value,
                paywallState = paywallState,
                onRestoreClick = onRestoreClick,
                onBackPressed = onBackPressed,
                onContinueClickListener = onContinueClickListener,
                onProductSelected = onProductSelected,
                scope = scope,
                scrollState = scrollState,
                onPrivacyClick = onPrivacyClick, // Передаем в paywall
                onTermsClick = onTermsClick, // Передаем в paywall
            )
        )
    }
}
