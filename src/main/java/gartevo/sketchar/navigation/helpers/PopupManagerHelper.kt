/*
 * Chooses at most one popup per showPopup call by asking PopupManager for an integer code and
 * mapping it to a rating dialog, a paywall, a navigation action or a confetti burst. A one-shot
 * onResumeFromPopup flag, set by markResumeFromPopup, makes the next showPopup call skip selection
 * entirely and clear the flag. clearPopupManager drops the manager, after which every call
 * resolves to code -1 and shows nothing. The companion functions build the two rating dialogs and
 * record a screen view before checking whether the activity is finishing.
 */
package gartevo.sketchar.navigation.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.feedback.RatingDialogs
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.NavigationEventHandler
import gartevo.sketchar.onecategory.ConfettiRunnable
import java.util.Random

class PopupManagerHelper(
    private val context: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val mainHandler: Handler = Handler(Looper.getMainLooper()),
    internal val contentResolver: NavigationEventHandler
) {

    /**
     * Nullable so clearPopupManager can release it; the safe call in showPopup then yields -1.
     */
    private var popupManager: PopupManager? = PopupManager(context)

    private var onResumeFromPopup = false

    fun clearPopupManager() {
        popupManager = null
    }

    /**
     * Call this before a popup takes the user away, so the return to the activity does not
     * immediately select another popup.
     */
    fun markResumeFromPopup() {
        onResumeFromPopup = true
    }

    fun showPopup(activity: BaseBaseActivity) {
        if (!onResumeFromPopup) {
            // A null manager maps to -1, the same code as 'nothing selected'.
            val popupType = popupManager?.selectPopup() ?: -1

            // Codes not matched below, such as 3 or 5, fall into the empty else branch and show
            // nothing.
            when (popupType) {
                -1 -> {
                    logDebug("popupType","$popupType none")
                }

                0 -> {
                    logDebug("popupType","$popupType rate")
                    // Launched in the activity's lifecycle scope, so the work is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch {
                        showRateFeedback(activity, this@PopupManagerHelper)
                    }
                }

                4 -> {
                    logDebug("popupType","$popupType pay")
                    activity.lifecycleScope.launch {
                        val paywallPlacement = 7
                        contentResolver.handleNavigationEvent(NavAction.Paywall(paywallPlacement))
                    }
                }

                1 -> {
                    logDebug("popupType","$popupType free lesson")
                    activity.lifecycleScope.launch {
                        contentResolver.handleNavigationEvent(NavAction.DareToChoose)
                    }
                }

                7 -> {
                    logDebug("popupType","$popupType rating")
                    // Delayed 500 ms on the helper's main-thread handler; the isFinishing check
                    // inside showRateFeedback covers an activity that closes during the wait.
                    mainHandler.postDelayed(Runnable {
                        showRateFeedback(activity, this@PopupManagerHelper)
                    }, 500)
                }

                8 -> {
                    logDebug("popupType","$popupType wrong")
                    mainHandler.postDelayed(Runnable {
                        showWhatsWrongFeedback(activity, this@PopupManagerHelper)
                    }, 500)
                }

                9 -> {
                    logDebug("popupType","$popupType congrats")
                    // 0..30 is inclusive, so 31 confetti runnables are posted, each with a random
                    // delay of 0–999 ms, spreading the burst over about one second.
                    for (i in 0..30)
                        activity.mainHandler.postDelayed(
                            ConfettiRunnable(
                                activity,
                                1
                            ), Random().nextInt(1000).toLong()
                        )
                }

                6 -> {
                    logDebug("popupType","$popupType result")
                    // the drawing's result that the AR screen left (its video, or a photo to take); the open clears it
                    activity.lifecycleScope.launch {
                        contentResolver.navigationActions.openResultTimelapse()
                    }
                }

                2 -> {
                    logDebug("popupType","$popupType news")
                    activity.lifecycleScope.launch {
                        OpenNewsPopup(this@PopupManagerHelper)
                    }
                }

                10 -> {
                    logDebug("popupType","$popupType streak")
                    activity.lifecycleScope.launch {
                        contentResolver.handleNavigationEvent(NavAction.Invite)
                    }
                }

                else -> {
                }
            }
        } else {
            // Clearing here means only the single call right after markResumeFromPopup is skipped.
            onResumeFromPopup = false
            logDebug("popupType","returned from popup")
        }
    }

    companion object {
        fun showWhatsWrongFeedback(activity: BaseBaseActivity, helper: PopupManagerHelper) {
            // The screen view is tracked even when the activity is finishing and no dialog
            // appears.
            helper.analyticsHelper.trackScreenView("whatswrong_screen")
            if (activity.isFinishing.not()) {
                val ratingTitle = activity.getString(R.string.custdev_rating_whatswrong)
                val whatsWrongStub = activity.getString(R.string.custdev_rating_didnt_finished)

                RatingDialogs.showRatingPopup(
                    activity = activity,
                    analyticsHelper = helper.analyticsHelper,
                    popuptype = "whats_wrong",
                    title = ratingTitle,
                    subtitle = whatsWrongStub,
                    firstQuestion = false,
                    onClosedListener = {},
                )
            }
        }

        fun showRateFeedback(activity: BaseBaseActivity, helper: PopupManagerHelper) {
            helper.analyticsHelper.trackScreenView("rate_screen")
            if (activity.isFinishing.not()) {
                val ratingTitle =
                    activity.resources.getString(R.string.custdev_rating_title)
                val whatsWrongStub = activity.getString(R.string.custdev_rating_whatswrong)

                // The whats-wrong string, used as the title of the other dialog, is reused here as
                // the second text argument; the trailing empty lambda is the close listener.
                RatingDialogs.showRatingPopup(activity,
                    helper.analyticsHelper,
                    "feedback_rate",
                    ratingTitle,
                    whatsWrongStub,
                    true,
                ) {}
            }
        }
    }
}
