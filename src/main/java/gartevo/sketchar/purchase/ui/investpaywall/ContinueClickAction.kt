/*
 * Wraps the continue listener as a no-argument action that reads the selected billing period only
 * when invoked, not when it is built.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.MutableState
import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod

internal class ContinueClickAction(
    private val onContinueClickListener: (BillingPeriod) -> Unit,
    private val selectedElement: MutableState<BillingPeriod>
) : () -> Unit {
    override fun invoke() = onContinueClickListener(selectedElement.value)
}
