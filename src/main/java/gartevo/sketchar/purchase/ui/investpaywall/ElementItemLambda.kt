/*
 * Holds the arguments for PlanOption so the composable call can be passed around as an object and
 * run later with the same values.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod

// Recomposes PlanOption with the captured arguments
internal class ElementItemLambda(
    private val modifier: Modifier,
    private val type: BillingPeriod,
    private val state: InvestPaywallState,
    private val selectedElement: MutableState<BillingPeriod>
) {
    /**
     * Must be called from a composable context; every call hands PlanOption the same captured
     * modifier, type, state and selection holder instance.
     */
    @Composable
    operator fun invoke() = PlanOption(
        modifier = modifier,
        type = type,
        state = state,
        selectedElement = selectedElement
    )
}
