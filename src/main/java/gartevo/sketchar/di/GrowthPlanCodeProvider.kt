/*
 * Lazily creates one GrowthPlanCodeHelper with no arguments and returns that same instance on
 * every later call.
 */
package gartevo.sketchar.di

import gartevo.sketchar.base.GrowthPlanCodeHelper

class GrowthPlanCodeProvider {
    private var growthPlanCodeHelper: GrowthPlanCodeHelper? = null

    fun getGrowthPlanCodeHelper(): GrowthPlanCodeHelper {
        if (growthPlanCodeHelper == null) {
            growthPlanCodeHelper = GrowthPlanCodeHelper()
        }
        return growthPlanCodeHelper!!
    }
}
