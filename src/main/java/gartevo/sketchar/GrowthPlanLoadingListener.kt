/*
 * Passes each loading progress value to the hub activity, showing its wait indicator before every
 * progress update.
 */
package gartevo.sketchar

import gartevo.sketchar.draw.onDrawingLoadingListener

class GrowthPlanLoadingListener internal constructor(private val activity: HubActivity) : onDrawingLoadingListener {
    override fun onProgress(progress: Int) {
        activity.showProgressWait()
        activity.changeProgress(progress)
    }
}
