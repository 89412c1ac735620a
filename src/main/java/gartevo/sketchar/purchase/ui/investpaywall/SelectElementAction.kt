/*
 * Acts as a click action that writes its fixed billing period into the shared selection holder.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.MutableState
import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod

internal class SelectElementAction(
    private val selectedElement: MutableState<BillingPeriod>,
    private val type: BillingPeriod
) : () -> Unit {
    override fun invoke() {
        // Repeated clicks assign the same value again.
        selectedElement.value = type
    }
}
