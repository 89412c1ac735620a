/*
 * Checks Google Play for a newer build and drives an update banner, but only when
 * BaseActivity.isPlayVersion is true. The init block fetches remote config, parses the
 * "androidAppVersionsPriority" JSON into Versions and takes the priority for the installed
 * versionCode. It then creates the AppUpdateManager, registers a progress listener and requests
 * update info. From that info and the priority it either shows the banner for a flexible update or
 * starts an immediate update. onUpdateClicked reads installState and appUpdateInfo, which those
 * async callbacks fill in, so a click before the info task succeeds does nothing beyond logging.
 */
package gartevo.sketchar.main

import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.GsonBuilder
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.browser.Versions
import gartevo.sketchar.view.L

/**
 * Both constructor parameters are used only inside the init callbacks; activity is cast to
 * BaseActivity there and in onUpdateClicked, so it must be one.
 */
class UpdateApkHelper(activity: Context, button: TextView?) {

    /**
     * Stays null until the remote config fetch succeeds, and every UI change checks it first, so
     * passing a null button only disables the banner.
     */
    var updateButton: TextView? = null
    var updateListener: InstallStateUpdatedListener? = null
    var appUpdateManager: AppUpdateManager? = null
    var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Latest InstallStatus reported by the listener or the info task; it starts at 0 until either
     * reports.
     */
    var installState = 0

    /**
     * A click completes an already downloaded update, or starts a flexible update using the stored
     * appUpdateInfo.
     */
    fun onUpdateClicked(activity: Context) {
        /************************* UPDATE APK ******************************* */
        if (installState == InstallStatus.DOWNLOADED) {
            // The update is already downloaded: install it.
            L.d("UPDATE", "appUpdateManager.completeUpdate")
            // Reached only after installState has been set to DOWNLOADED by the listener or by the
            // info task.
            appUpdateManager!!.completeUpdate()
        } else {
            // start the flexible update flow
            try {
                L.d("UPDATE", "appUpdateManager.startUpdateFlowForResult")
                // If the info task has not succeeded yet, appUpdateInfo is null and no flow is
                // started.
                appUpdateInfo?.let { info ->
                    appUpdateManager?.startUpdateFlowForResult(
                        info,
                        AppUpdateType.FLEXIBLE,
                        activity as BaseActivity<*>,
                        34223
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
        /************************* UPDATE APK ******************************* */
    }

    init {
        // On non-Play builds nothing below runs, so the manager, info and button fields stay null.
        if (BaseActivity.isPlayVersion) {
            /************************* REMOTE CONFIG ******************************* */
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600).build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            val task: com.google.android.gms.tasks.Task<Boolean> =
                mFirebaseRemoteConfig.fetchAndActivate()
            // The completion callback is registered with the activity as its scope; everything
            // after this point runs only when fetchAndActivate succeeds.
            task.addOnCompleteListener((activity as BaseActivity<*>)) { task ->
                if (task.isSuccessful) {
                    L.d(
                        "taggggg",
                        "Config params updated: " + task.result
                    )
                    // A null result from Gson leaves the priority at 0 through the elvis operator
                    // below.
                    val jsonString: String = FirebaseRemoteConfig.getInstance().getString("androidAppVersionsPriority")
                    val gson = GsonBuilder().create()
                    val ver = gson.fromJson(jsonString, Versions::class.java)
                    var currentInt = 0 //no priority
                    try {
                        val pInfo: PackageInfo = activity.packageManager.getPackageInfo(
                            activity.getPackageName(), 0
                        )
                        // The priority picks the path later: for example 5 leads to the immediate
                        // flow, and 2 leads to the flexible banner.
                        currentInt = ver?.getUpdatePriority(pInfo.versionCode) ?: currentInt
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    /************************* UPDATE APK ******************************* */
                    this.updateButton = button
                    // Create a listener to track request state updates.
                    updateListener =
                        InstallStateUpdatedListener { state -> // (Optional) Provide a download progress bar.
                            installState = state.installStatus()
                            // Progress is a rounded percentage: 2,500,000 of 10,000,000 bytes
                            // gives 25.0f, which rounds to 25 and is shown as "25%".
                            if (installState == InstallStatus.DOWNLOADING) {
                                val bytesDownloaded: Long = state.bytesDownloaded()
                                val totalBytes: Long = state.totalBytesToDownload()
                                val progress: Int = Math.round(bytesDownloaded * 100f / totalBytes)
                                if (updateButton != null) {
                                    updateButton?.setText(String.format("%d%%", progress))
                                }
                                L.d("UPDATE", "DOWNLOADING $progress")
                            } else if (installState == InstallStatus.DOWNLOADED) {
                                if (updateButton != null) {
                                    // Once the label switches to install, the next click reaches
                                    // completeUpdate in onUpdateClicked.
                                    updateButton?.setText(R.string.feed_updatebanner_install)
                                }
                                L.d("UPDATE", "DOWNLOADED2")
                            }
                        }
                    // Creates instance of the manager.
                    appUpdateManager =
                        AppUpdateManagerFactory.create(activity)

                    // Before starting an update, register a listener for updates.
                    if (appUpdateManager != null) {
                        // The listener is registered before any flow starts, so status changes
                        // from flows started later reach it.
                        appUpdateManager?.registerListener(updateListener!!)
                    }

                    // Requests the current update info.
                    var appUpdateInfoTask: com.google.android.gms.tasks.Task<AppUpdateInfo>? =
                        null
                    if (appUpdateManager != null) {
                        appUpdateInfoTask = appUpdateManager?.getAppUpdateInfo()
                    }

                    // Checks whether the platform allows the specified type of update.
                    appUpdateInfoTask?.addOnSuccessListener { result: AppUpdateInfo ->
                        appUpdateInfo = result
                        // Seeding installState from the current info lets a download finished in
                        // an earlier session be installed on the first click.
                        installState = appUpdateInfo!!.installStatus()
                        if (appUpdateInfo!!.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            // Priorities 0–3 with flexible allowed show the banner, and 4 or more
                            // with immediate allowed start the immediate flow. Any other
                            // combination, such as priority 2 when flexible is not allowed,
                            // changes nothing.
                            if (appUpdateInfo!!.isUpdateTypeAllowed(
                                    AppUpdateType.FLEXIBLE
                                ) && currentInt < 4
                            ) {
                                // Show the update banner.
                                if (updateButton != null) {
                                    updateButton?.setVisibility(View.VISIBLE)
                                    L.d("UPDATE", "UPDATE_AVAILABLE")
                                    // The button's parent is treated as the banner container and
                                    // is shown together with the button.
                                    val parent: View =
                                        updateButton?.getParent() as View
                                    parent.visibility = View.VISIBLE
                                }
                            } else if (appUpdateInfo!!.isUpdateTypeAllowed(
                                    AppUpdateType.IMMEDIATE
                                ) && currentInt > 3
                            ) {
                                // The immediate flow starts right away with the fetched result,
                                // with no user click.
                                try {
                                    appUpdateManager?.startUpdateFlowForResult(
                                        // Pass the intent that is returned by 'getAppUpdateInfo()'.
                                        result,

                                        // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                                        AppUpdateType.IMMEDIATE,

                                        // The current activity making the update request.
                                        activity as BaseActivity<*>,

                                        // Include a request code to later monitor this update request.
                                        34223)
                                } catch (e: IntentSender.SendIntentException) {
                                    e.printStackTrace()
                                }

                            }
                        } else {
                            // When no update is available, the whole banner container is hidden.
                            L.d("UPDATE", "UPDATE_AVAILABLE 1")
                            if (updateButton != null) {
                                val parent: View =
                                    updateButton?.getParent() as View
                                parent.visibility = View.GONE
                            }
                        }
                        // This status check runs after the availability branch and can show the
                        // banner again for a download already in progress or finished.
                        if (appUpdateInfo!!.installStatus() == InstallStatus.DOWNLOADING) {
                            // An update is already downloading: show the banner.
                            if (updateButton != null) {
                                val parent: View =
                                    updateButton?.getParent() as View
                                parent.visibility = View.VISIBLE
                                updateButton?.setVisibility(View.VISIBLE)
                                // "?%" is a placeholder until the listener reports real byte
                                // counts.
                                updateButton?.setText("?%")
                            }
                            L.d("UPDATE", "DOWNLOADING ?%")
                        } else if (appUpdateInfo!!.installStatus() == InstallStatus.DOWNLOADED) {
                            if (updateButton != null) {
                                val parent: View =
                                    updateButton?.getParent() as View
                                parent.visibility = View.VISIBLE
                                updateButton?.setVisibility(View.VISIBLE)
                                // Same install label the listener sets, so the next click calls
                                // completeUpdate.
                                updateButton?.setText(R.string.feed_updatebanner_install)
                            }
                            L.d("UPDATE", "DOWNLOADED")
                        }
                    }
                    /************************* UPDATE APK ******************************* */
                }
            }
        }
    }
}
