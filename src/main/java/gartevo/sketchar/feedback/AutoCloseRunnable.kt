/*
 * Runnable that closes the rating popup on a timer. When run, it may send the pending feedback
 * through RatingDialogs.submitFeedback, and then it always dismisses the popup. It reads the
 * rating from a shared Ref.IntRef and the same reason list that the click listeners fill, so it
 * sees their latest state at the moment it runs.
 */
package gartevo.sketchar.feedback

import android.widget.PopupWindow

import androidx.activity.ComponentActivity
import androidx.core.view.isVisible

import kotlin.jvm.internal.Ref

import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.events.AnalyticsTracker

class AutoCloseRunnable(
    private val analyticsHelper: AnalyticsTracker,
    private val binding: DialogRatingScreenBinding,
    private val whatsWrongToggles: ArrayList<String>,
    private val activity: ComponentActivity,
    private val selectedRate: Ref.IntRef,
    private val popupType: String,
    private val popupWindow: PopupWindow
) : Runnable {

    override fun run() {
        val binding = binding
        val whatsWrongToggles = whatsWrongToggles
        val activity = activity
        val analyticsHelper = analyticsHelper
        val selectedRate = selectedRate
        val popupType = popupType
        val popupWindow = popupWindow
        // ThanksRunnable shows thanksTitle right after it submits, so a visible title means the
        // feedback was already sent and must not be sent twice.
        val isThanks = binding.thanksTitle.isVisible
        // Nothing is sent when no reason was toggled, and a blank note is passed as null.
        if (!isThanks && whatsWrongToggles.size > 0) {
            RatingDialogs.submitFeedback(
                activity,
                analyticsHelper,
                whatsWrongToggles,
                selectedRate.element,
                if (binding.tellUs.text.toString()
                        .isNotBlank()
                ) binding.tellUs.text.toString() else null,
                popupType
            )
        }
        popupWindow.dismiss()
    }
}
