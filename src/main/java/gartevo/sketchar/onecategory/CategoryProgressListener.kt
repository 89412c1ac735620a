package gartevo.sketchar.onecategory

import gartevo.sketchar.base.IntCallback

/**
 * Shows the progress wait and updates it with each reported value
 */
class CategoryProgressListener internal constructor(private val activity: CategoryActivity) :
    IntCallback {

    /**
     * Each value shows the wait view again before updating it, so progress reappears even after it
     * was hidden.
     */
    override fun onValue(value: Int) {
        activity.showProgressWait()
        activity.changeProgress(value)
    }
}
