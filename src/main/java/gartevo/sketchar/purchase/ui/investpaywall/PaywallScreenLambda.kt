/*
 * Captures a modifier, the paywall state holder and the selected billing period holder, then calls
 * PlanBadge with them on each composable invocation.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod

// Recomposes PlanBadge with the captured arguments
internal class PaywallScreenLambda(
    private val modifier: Modifier,
    private val paywallState: State<InvestPaywallState>,
    private val selectedElement: MutableState<BillingPeriod>
) {
    /**
     * Neither holder is read here; both are forwarded as holder objects, not as their current
     * values.
     */
    @Composable
    operator fun invoke() = PlanBadge(
        modifier = modifier,
        paywallState = paywallState,
        selectedElement = selectedElement
    )
}
