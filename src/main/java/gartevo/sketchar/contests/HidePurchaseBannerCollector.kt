/*
 * A flow collector that passes each emitted flag straight to the activity's hidePurchaseBanner,
 * without changing it.
 */
package gartevo.sketchar.contests

import kotlinx.coroutines.flow.FlowCollector

internal class HidePurchaseBannerCollector(
    private val activity: ContestActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.hidePurchaseBanner(value)
    }
}
