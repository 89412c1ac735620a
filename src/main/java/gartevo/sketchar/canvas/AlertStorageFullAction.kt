package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity

/**
 * Functions for handling storage full errors.
 */

/**
 * Alert the user that storage is full.
 *
 * @param activity Activity to display the alert
 */
class AlertStorageFullAction(private val activity: BaseBaseActivity): () -> Unit {

    /**
     * This is a function object, so it can be passed wherever a () -> Unit callback is expected.
     */
    override fun invoke() {

        activity.alertError(R.string.error_storage_full_title)
    }

}
