/*
 * On each emission, ignores the value and vibrates through ActivityHelper with the activity's
 * vibrator. An IllegalStateException thrown by requireActivity on a detached fragment is logged.
 */
package gartevo.sketchar.growthplan.step2.task3

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ActivityHelper

class VibrateCollector(private val fragment: Step2Task3Fragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            ActivityHelper.vibrate(ActivityHelper.getVibrator(fragment.requireActivity()))
        } catch (e: IllegalStateException) {
            TimberLogger.logException(e.message, e)
        }
    }
}
