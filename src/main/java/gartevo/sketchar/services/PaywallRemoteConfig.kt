/*
 * Keeps app-wide state in a companion: paywall placement id strings, fixed parameter names, a
 * prefetch flag, and helpers for the Play review flow and Firebase Remote Config.
 * fetchRemoteConfig applies fetch settings, then runs fetchAndActivate and invokes the caller's
 * callback on success, cancel or failure. requestReview chains the review request into launching
 * the review flow and only logs the result. onInstallStateChanged records the latest install
 * status and logs download progress.
 */
package gartevo.sketchar.services

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import gartevo.sketchar.account.compose.logCountedMessage
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.TimberLogger

class PaywallRemoteConfig
{
    companion object
    {
        private var updateListener = InstallStateUpdatedListener { onInstallStateChanged(it) }
        private var appUpdateManager: AppUpdateManager? = null
        private var installState = 0
        private var appUpdateInfo: AppUpdateInfo? = null

        fun onInstallStateChanged(state: InstallState)
        {

            installState = state.installStatus()
            if (state.installStatus() == 2)
            {
                // Same arithmetic as the update helper: 1,000 of 4,000 bytes gives 25.0, rounded
                // to 25; a zero total gives NaN, which Math.round turns into 0.
                val i = state.bytesDownloaded() * 100.0f / state.totalBytesToDownload()
                val progress = Math.round(i)
                logCountedMessage(progress, "DOWNLOADING ", "UPDATE")

            }
            else if (state.installStatus() == 11)
            {

                TimberLogger.logDebug("UPDATE", "DOWNLOADED2")

            }
        }

        // Declared var, so any code can reassign these ids at runtime; nothing here validates
        // them.
        var ADAPTY_PAYWALL_ID = "main"
        var ADAPTY_ONBOARDING_ID = "onboarding"
        var ADAPTY_PAYWALL_ID_DISCOUNT = "discount"
        var ADAPTY_PAYWALL_ID_LEARN_MAIN = "learn_main"
        var ADAPTY_PAYWALL_ID_TABBAR = "tabbar"
        var ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN =
            "offer_after_main"
        var ADAPTY_PAYWALL_ID_SPECIAL_PROMO = "special_promo"

        var ADAPTY_PAYWALL_ID_PLAN_MAIN = "learn_plan"
        var ADAPTY_PAYWALL_ID_PRO_BUTTON = "pro_button"
        var ADAPTY_PAYWALL_ID_STARS = "stars_main"
        var ADAPTY_PAYWALL_ID_CLOUD = "cloud_sync"
        var ADAPTY_PAYWALL_ID_CANVAS = "canvas_features"

        var ADAPTY_PAYWALL_ID_LESSON = "learn_lesson"

        var ADAPTY_PAYWALL_ID_COURSE = "learn_course"
        var ADAPTY_PAYWALL_ID_SUGGESTED = "learn_suggested_lesson"
        var ADAPTY_PAYWALL_ID_FEATURED_BANNER = "learn_featured_banner"
        var ADAPTY_PAYWALL_ID_ONBOARDING_OFFER = "onboarding_offer"
        var ADAPTY_PAYWALL_ID_CHALLENGES_ARCHIVE = "challenges_archive"

        private val ADAPTY_PARAM_DESIGN =
            "new_design"
        private val ADAPTY_PARAM_ONBRD_DESIGN =
            "new_onboarding_design"
        private val ADAPTY_PARAM_GIFT_BOX_DESIGN = "gift_box_offer"
        private val ADAPTY_PAYWALL_SUCCESSFULL_ID =
            "adapty_paywall_successfull_id"
        // Starts false in each process; markPaywallsPrefetched is the only setter here and nothing
        // resets it.
        private var paywallsPrefetched = false

        fun requestReview(activity: Activity)
        {
            val context = activity.applicationContext
            // Prefers the application context and falls back to the activity only if that is null.
            val manager: ReviewManager =
                ReviewManagerFactory.create(context ?: activity)
            val task = manager.requestReviewFlow()
            task.addOnCompleteListener { task2: Task<ReviewInfo> ->
                if (!task2.isSuccessful) return@addOnCompleteListener
                val reviewInfo: ReviewInfo = task2.getResult()
                // launchReviewFlow takes the Activity itself, not the application context used to
                // create the manager.
                val urlTask: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)

                urlTask.addOnCompleteListener { task3: Task<Void> ->
                    TimberLogger.logDebug(
                        "repeatMainSettings24",
                        "requestReview finished " + task3.isSuccessful()
                    )
                }


            }
        }

        fun fetchRemoteConfig(activity: BaseBaseActivity, onEndLostener: () -> Unit)
        {
            val firebaseRemoteConfigSingleton = FirebaseRemoteConfig.getInstance()
            val builder: FirebaseRemoteConfigSettings.Builder = FirebaseRemoteConfigSettings.Builder()
            // Debug builds may fetch on every call; other builds use 60 * 60 = 3600 seconds, so a
            // fetch within an hour of the last one is served from cache.
            val minimumFetchIntervalInSeconds =
                if (BaseApplication.DEBUG) 0L else 60 * 60.toLong()
            builder.setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds)
            val configSettings: FirebaseRemoteConfigSettings = builder.build()
            // Not awaited; fetchAndActivate starts right after the settings call is issued.
            firebaseRemoteConfigSingleton.setConfigSettingsAsync(configSettings)
            // The complete listener is bound to the activity, so success is dropped if the
            // activity stops first; on failure or cancel the task is not successful, so only
            // EndCallbackListener runs the callback, once.
            firebaseRemoteConfigSingleton.fetchAndActivate()
                .addOnCompleteListener(activity) { task ->
                    if (task.isSuccessful)
                    {
                        onEndLostener()
                    }
                }
                .addOnCanceledListener(EndCallbackListener(onEndLostener))
                .addOnFailureListener(EndCallbackListener(onEndLostener))
        }

        fun markPaywallsPrefetched()
        {
            paywallsPrefetched = true
        }

        val paramDesign: String
            get()
            {
                return ADAPTY_PARAM_DESIGN
            }

        val paywallSuccessfulId: String
            get()
            {
                return ADAPTY_PAYWALL_SUCCESSFULL_ID
            }

        val isPaywallsPrefetched: Boolean
            get()
            {
                return paywallsPrefetched
            }
    }

}
