/*
 * Counts down the contest's remaining time once per second and writes it into the activity's
 * contestEndsIn text as a relative span filled into a string template. When the countdown ends, it
 * hides that view.
 */
package gartevo.sketchar.contests

import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import gartevo.sketchar.R

internal class ContestCountdownTimer(
    private val timeToEnd: Long,
    private val currentTime: Long,
    private val activity: ContestActivity
) : CountDownTimer(timeToEnd, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // A non-positive timeToEnd leaves the text unchanged on every tick.
        if (timeToEnd > 0) {
            // Uses millisUntilFinished relative to currentTime, so every tick writes the remaining
            // time.
            val timeToEndText = DateUtils.getRelativeTimeSpanString(
                currentTime + millisUntilFinished,
                currentTime,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString()
            // The {{time}} placeholder in this resource string is replaced with the formatted
            // span. Other text in the template stays as it is.
            val timeTemplate = activity.getString(R.string.challenge_preview_timer)
            activity.binding.contestEndsIn.text =
                timeTemplate.replace("{{time}}", timeToEndText)
        }
    }

    /**
     * Hides the label so an outdated countdown does not stay visible after time runs out.
     */
    override fun onFinish() {
        activity.binding.contestEndsIn.visibility = View.GONE
        this.cancel()
    }
}
