/*
 * Click handler for the send button. It submits the toggled reasons and the optional note with a
 * null rating, then dismisses the popup.
 */
package gartevo.sketchar.feedback

import android.view.View
import android.widget.PopupWindow

import androidx.activity.ComponentActivity

import kotlin.jvm.internal.Lambda

import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.events.AnalyticsTracker

internal class SubmitFeedbackLambda(
    private val binding: DialogRatingScreenBinding,
    private val activity: ComponentActivity,
    private val analyticsHelper: AnalyticsTracker,
    private val whatsWrongToggles: ArrayList<String>,
    private val type: String,
    private val popupWindow: PopupWindow
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(it: View) {
        // Unlike CloseFeedbackLambda and AutoCloseRunnable, this does not check the list size, so
        // an empty reason list is still submitted.
        RatingDialogs.submitFeedback(
            activity,
            analyticsHelper,
            whatsWrongToggles,
            null,
            if (binding.tellUs.text.toString().isNotBlank()) binding.tellUs.text.toString() else null,
            type
        )
        popupWindow.dismiss()
    }
}
