/*
 * Drives the settings page's in-app update banner through the Play AppUpdateManager.
 * initUpdateInfo must run first: it creates the manager, registers updateListener for progress
 * events, and fetches update info, showing the banner and setting its text when an update is
 * available, downloading or downloaded. The fetched info and install status are kept in fields
 * that updateClicked reads to either install a finished download or start an immediate update
 * flow. destroy unregisters the same listener object.
 */
package gartevo.sketchar.services

import android.app.Activity
import android.content.IntentSender
import android.view.View

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import gartevo.sketchar.R
import gartevo.sketchar.settings.page.SettingsMainPage
import gartevo.sketchar.view.L

class UpdateApkHelper2(onButtonUpdateListener: SettingsMainPage.OnButtonUpdateListener) {
    /**
     * Nullable so it can be cleared; every banner change goes through a safe call.
     */
    var listener: SettingsMainPage.OnButtonUpdateListener? = onButtonUpdateListener

    var appUpdateManager:AppUpdateManager? = null
    fun initUpdateInfo(activity:Activity){
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateManager?.registerListener(updateListener)

        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        // Runs asynchronously; until it succeeds, appUpdateInfo stays null and installState stays
        // 0.
        appUpdateInfoTask?.addOnSuccessListener {appUpdateInfo ->
            this.appUpdateInfo = appUpdateInfo
            installState = appUpdateInfo.installStatus()
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                listener?.updateV(View.VISIBLE)
                L.d("UPDATE", "UPDATE_AVAILABLE")
            }
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
                listener?.updateV(View.VISIBLE)
                // Shows a placeholder until updateListener reports real byte counts.
                listener?.updateText("?%")
                L.d("UPDATE", "DOWNLOADING ?%")
            } else if(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                listener?.updateV(View.VISIBLE)
                listener?.updateText(R.string.feed_updatebanner_install)
                L.d("UPDATE", "DOWNLOADED")
            }
        }
    }
    /**
     * Latest InstallStatus, written both by the info fetch and by updateListener, so the click
     * picks its branch from whichever reported last.
     */
    var installState = 0
    fun updateClicked(activity:Activity){
        // A finished download only needs completeUpdate to install it; any other state requests a
        // new update flow.
        if (installState == InstallStatus.DOWNLOADED) {
            L.d("UPDATE","appUpdateManager.completeUpdate")
            appUpdateManager?.completeUpdate()
        } else {
            L.d("UPDATE","appUpdateManager.startUpdateFlowForResult")
            try {
                // Needs a successful info fetch first, since appUpdateInfo is asserted non-null;
                // 34223 is the request code returned to the activity's result.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo!!,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    34223
                )
            } catch (e: IntentSender.SendIntentException) {
                // A launch failure is only printed, and the banner is left unchanged.
                e.printStackTrace()
            }
        }
    }

    fun destroy(){
        appUpdateManager?.unregisterListener(updateListener)
    }

    var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Kept as one property so the object registered in initUpdateInfo is the same one destroy
     * unregisters.
     */
    var updateListener: InstallStateUpdatedListener = InstallStateUpdatedListener { state ->
        installState = state.installStatus()
        if (installState == InstallStatus.DOWNLOADING) {
            // Percentage from byte counts, e.g. 2500000 of 10000000 bytes gives 25.0, shown as
            // "25%".
            val per = state.bytesDownloaded() * 100f / state.totalBytesToDownload()
            listener?.updateText(String.format("%d%%", Math.round(per)))
            L.d("UPDATE","DOWNLOADING " + Math.round(per))
        } else if(installState == InstallStatus.DOWNLOADED) {
            listener?.updateText(R.string.feed_updatebanner_install)
            L.d("UPDATE","DOWNLOADED2")
        }
    }
}
