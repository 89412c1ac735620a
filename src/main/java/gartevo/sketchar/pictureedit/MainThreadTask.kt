/*
 * A Runnable posted to the main handler that picks its action from kind, using enabled as that
 * action's flag. Kind 0 reports a failed token check: it hides the wait indicator, records
 * analytics keys, logs an exception and shows the no-internet alert. Kind 1 hides the wait
 * indicator, passes the flag to debugFlipState and clears temp files; SaveProjectContinuation
 * posts it when the project is not unlocked. Any other kind, such as 2 from SaveTemplateCallback,
 * sets onScreenClicked to the flag.
 */
package gartevo.sketchar.pictureedit

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.services.AnalyticsLogger

class MainThreadTask(
    private val activity: PictureEditActivityV2,
    private val enabled: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
            when (kind) {
            0 -> {

                activity.hideWait()
                // Each key is set only when mStoreSpecificAnalytics is non-null; here enabled is
                // written as tokenLoaded.
                if (activity.mStoreSpecificAnalytics != null){
                    AnalyticsLogger.getInstance().setCustomBoolKey( "tokenLoaded", enabled);
                }
                if (activity.mStoreSpecificAnalytics != null){
                    AnalyticsLogger.getInstance().setCustomBoolKey( "isUnlocked", NavigationHelper.boughtState.value as Boolean);
                }
                if (activity.mStoreSpecificAnalytics != null){
                    AnalyticsLogger.getInstance().setCustomBoolKey( "isAuthorised", AuthorisationHelper.isAuthorised());
                }
                if (activity.mStoreSpecificAnalytics != null){
                    AnalyticsLogger.getInstance().setCustomIntKey( Hawk.get<Any>("extra_access_lvl") as Int, "EXTRA_ACCESS_LVL");
                }

                if (activity.mStoreSpecificAnalytics != null){
                    AnalyticsLogger.getInstance().setCustomBoolKey( "isFree", activity.isFree);
                }

                if (activity.mStoreSpecificAnalytics != null){
                    AnalyticsLogger.getInstance().setCustomBoolKey( "editType == EditType.SKETCH", activity.editType == PictureEditActivityV2.EditType.SKETCH);
                }
                TimberLogger.logException("ERRORIN3", RuntimeException("token check failed"));
                activity.alertError(R.string.alert_message_no_internet)
            }
            1 -> {

                activity.hideWait()
                activity.debugFlipState(enabled)
                activity.clearTempFiles()
            }
            else -> {
                activity.onScreenClicked = enabled
            }
        }
    }
}
