/*
 * Vibrates the device once for each signal the vibrate flow emits, whatever the Boolean value.
 */
package gartevo.sketchar.growthplan.layersgame

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.Logger
import gartevo.sketchar.shared.ActivityHelper

internal class ActivityStateCollector(private val fragment: LayersGameFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            // requireActivity throws IllegalStateException when the fragment is detached; that
            // case is logged below instead of crashing the collector.
            ActivityHelper.vibrate(ActivityHelper.getVibrator(fragment.requireActivity()))
        } catch (e: IllegalStateException) {
            Logger.logException(e.message, e)
        }
    }
}
