/*
 * Handles an AppUpdateInfo result from Play's in-app update API. It stores the info and its
 * install status on the AppUpdateHelper, logs the download stage, and then either completes an
 * update that has already finished downloading or starts a flexible update flow on the given
 * Activity.
 */
package gartevo.sketchar.services

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import android.app.Activity
import android.content.IntentSender
import gartevo.sketchar.base.TimberLogger

internal class AppUpdateInfoHandler(
    private val appUpdateHelper: AppUpdateHelper,
    private val context: Activity
) :
    Function1<AppUpdateInfo, Unit> {
    override operator fun invoke(appUpdateInfo: AppUpdateInfo)
    {
        appUpdateHelper.appUpdateInfo = appUpdateInfo
        appUpdateHelper.installState = appUpdateInfo.installStatus()
        if (appUpdateInfo.installStatus() == 2)
        {
            TimberLogger.logDebug("UPDATE", "DOWNLOADING ?%")
        }
        else if (appUpdateInfo.installStatus() == 11)
        {
            TimberLogger.logDebug("UPDATE", "DOWNLOADED")
        }

        // Checks the value just stored on the helper, so status 11, the branch above that logs
        // DOWNLOADED, leads to installing rather than a new flow.
        if (appUpdateHelper.installState == 11)
        {
            TimberLogger.logDebug("UPDATE", "appUpdateManager.completeUpdate")
            // Unlike the start branch, this one requires appUpdateManager to be set; a null
            // manager throws here.
            appUpdateHelper.appUpdateManager!!.completeUpdate()
        }
        else
        {
            TimberLogger.logDebug("UPDATE", "appUpdateManager.startUpdateFlowForResult ${appUpdateInfo}")
            try
            {
                // 34223 is the request code the flow's result returns with; a SendIntentException
                // from launching is swallowed, so the caller gets no sign the flow did not start.
                appUpdateHelper.appUpdateManager
                    ?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, context, 34223)
            }
            catch (ignored: IntentSender.SendIntentException)
            {
            }
        }
    }

}
