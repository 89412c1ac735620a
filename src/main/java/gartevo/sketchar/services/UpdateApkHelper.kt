/*
 * Drives Google Play in-app updates, with their urgency taken from a Remote Config value. After a
 * successful config fetch, the constructor derives a priority for the installed versionCode,
 * registers a progress listener, requests AppUpdateInfo and passes it to UpdateInfoCallback, which
 * writes appUpdateInfo and installState back here. onUpdateClicked then starts the flexible flow
 * or installs a finished download, and destroy detaches the listener.
 */
package gartevo.sketchar.services

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.widget.TextView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.GsonBuilder
import gartevo.sketchar.R
import gartevo.sketchar.browser.Versions
import gartevo.sketchar.view.L

/**
 * The context must be an Activity, since it is cast to one for the config listener, the update
 * manager and the update flow.
 */
class UpdateApkHelper(context_: Context, button: TextView?) {

    var context: Context? = context_
    var appUpdateManager: AppUpdateManager? = null
    var installState = 0
    var appUpdateInfo: AppUpdateInfo? = null
    var updateListener: InstallStateUpdatedListener? = null
    var updateButton: TextView? = null

    init {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
        // Cached config values are reused for up to 3600 seconds before fetchAndActivate goes to
        // the network again.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(context as Activity) { task ->
            if (task.isSuccessful) {
                L.d("taggggg", "Config params updated: " + task.result)
                val json = FirebaseRemoteConfig.getInstance().getString("androidAppVersionsPriority")
                // Stays 0 if the JSON yields no Versions object or the package lookup fails, and
                // UpdateInfoCallback treats 0 as low priority.
                var updatePriority = 0
                try {
                    val versions: Versions? = GsonBuilder().create().fromJson(json, Versions::class.java)
                    context?.let {
                        val pInfo: PackageInfo =
                                it.packageManager.getPackageInfo(it.packageName, 0)
                        updatePriority = versions?.getUpdatePriority(pInfo.versionCode) ?: updatePriority
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                updateButton = button
                updateListener = InstallStateUpdatedListener { state ->
                    installState = state.installStatus()

                    if (installState == InstallStatus.DOWNLOADING) {
                        // Rounded whole percent, for example 512 of 2048 bytes gives 51200 / 2048
                        // = 25 and shows "25%".
                        val percent: Int = Math.round(state.bytesDownloaded() * 100.toFloat() / state.totalBytesToDownload())
                        updateButton?.let {
                            it.text = String.format("%d%%", percent)
                        }
                        L.d("UPDATE", "DOWNLOADING $percent")
                    } else if (installState == InstallStatus.DOWNLOADED) {
                        updateButton?.let {
                            it.setText(R.string.feed_updatebanner_install)
                        }
                        L.d("UPDATE", "DOWNLOADED2")
                    }
                }
                context?.let { activityContext ->
                    appUpdateManager = AppUpdateManagerFactory.create((activityContext) as Activity)
                    // The listener is registered before the info request, so it is in place before
                    // UpdateInfoCallback or onUpdateClicked can start a download.
                    updateListener?.let { listener ->
                        appUpdateManager?.registerListener(listener)
                    }
                    val appUpdateInfoTask: Task<AppUpdateInfo>? = appUpdateManager?.appUpdateInfo

                    appUpdateInfoTask?.let {
                        it.addOnSuccessListener(
                                UpdateInfoCallback(this, updatePriority, activityContext))
                    }

                }
            }
        }


    }

    fun onUpdateClicked(context: Context) {
        // A downloaded flexible update needs only completeUpdate to install. Otherwise the
        // flexible flow is started, and nothing happens if appUpdateInfo has not arrived yet.
        if (installState == InstallStatus.DOWNLOADED) {
            L.d("UPDATE", "appUpdateManager.completeUpdate")
            appUpdateManager!!.completeUpdate()
        } else {
            L.d("UPDATE", "appUpdateManager.startUpdateFlowForResult")
            try {
                // 34223 is the request code that the flow result carries back to the Activity, and
                // UpdateInfoCallback uses it too.
                appUpdateInfo?.let { info ->
                    appUpdateManager?.startUpdateFlowForResult(
                            info,
                            AppUpdateType.FLEXIBLE,
                            (context as Activity),
                            34223)
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }

    fun destroy() {
        updateListener?.let { listener ->
            appUpdateManager?.unregisterListener(listener)
        }
        // With the context cleared, the context?.let blocks in a still-pending config callback
        // skip creating the update manager.
        context = null
    }
}
