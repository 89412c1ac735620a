/*
 * A Runnable that has the activity leave loading for step 2, task 1.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.R

class Step2Task1Navigator(private val activity: GrowthPlanActivity) : Runnable {
    override fun run() {
        activity.navigateAfterLoading(R.id.action_loadingFragment_to_step2Task1Fragment)
    }
}
