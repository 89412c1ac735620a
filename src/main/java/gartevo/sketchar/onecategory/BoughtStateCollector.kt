/*
 * A flow collector that passes each emitted Boolean straight to the activity's
 * hidePurchaseBannerIf and keeps no state of its own.
 */
package gartevo.sketchar.onecategory

import kotlinx.coroutines.flow.FlowCollector

internal class BoughtStateCollector(private val activity: CategoryActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.hidePurchaseBannerIf(value)
    }
}
