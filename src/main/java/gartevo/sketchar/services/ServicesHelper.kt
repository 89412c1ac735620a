/*
 * Groups app-wide helpers for Google Play, Firebase and Adapty in a companion object, so callers
 * use them without an instance. updateRemoteConfigParams starts loading each listed paywall,
 * installs the bundled fallback paywalls, then fetches and activates Remote Config, copies two
 * offer values into Hawk and signals the caller. initUpdateInfo builds an update manager,
 * registers updateListener on it and writes each reported install status into the shared
 * installState field. The other helpers install the security provider, launch the in-app review
 * flow, and send the FCM token for authorised users while a preference flag is unset.
 */
package gartevo.sketchar.services

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.preference.PreferenceManager

import com.adapty.Adapty
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.orhanobut.hawk.Hawk

import java.io.IOException
import java.io.InputStream

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.L

class ServicesHelper {
    companion object {
        /**
         * Set only in initUpdateInfo, so it stays null until that has run.
         */
        private var appUpdateManager: AppUpdateManager? = null
        var appUpdateInfo: AppUpdateInfo? = null

        @JvmField
        var ADAPTY_PAYWALL_ID = "main"

        @JvmField
        var ADAPTY_ONBOARDING_ID = "onboarding"

        @JvmField
        var ADAPTY_PAYWALL_ID_DISCOUNT = "discount"

        @JvmField
        var ADAPTY_PAYWALL_ID_COURSES = "courses"

        @JvmField
        var ADAPTY_PAYWALL_ID_TABBAR = "tabbar"

        @JvmField
        var ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN = "offer_after_main"

        @JvmField
        var ADAPTY_PAYWALL_ID_SPECIAL_PROMO = "special_promo"

        @JvmField
        var ADAPTY_PAYWALL_ID_PLAN_JUMP = "plan_jump"

        @JvmField
        var ADAPTY_PAYWALL_ID_PLAN_MAIN = "plan_main"

        @JvmField
        var ADAPTY_PAYWALL_ID_PLAN_BLOCKED_LESSON = "unlock_lessons"

        @JvmField
        var ADAPTY_PAYWALL_ID_PRO_BUTTON = "pro_button"

        @JvmField
        var ADAPTY_PAYWALL_ID_STARS = "stars_main"

        @JvmField
        var ADAPTY_PAYWALL_ID_CLOUD = "cloud_sync"

        val ADAPTY_PARAM_DESIGN = "new_design"
        val ADAPTY_PARAM_ONBRD_DESIGN = "new_onboarding_design"
        val ADAPTY_PAYWALL_SUCCESSFULL_ID = "adapty_paywall_successfull_id"
        /**
         * Holds the last InstallStatus code reported by a listener or by the update-info task, and
         * is 0 until one reports.
         */
        var installState = 0

        /**
         * Default listener; initUpdateInfo replaces it with an equivalent one before registering
         * that one with the manager.
         */
        var updateListener = InstallStateUpdatedListener { state: InstallState ->
            installState = state.installStatus()
            if (installState == InstallStatus.DOWNLOADING) {
                // Float division keeps the fraction, so 25,000,000 of 100,000,000 bytes gives 25.0
                // and prints 25; if the total is 0 the result is NaN, which Math.round turns into
                // 0.
                L.d(
                    "UPDATE",
                    "DOWNLOADING " + Math.round(state.bytesDownloaded() * 100f / state.totalBytesToDownload())
                )
            } else if (installState == InstallStatus.DOWNLOADED) {
                L.d("UPDATE", "DOWNLOADED2")
            }
        }

        /**
         * Creates a new manager on every call and registers the current updateListener on it, so
         * installState only follows real updates once this has run with an activity.
         */
        @JvmStatic
		private fun initUpdateInfo(activity: Activity) {
            //update
            updateListener = InstallStateUpdatedListener { state: InstallState ->
                installState = state.installStatus()
                if (installState == InstallStatus.DOWNLOADING) {
                    L.d(
                        "UPDATE",
                        "DOWNLOADING " + Math.round(state.bytesDownloaded() * 100f / state.totalBytesToDownload())
                    )
                } else if (installState == InstallStatus.DOWNLOADED) {
                    L.d("UPDATE", "DOWNLOADED2")
                }
            }

            appUpdateManager = AppUpdateManagerFactory.create(activity)
            appUpdateManager?.registerListener(updateListener)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            // Records the status once when the info arrives; later changes reach installState
            // through updateListener.
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                installState = appUpdateInfo.installStatus()
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                }
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
                    L.d(
                        "UPDATE",
                        "DOWNLOADING ?%"
                    )
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    L.d("UPDATE", "DOWNLOADED")
                }
            }
        }

        fun getUpdatePriority(currentAppVersion: Int, info: AppUpdateInfo): Int {
            return 0
        }

        /**
         * Reads the bundled fallback paywall JSON from assets as UTF-8 and passes it to Adapty,
         * which updateRemoteConfigParams does after starting the paywall loads.
         */
        fun loadAdaptyFallback(activity: Activity) {
            val json: String
            try {
                val inputStream: InputStream = activity.assets.open("adapty_paywall_fallback.json")
                val size: Int = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                json = String(buffer, Charsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
                // Returning here means Adapty's fallback is left as it was when the asset cannot
                // be read.
                return
            }
            Adapty.setFallbackPaywalls(json)
        }

        /**
         * Updates the security provider through Google Play services if needed; both failure kinds
         * are only logged, so the caller carries on either way.
         */
        @JvmStatic
        fun providerInstall(activity: Context) {
            try {
                ProviderInstaller.installIfNeeded(activity)
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun rateInStore(activity: Activity) {
            // The review flow is launched only after the request for review info succeeds; a
            // failed request shows the error toast, and the result of the launch is ignored.
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val review_info = task.result
                    val flow = manager.launchReviewFlow(activity, review_info)
                    flow.addOnCompleteListener { result: Task<Void?>? -> }
                } else {
                    Toast.makeText(
                        activity,
                        R.string.error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        @JvmStatic
        fun sendFirebaseTokenIfNeeded(context: Context, sketchARApi: SketchARApi) {
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            L.d("FCM", "FCM sendFirebaseTokenIfNeeded")
            // Nothing happens when the flag is already true or the user is not authorised, so no
            // token request is made in either case.
            if (!sharedPrefs.getBoolean("pref_fcm_token_sent", false)
                && AuthorisationHelper.isAuthorised()
            ) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // Nothing is sent on failure, so a later call tries again while the flag
                        // stays false.
                        L.w("FCM", "getInstanceId failed")
                    } else {
                        val token = task.result
                        L.d("FCM", "FCM token got $token")
                        // TokenSentCallback receives both the token and the preferences, so its
                        // handling decides what happens once the server replies.
                        sketchARApi.fetchSettings(token, TokenSentCallback(token, sharedPrefs))
                    }
                }
            }
        }

        @JvmStatic
        fun updateRemoteConfigParams(activity: Activity, onEndLostener: () -> Unit) {
            // Each load starts with an empty callback and is not awaited, so onEndLostener never
            // waits for paywalls; the tabbar and cloud ids are not requested here.
            PaywallFragment.loadPaywall(ADAPTY_ONBOARDING_ID) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_COURSES) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_DISCOUNT) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_SPECIAL_PROMO) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_PLAN_MAIN) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_PLAN_JUMP) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_PLAN_BLOCKED_LESSON) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_PRO_BUTTON) { }
            PaywallFragment.loadPaywall(ADAPTY_PAYWALL_ID_STARS) { }
            loadAdaptyFallback(activity)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds((if (BaseApplication.DEBUG) 0 else 3600).toLong())
                .build()
            // The settings update runs asynchronously and is not awaited before fetchAndActivate
            // starts.
            remoteConfig.setConfigSettingsAsync(configSettings)
            // The completion listener is bound to the activity and is dropped if the activity
            // stops. The cancel and failure listeners are not bound to it. onEndLostener is
            // invoked once: by the completion listener on success, else by the cancel or failure
            // listener.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity) { task ->
                    if (task.isSuccessful) {
                        // The result is true when the fetch activated new values, and false when
                        // the active values were already current.
                        val updated = task.result
                        L.d("taggggg", "Config params updated: $updated")
                        // FBConfig is given the just-activated values before the two offer
                        // settings are copied.
                        FBConfig.init(FirebaseRemoteConfig.getInstance())
                        // Both settings are stored in Hawk for code that reads them there; getLong
                        // returns 0 for a key Remote Config does not define.
                        Hawk.put(
                            "show_offer_every_session",
                            FirebaseRemoteConfig.getInstance().getLong("show_offer_every_session")
                        )
                        Hawk.put(
                            "stop_offer_shown_after_session",
                            FirebaseRemoteConfig.getInstance()
                                .getLong("stop_offer_shown_after_session")
                        )

                        onEndLostener.invoke()
                    }
                }
                .addOnCanceledListener {
                    L.d("zerocheck", "0.1")
                    onEndLostener.invoke()
                }
                .addOnFailureListener {
                    L.d("zerocheck", "0.2")
                    onEndLostener.invoke()
                }
        }
    }
}
