/*
 * A Runnable that has the activity leave loading for the layers game screen.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.R

class LayersGameNavigator(private val activity: GrowthPlanActivity) : Runnable {
    override fun run() {
        activity.navigateAfterLoading(R.id.action_loadingFragment_to_layersGameFragment)
    }
}
