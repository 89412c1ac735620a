/*
 * Handles the result of an Adapty identify call for one user. On success it logs and asks the
 * tracker to fetch the profile with attempt number 1. On error it only logs a warning, so no
 * profile fetch follows.
 */
package gartevo.sketchar.events

import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback
import gartevo.sketchar.base.TimberLogger

class IdentifyErrorCallback(
    val mode: Int,
    val userId2: String,
    val manager2: AnalyticsTracker
) : ErrorCallback {
    /**
     * A null error means success. The mode value does not change the outcome, since both branches
     * log and fetch in the same way.
     */
    override fun onResult(error: AdaptyError?) {
        val mode = this.mode
        val manager = this.manager2
        val userId = this.userId2
        when (mode) {
            0 -> if (error == null) {
                TimberLogger.logDebug("adapty_identify", "identify: успешно, userId=$userId")
                manager.fetchAdaptyProfile(1, userId)
            } else {
                TimberLogger.logWarning("adapty_identify", "identify: НЕ УДАЛСЯ для userId=$userId — $error")
            }
            else -> if (error == null) {
                TimberLogger.logDebug("adapty_identify", "identify: успешно, userId=$userId")
                manager.fetchAdaptyProfile(1, userId)
            } else {
                TimberLogger.logWarning("adapty_identify", "identify: НЕ УДАЛСЯ для userId=$userId — $error")
            }
        }
    }
}
