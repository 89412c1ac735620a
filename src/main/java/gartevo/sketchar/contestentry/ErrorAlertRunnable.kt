/*
 * Runnable that, when run, shows the generic error alert on the given activity and then calls
 * hideWait; every mode value follows this same sequence.
 */
package gartevo.sketchar.contestentry

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity

class ErrorAlertRunnable(
    val activity: BaseBaseActivity,
    val hideWait: (() -> Unit),
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.alertError(R.string.error)
                hideWait()
            }

            else -> {
                activity.alertError(R.string.error)
                hideWait()
            }
        }
    }

}
