/*
 * Runs one UI step on PictureEditActivity, chosen by an integer action code. Callers post it
 * through the activity's mainHandler; PictureEditPaywallListener posts action 2 after a failed
 * token check.
 */
package gartevo.sketchar.pictureedit

import android.widget.Toast
import gartevo.sketchar.R

class ActivityUiRunnable(private val activity: PictureEditActivity, private val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            // The error dialog and finish happen only while the activity is alive; otherwise this
            // step does nothing.
            1 -> if (!activity.isFinishing && !activity.isDestroyed) {
                activity.alertError(R.string.error)
                activity.finish()
            }

            2 -> Toast.makeText(activity.applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
            3 -> {
                Toast.makeText(activity.applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
            }
            0 -> activity.refreshCropView()
            else -> activity.hideWait()
        }
    }

}
