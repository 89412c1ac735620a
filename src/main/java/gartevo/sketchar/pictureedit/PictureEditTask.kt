/*
 * Runs one of three follow-ups on the edit activity, chosen by mode, and flag means something
 * different in each. Mode 0 reports a failed token check through analytics and shows a no-internet
 * alert. Mode 1 opens the paywall, and any other mode saves the result.
 */
package gartevo.sketchar.pictureedit

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.services.AnalyticsLogger

class PictureEditTask(private val activity: PictureEditActivity, private val flag: Boolean, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                activity.hideWait()
                // Each key is written only when the activity holds store-specific analytics, and
                // in this mode flag is recorded as tokenLoaded.
                if (activity.mStoreSpecificAnalytics != null) {
                    AnalyticsLogger.getInstance().setCustomBoolKey("tokenLoaded", flag)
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
                    AnalyticsLogger.getInstance().setCustomBoolKey("isFree", activity.isFree())
                }
                if (activity.mStoreSpecificAnalytics != null) {
                    AnalyticsLogger.getInstance().setCustomBoolKey(
                        "editType == EditType.SKETCH",
                        activity.getEditType() == PictureEditActivity.EditType.SKETCH
                    )
                }
                // This is logged unconditionally, before the user sees the alert.
                TimberLogger.logException("ERRORIN3", RuntimeException("token check failed"))
                activity.alertError(R.string.alert_message_no_internet)
            }
            1 -> {
                activity.hideWait()
                // In this mode flag is stored as the on-screen choice before the paywall opens.
                activity.setOnScreenClicked(flag)
                activity.openPaywall()
            }
            else -> {
                // AI portrait edits upload feedback before saving, and every other edit type goes
                // straight to saveResult with flag.
                if (activity.getEditType() == PictureEditActivity.EditType.AIPORTRAIT) {
                    activity.uploadFeedback()
                }
                activity.saveResult(flag)
            }
        }
    }
}
