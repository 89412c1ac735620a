/*
 * Captures the paywall state holder and calls Features with it on each invocation, passing the
 * holder rather than its current value.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

// Recomposes Features with the captured state
internal class PaywallStateLambda(
    private val paywallState: State<InvestPaywallState>
) {
    @Composable
    operator fun invoke() = Features(state = paywallState)
}
