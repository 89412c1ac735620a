/*
 * Wraps Banner in a lambda so a caller can pass banner content, bound to a state flow, a modifier
 * and a click handler, as a composable slot.
 */
package gartevo.sketchar.main.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.main.banner.state.LimitedOfferBannerState

internal fun bannerFlowLambda(
    stateFlow: StateFlow<LimitedOfferBannerState?>,
    modifier: Modifier,
    onClick: () -> Unit
): @Composable () -> Unit = {
    Banner(
        stateFlow = stateFlow,
        modifier = modifier,
        onClick = onClick
    )
}
