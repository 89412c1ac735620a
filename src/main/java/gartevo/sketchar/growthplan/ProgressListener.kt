/*
 * Relays each progress value to GrowthPlanActivity, showing the wait display before updating it.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.base.IntCallback

class ProgressListener(
    private val activity: GrowthPlanActivity
) : IntCallback {
    override fun onValue(value: Int) {
        activity.showProgressWait()
        activity.changeProgress(value)
    }
}
