/*
 * Reacts to paywall outcomes for the V2 edit activity. A failed setup hides the wait indicator,
 * records diagnostic keys and posts a UI runnable. A loaded paywall either continues saving the
 * project or hands the outcome to a main-thread task.
 */
package gartevo.sketchar.pictureedit

import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.services.AnalyticsLogger

class PaywallCallback(
    private val activity: PictureEditActivityV2,
    private val onScreen: Boolean
) : PaywallActivity.PaywallResultListener {

    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        // Only the failure path does anything here, and a successful setup leaves the work to
        // onLoaded.
        if (!setupIsOk.isOk) {
            activity.hideWait()
            // Each key is written only while the activity holds store-specific analytics, and the
            // check is repeated before every key.
            if (activity.mStoreSpecificAnalytics != null) {
                AnalyticsLogger.getInstance().setCustomBoolKey("tokenLoaded", false)
            }
            if (activity.mStoreSpecificAnalytics != null) {
                AnalyticsLogger.getInstance().setCustomBoolKey("isUnlocked", NavigationHelper.boughtState.value)
            }
            if (activity.mStoreSpecificAnalytics != null) {
                AnalyticsLogger.getInstance().setCustomBoolKey("isAuthorised", AuthorisationHelper.isAuthorised())
            }
            if (activity.mStoreSpecificAnalytics != null) {
                AnalyticsLogger.getInstance().setCustomIntKey(Hawk.get<Any?>("extra_access_lvl") as Int, "EXTRA_ACCESS_LVL")
            }
            if (activity.mStoreSpecificAnalytics != null) {
                AnalyticsLogger.getInstance().setCustomBoolKey("isFree", activity.isFree)
            }
            if (activity.mStoreSpecificAnalytics != null) {
                AnalyticsLogger.getInstance().setCustomBoolKey(
                    "editType == EditType.SKETCH",
                    activity.editType == PictureEditActivityV2.EditType.SKETCH
                )
            }
            // This exception is logged whether or not analytics are present.
            TimberLogger.logException("ERRORIN3", RuntimeException("token check setup failed"))
            activity.mainHandler.post(PictureEditV2UiRunnable(activity, 4))
        }
    }

    override fun onLoaded(loaded: Boolean) {
        // This reads as (loaded and bought) or free or (all lessons free and a sketch edit). For
        // example, a paywall that failed to load still continues when the activity is free.
        if (loaded && NavigationHelper.boughtState.value || activity.isFree ||
            AppConstants.allLessonsIsFree && activity.editType == PictureEditActivityV2.EditType.SKETCH
        ) {
            // The save continuation runs in the activity's lifecycle scope, so it is cancelled
            // with that lifecycle, and it receives onScreen unchanged.
            activity.lifecycleScope.launch { activity.saveProjectContinuation(onScreen) }
            return
        }
        // In every other case the loaded flag goes to a main-thread task in mode 0.
        activity.mainHandler.post(MainThreadTask(activity, loaded, 0))
    }

    override fun onDismiss() {
    }
}
