/*
 * Click handler for the popup's close control. It logs a feedback_close event, submits the toggled
 * reasons if there are any, and dismisses the popup.
 */
package gartevo.sketchar.feedback

import android.view.View
import android.widget.PopupWindow

import androidx.activity.ComponentActivity

import kotlin.jvm.internal.Lambda

import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.events.AnalyticsTracker

internal class CloseFeedbackLambda(
    private val analyticsHelper: AnalyticsTracker,
    private val whatsWrongToggles: ArrayList<String>,
    private val binding: DialogRatingScreenBinding,
    private val activity: ComponentActivity,
    private val type: String,
    private val popupWindow: PopupWindow
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(it: View) {
        analyticsHelper.trackSimpleEvent("feedback_close")
        if (whatsWrongToggles.size > 0) {
            // The rating is passed as null here, unlike in AutoCloseRunnable, and a blank note
            // becomes null.
            RatingDialogs.submitFeedback(
                activity,
                analyticsHelper,
                whatsWrongToggles,
                null,
                if (binding.tellUs.text.toString()
                        .isNotBlank()
                ) binding.tellUs.text.toString() else null,
                type
            )
        }
        // The popup is dismissed whether or not anything was submitted.
        popupWindow.dismiss()
    }
}
