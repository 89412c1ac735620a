/*
 * Drives a flexible in-app update from Play and reports progress to an optional
 * SettingsActivity.ActionListener given at construction. registerUpdateListener must run first: it
 * creates the AppUpdateManager, subscribes handleInstallState to install-state changes, and asks
 * for the current AppUpdateInfo, caching it with its status. completeOrStartUpdate then uses that
 * cached state to install a finished download or start the update flow, and
 * unregisterUpdateListener detaches the subscription.
 */
package gartevo.sketchar.services

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.logCountedMessage
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.settings.SettingsActivity

class InAppUpdateHelper(onButtonUpdateListener: SettingsActivity.ActionListener? = null)
{
    /**
     * Created with the helper and registered on each manager that registerUpdateListener creates.
     */
    private var updateListener: InstallStateUpdatedListener? = InstallStateUpdatedListener { handleInstallState(it) }
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Written both by the info callback and by every install-state change, so it holds whichever
     * arrived last.
     */
    private var installState = 0
    private var appUpdateInfo: AppUpdateInfo? = null
    private var listener: SettingsActivity.ActionListener? = null

    fun handleInstallState(state: InstallState)
    {
        installState = state.installStatus()
        if (state.installStatus() == InstallStatus.DOWNLOADING)
        {
            val bytesDownloaded = state.bytesDownloaded()
            val totalBytesToDownload = state.totalBytesToDownload()
            // Percent as a Float: 3,500,000 of 7,000,000 bytes gives 50.0, rounded below to 50; a
            // zero total yields NaN, which Math.round turns into 0.
            val i = bytesDownloaded * 100.0f / totalBytesToDownload
            val progress =
                Math.round(i)

            // The format produces text such as "50%", since %% emits a literal percent sign.
            listener?.onResult(java.lang.String.format("%d%%", progress))


            logCountedMessage(progress, "DOWNLOADING ", "UPDATE")

        }
        else if (state.installStatus() == InstallStatus.DOWNLOADED)
        {

            // Hands the install banner string resource to the listener once the download has
            // finished.
            listener?.onPageSelected(R.string.feed_updatebanner_install)
            TimberLogger.logDebug("UPDATE", "DOWNLOADED2")

        }
    }

    fun unregisterUpdateListener()
    {
        // Does nothing when called before registerUpdateListener has created a manager.
        if (appUpdateManager != null && updateListener != null)
        {
            appUpdateManager!!.unregisterListener(updateListener!!)
        }
    }

    fun registerUpdateListener(activity: Activity)
    {
        // Replaces any manager from an earlier call, so a later unregisterUpdateListener detaches
        // only from this newest one.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        updateListener?.let { appUpdateManager?.registerListener(it) }
        // The info arrives asynchronously; until this callback runs, appUpdateInfo stays null and
        // installState keeps its previous value.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { info2: AppUpdateInfo ->
            setAppUpdateInfo(info2)
            setInstallState(info2.installStatus())
            // Availability and install status are checked separately, so one result can call
            // onClose from both checks.
            if (info2.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
            {
                listener?.onClose()
                TimberLogger.logDebug("UPDATE", "UPDATE_AVAILABLE")
            }

            if (info2.installStatus() == InstallStatus.DOWNLOADING)
            {
                listener?.onClose()
                // This info carries no byte counts, so progress shows as "?%" until
                // handleInstallState reports real numbers.
                listener?.onResult("?%")
                TimberLogger.logDebug("UPDATE", "DOWNLOADING ?%")

            }
            else if (info2.installStatus() == InstallStatus.DOWNLOADED)
            {
                listener?.onClose()
                listener?.onPageSelected(R.string.feed_updatebanner_install)
                TimberLogger.logDebug("UPDATE", "DOWNLOADED")

            }
        }
    }

    fun setAppUpdateInfo(appUpdateInfo: AppUpdateInfo?)
    {
        this.appUpdateInfo = appUpdateInfo
    }

    fun setInstallState(installState: Int)
    {
        this.installState = installState
    }

    fun getListener(): SettingsActivity.ActionListener?
    {
        return listener
    }

    init
    {
        listener = onButtonUpdateListener

    }

    fun completeOrStartUpdate(activity: Activity)
    {
        // A finished download is installed instead of starting another flow; the state comes from
        // the cached info or the latest state change.
        if (installState == InstallStatus.DOWNLOADED)
        {
            TimberLogger.logDebug("UPDATE", "appUpdateManager.completeUpdate")
            appUpdateManager?.completeUpdate()
        }
        else
        {
            TimberLogger.logDebug("UPDATE", "appUpdateManager.startUpdateFlowForResult")
            try
            {
                // If appUpdateManager is null the safe call skips everything, arguments included;
                // otherwise the info callback must already have run, or appUpdateInfo!! throws.
                // 34223 is the request code, and a SendIntentException is swallowed.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo!!,
                    AppUpdateType.FLEXIBLE,
                    activity,
                    34223
                )
            }
            catch (ignored: IntentSender.SendIntentException)
            {
            }
        }
    }


}
