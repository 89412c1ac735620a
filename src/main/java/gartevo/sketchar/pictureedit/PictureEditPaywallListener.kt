/*
 * Receives paywall outcomes for PictureEditActivity. On load, it saves the template in a coroutine
 * if access is granted; otherwise it posts a PictureEditTask to the main handler. A failed setup
 * hides the wait indicator, records diagnostic keys, logs an exception and posts an error toast.
 */
package gartevo.sketchar.pictureedit

import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.services.AnalyticsLogger

class PictureEditPaywallListener(private val activity: PictureEditActivity, private val onScreen: Boolean) : PaywallActivity.PaywallResultListener {
    override fun onLoaded(withMore: Boolean) {
        // withMore counts only together with the bought state. Each of the other two conditions
        // allows saving on its own.
        if ((withMore && NavigationHelper.boughtState.value) || activity.isFree() || (AppConstants.allLessonsIsFree && activity.getEditType() === PictureEditActivity.EditType.SKETCH)) {
            // lifecycleScope ties this IO coroutine to the activity, so the coroutine is cancelled
            // when the activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO){
                SaveTemplateCoroutine(
                    activity,
                    onScreen
                )(this)
            }
        } else {
            val mainHandler = activity.mainHandler
            mainHandler.post(PictureEditTask(activity, withMore, 0))
        }
    }

    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        if (!setupIsOk.isOk) {
            activity.hideWait()
            // Each analytics key is set only when mStoreSpecificAnalytics is non-null, and the
            // check is repeated for each call.
            if (activity.mStoreSpecificAnalytics != null) AnalyticsLogger.getInstance().setCustomBoolKey(
                "tokenLoaded",
                false
            )
            if (activity.mStoreSpecificAnalytics != null) AnalyticsLogger.getInstance().setCustomBoolKey(
                "isUnlocked",
                NavigationHelper.boughtState.value
            )
            if (activity.mStoreSpecificAnalytics != null) AnalyticsLogger.getInstance().setCustomBoolKey(
                "isAuthorised",
                AuthorisationHelper.isAuthorised()
            )
            if (activity.mStoreSpecificAnalytics != null) AnalyticsLogger.getInstance().setCustomIntKey(
                Hawk.get<Any>("extra_access_lvl") as Int,
                "EXTRA_ACCESS_LVL"
            )
            if (activity.mStoreSpecificAnalytics != null) AnalyticsLogger.getInstance().setCustomBoolKey(
                "isFree",
                activity.isFree()
            )
            if (activity.mStoreSpecificAnalytics != null) AnalyticsLogger.getInstance().setCustomBoolKey(
                "editType == EditType.SKETCH",
                activity.getEditType() === PictureEditActivity.EditType.SKETCH
            )
            TimberLogger.logException("ERRORIN3", RuntimeException("token check setup failed"))
            val mainHandler = activity.mainHandler
            // Action 2 of ActivityUiRunnable shows a short error toast.
            mainHandler.post(ActivityUiRunnable(activity, 2))
        }
    }

    override fun onDismiss() {

    }

}
