/*
 * Function object that takes a billing period and does nothing with it.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod

internal object IgnoreLongPaywallResult : (BillingPeriod) -> Unit {
    override fun invoke(period: BillingPeriod) = Unit
}
