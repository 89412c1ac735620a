/*
 * Click listener shared by the five star views. It checks every star up to the clicked one,
 * records the rating in the shared Ref.IntRef, and picks the next step. Any star below five
 * reveals the reason chips and the send button. The fifth star instead schedules ThanksRunnable to
 * submit the feedback and thank the user.
 */
package gartevo.sketchar.feedback

import android.os.Handler
import android.view.View

import kotlin.jvm.internal.Ref

import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.events.AnalyticsTracker

class StarClickListener(
    private val binding: DialogRatingScreenBinding,
    private val selectedRate: Ref.IntRef,
    private val handler: Handler,
    private val fiveStarsRunnable: ThanksRunnable,
    private val analyticsHelper: AnalyticsTracker
) : View.OnClickListener {

    override fun onClick(view: View) {
        val ivs = arrayOf(
            binding.star1,
            binding.star2,
            binding.star3,
            binding.star4,
            binding.star5
        )
        val binding = binding
        val selectedRate = selectedRate
        val handler = handler
        val fiveStarsRunnable = fiveStarsRunnable
        val analyticsHelper = analyticsHelper
        var passed = false
        run {
            // stars up to and including the clicked one get checked
            ivs.forEachIndexed { index, iv ->
                passed = passed || view == iv
                // passed turns true at the clicked star, so that star and every earlier one are
                // checked and every later one is unchecked. For example, clicking star3 checks
                // stars 1 to 3 and sets the rate to 3.
                iv.isChecked = view == iv || !passed
                if (view == iv) selectedRate.element = index + 1
            }
        }
        if (view != binding.star5) {
            // This cancels a pending thanks run if the user drops from five stars to fewer within
            // the 500 ms delay.
            handler.removeCallbacks(fiveStarsRunnable)
            analyticsHelper.trackScreenView("feedback_rate_screen")
            binding.flexboxLayout.visibility = View.VISIBLE
            binding.whatWasWrong.visibility = View.VISIBLE
            binding.sendButton.visibility = View.VISIBLE

        } else {
            // The 500 ms delay keeps the five checked stars on screen and leaves a window in which
            // a lower star can still cancel the run.
            handler.postDelayed(fiveStarsRunnable, 500)

        }
    }

}
