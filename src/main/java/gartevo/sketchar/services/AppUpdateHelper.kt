/*
 * Reads a priority version list from Firebase Remote Config once a fetch succeeds, checks it
 * against the installed version code, and then starts a Play in-app update check. The companion
 * functions do all the work and store their results in the mutable fields of the AppUpdateHelper
 * passed in, so each helper keeps one update manager, one install listener and the last install
 * status. onRemoteConfigFetched must run first, because it creates the manager and registers the
 * listener that later routes install progress into onInstallStateChanged.
 */
package gartevo.sketchar.services

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.browser.VersionList

class AppUpdateHelper(context_: Context) {

    companion object {
        /**
         * Does nothing when the fetch task failed, so the helper's fields stay as they were.
         */
        fun onRemoteConfigFetched(activity: Activity, helper: AppUpdateHelper, task: Task<Boolean>) {
            if (task.isSuccessful) {
                TimberLogger.logDebug("UpdateApkHelper", "Config params updated: ${task.result}")

                val jsonConfigContentPriority =
                    FirebaseRemoteConfig.getInstance().getString("androidAppVersionsPriority")
                val gson = GsonBuilder().create()
                // The parsed list may be null, and the safe call below then skips the version
                // check.
                val versionList = gson.fromJson(jsonConfigContentPriority, VersionList::class.java)

                try {
                    val packageInfo: PackageInfo =
                        activity.packageManager.getPackageInfo(activity.packageName, 0)
                    val versionCode = packageInfo.versionCode
                    // versionCode is the legacy integer code of the installed package. If the
                    // package is not found, the exception is only printed and the update check
                    // still continues.
                    versionList?.findNextUpdate(versionCode)

                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                // Detaches the previous listener from the previous manager before both are
                // replaced, so a second fetch does not leave an older listener registered.
                helper.updateListener?.let { helper.appUpdateManager?.unregisterListener(it) }
                helper.updateListener =
                    InstallStateUpdatedListener { state ->
                        onInstallStateChanged(helper, state)
                    }
                helper.appUpdateManager = AppUpdateManagerFactory.create(activity)
                if (helper.updateListener != null && helper.appUpdateManager != null)
                    helper.appUpdateManager?.registerListener(helper.updateListener!!)
                val appUpdateInfoTask: Task<AppUpdateInfo>? =
                    helper.appUpdateManager?.appUpdateInfo
                // The handler gets the helper and activity and runs only when the update info
                // query succeeds. No failure listener is attached here.
                appUpdateInfoTask?.addOnSuccessListener(AppUpdateInfoHandler(helper,activity))
            }
        }

        fun onInstallStateChanged(
            helper: AppUpdateHelper,
            state: InstallState,

            ) {
            // Stored for every reported status, not only the two that are logged below.
            helper.installState = state.installStatus()
            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                val bytesDownloaded: Long = state.bytesDownloaded()
                val totalBytes: Long = state.totalBytesToDownload()
                // Float math keeps the fraction, so 512 of 2048 bytes gives 25.0, which rounds to
                // 25.
                val percent = bytesDownloaded * 100.0f / totalBytes
                val percentage: Int = Math.round(percent)
                ComposeHelpers.logCountedMessage(percentage,"DOWNLOADING ","UPDATE")
            } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
                TimberLogger.logDebug("UPDATE", "DOWNLOADED2")
            }
        }
    }

    private var context: Context = context_
    var appUpdateManager:AppUpdateManager? = null
    var appUpdateInfo:AppUpdateInfo? = null
    private var updateListener: InstallStateUpdatedListener? = null
    var installState: Int = 0
}
