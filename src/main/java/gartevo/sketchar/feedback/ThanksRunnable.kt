/*
 * Runnable for the five-star path, posted by StarClickListener. It submits the feedback with the
 * selected rating, replaces the popup content with a thank-you message, and schedules
 * AutoCloseRunnable to close the popup. It shares the reason list, the note field and the rating
 * Ref with the other feedback handlers, so it submits whatever they hold when it runs.
 */
package gartevo.sketchar.feedback

import android.os.Handler
import android.view.View

import androidx.activity.ComponentActivity

import kotlin.jvm.internal.Ref

import gartevo.sketchar.R
import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.events.AnalyticsTracker

class ThanksRunnable(
    private val binding: DialogRatingScreenBinding,
    private val activity: ComponentActivity,
    private val analyticsHelper: AnalyticsTracker,
    private val whatsWrongToggles: ArrayList<String>,
    private val selectedRate: Ref.IntRef,
    private val popupType: String,
    private val handler: Handler,
    private val autoCloseRunnable: AutoCloseRunnable
) : Runnable {

    override fun run() {
        val binding = binding
        val activity = activity
        val analyticsHelper = analyticsHelper
        val whatsWrongToggles = whatsWrongToggles
        val selectedRate = selectedRate
        val popupType = popupType
        val handler = handler
        val autoCloseRunnable = autoCloseRunnable
        // This submits before thanksTitle becomes visible. The later AutoCloseRunnable sees that
        // title and skips a second submit.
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
        // The subtitle text is replaced with the five-star thanks string.
        binding.thanksTitle.visibility = View.VISIBLE
        binding.thanksSubtitle.visibility = View.VISIBLE
        binding.thanksSubtitle.setText(R.string.custdev_rating_thanks_subtitle_5star)
        // Every rating, reason and note control is hidden, leaving only the thanks title and
        // subtitle.
        binding.rateThisLesson.visibility = View.GONE
        binding.flexboxLayout.visibility = View.GONE
        binding.whatWasWrong.visibility = View.GONE
        binding.sendButton.visibility = View.GONE
        binding.fontStars.visibility = View.GONE
        binding.tellUs.visibility = View.GONE
        binding.star1.visibility = View.GONE
        binding.star2.visibility = View.GONE
        binding.star3.visibility = View.GONE
        binding.star4.visibility = View.GONE
        binding.star5.visibility = View.GONE

        // The popup closes 1500 ms after the thank-you text appears.
        handler.postDelayed(autoCloseRunnable, 1500)
    }

}
