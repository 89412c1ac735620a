package gartevo.sketchar.services

import android.app.Activity
import android.content.IntentSender
import gartevo.sketchar.base.Logger2

internal class AppUpdateInfoHandler(
    private val appUpdateHelper: AppUpdateHelper,
    private val context: Activity
) :
    Function1<com.google.android.play.core.appupdate.a_2, Unit> {
    override operator fun invoke(appUpdateInfo: com.google.android.play.core.appupdate.a_2)
    {
        appUpdateHelper.setAppUpdateInfo(appUpdateInfo)
        // Overwritten from this info, so the check below sees the freshly fetched status.
        appUpdateHelper.setInstallState(appUpdateInfo.b)
        if (appUpdateInfo.b == 2)
        {
            Logger2.logDebug("UPDATE", "DOWNLOADING ?%")
        }
        else if (appUpdateInfo.b == 11)
        {
            Logger2.logDebug("UPDATE", "DOWNLOADED")
        }

        // Status 11 goes the way logged as completeUpdate; any other status goes the way logged as
        // startUpdateFlowForResult.
        if (appUpdateHelper.getInstallState() == 11)
        {
            Logger2.logDebug("UPDATE", "appUpdateManager.completeUpdate")
            // Requires the helper's manager to be set; otherwise !! throws.
            appUpdateHelper.getAppUpdateManager()!!.a()
        }
        else
        {
            Logger2.logDebug("UPDATE", "appUpdateManager.startUpdateFlowForResult ${appUpdateInfo}")
            // SendIntentException is caught and dropped; other exceptions still propagate.
            try
            {
                appUpdateHelper.getAppUpdateManager()
                    ?.d(appUpdateInfo, context)
            }
            catch (ignored: IntentSender.SendIntentException)
            {
            }
        }
    }

}
