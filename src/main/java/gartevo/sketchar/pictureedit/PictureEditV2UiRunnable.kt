/*
 * Runs one UI step on PictureEditActivityV2, chosen by an integer code. The steps are refreshing
 * the UI, closing with an error dialog, showing the result and toasting an error; the default
 * hides the wait indicator.
 */
package gartevo.sketchar.pictureedit

import android.widget.Toast
import gartevo.sketchar.R

class PictureEditV2UiRunnable(val activity: PictureEditActivityV2, private val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            1 -> PictureEditActivityV2.updateUi(activity)
            2 -> {
                // The dialog and finish are skipped once the activity is finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.alertError(R.string.error)
                    activity.finish()
                }
            }
            3 -> {
                activity.showResult()
                activity.hideWait()
            }
            4 -> {
                Toast.makeText(activity.applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
            }
            5 -> {
                Toast.makeText(activity.applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
            }
            0->{
                // Unlike actions 4 and 5, this toast uses the activity itself as context, so it is
                // skipped when the activity is going away.
                if(activity.isFinishing || activity.isDestroyed) return
                Toast.makeText(
                    activity,
                    R.string.error,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> activity.hideWait()
        }
    }

}
