/*
 * Handles the AppUpdateInfo that UpdateApkHelper requests and decides how the update is offered.
 * It first copies the info and install status into the helper. It then uses the priority either to
 * reveal the banner (the button and its parent) for a flexible update or to launch an immediate
 * update, and it hides the banner when no update is available. A separate check afterwards shows
 * the banner again for a download in progress or finished.
 */
package gartevo.sketchar.services

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import gartevo.sketchar.R
import gartevo.sketchar.view.L

class UpdateInfoCallback(private val helper: UpdateApkHelper, private val updatePriority: Int,
                         private val context: Context) : (AppUpdateInfo) -> Unit {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        handleUpdateInfo(appUpdateInfo)
    }

    fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        // Stored so that onUpdateClicked can start the flexible flow and branch on the current
        // install status.
        helper.appUpdateInfo = appUpdateInfo
        helper.installState = appUpdateInfo.installStatus()
        // Priority 0, the default, takes the flexible branch if it is allowed, while priority 2
        // with only immediate allowed matches neither branch and shows nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Low priority shows the banner for a flexible update, high priority forces an immediate one
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) &&
                    updatePriority < 4) {
                helper.updateButton?.let { button ->
                    button.visibility = View.VISIBLE
                    L.d("UPDATE", "UPDATE_AVAILABLE")
                    button.parent.let {
                        (it as View).visibility = View.VISIBLE
                    }
                }
            } else if (
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
                    updatePriority > 3
            ) {
                try {
                    helper.appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            context as Activity,
                            34223)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        } else {
            L.d("UPDATE", "UPDATE_AVAILABLE 1")
            // With no update available, the whole banner, meaning the button's parent, is removed
            // from the layout.
            helper.updateButton?.let {
                it.parent.let {
                    (it as View).visibility = View.GONE
                }
            }

        }
        // Runs whatever the availability, so an earlier download shows again; "?%" stays until the
        // helper's listener reports byte counts.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
            helper.updateButton?.let { button ->
                button.parent.let {
                    (it as View).visibility = View.VISIBLE
                }
                button.visibility = View.VISIBLE
                button.text = "?%"
            }
            L.d("UPDATE", "DOWNLOADING ?%")
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            helper.updateButton?.let { button ->
                button.parent.let {
                    (it as View).visibility = View.VISIBLE
                }
                button.visibility = View.VISIBLE
                button.setText(R.string.feed_updatebanner_install)
            }
            L.d("UPDATE", "DOWNLOADED")
        }
    }
}
