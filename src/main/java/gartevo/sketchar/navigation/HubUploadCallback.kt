/*
 * Handles an upload result. On success it shows a popup with the image path, and on failure it
 * shows a no-internet toast. In both cases it then hides the wait indicator.
 */
package gartevo.sketchar.navigation

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R

internal class HubUploadCallback(
    private val activity: HubActivityV2,
) : Function2<Boolean, String?, Unit> {
    override fun invoke(success: Boolean, imagePath: String?) {
        // lifecycleScope runs this work on the main dispatcher and cancels it if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            // Reading the lateinit helper fails fast if the activity never set it up
            activity.uploadHelper
            val popup = activity.popupHelper
            if (success) popup.showVrSuccessPopup(imagePath)
            else Toast.makeText(activity, activity.getString(R.string.alert_message_no_internet), Toast.LENGTH_SHORT).show()
            activity.hideWait()
        }
    }
}
