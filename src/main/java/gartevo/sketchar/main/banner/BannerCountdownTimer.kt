/*
 * Counts down a limited-offer timer in one-second ticks. Each tick writes the remaining whole
 * seconds and an "m:ss" string into BannerController, then refreshes banner visibility. On finish
 * it zeroes both, clears the controller's timer, deletes the persisted "offer_after_main_timer"
 * key and refreshes visibility again.
 */
package gartevo.sketchar.main.banner

import android.os.CountDownTimer
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class BannerCountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {

    override fun onFinish() {
        BannerController.getMutableBannerTimerString().value = "0:00"
        BannerController.seconds = 0
        BannerController.clearTimer()
        Hawk.delete("offer_after_main_timer")
        TimberLogger.logDebug("offer_after_main_timer", "delete")
        BannerController.updateBannerVisibility()
    }

    override fun onTick(millisUntilFinished: Long) {
        val timerTime = millisUntilFinished / 1000
        val minutes = timerTime / 60
        // Example: 125300 ms left gives timerTime 125 and minutes 2, so remainingSeconds is
        // (125300 - 120000) / 1000 = 5, which is shown as "2:05".
        val remainingSeconds = (millisUntilFinished - minutes * 60 * 1000) / 1000
        BannerController.seconds = timerTime.toInt()

        TimberLogger.logDebug("offer_after_main_timer", "seconds is " + BannerController.seconds)

        val secondsStr = if (remainingSeconds > 9) {
            remainingSeconds.toString()
        } else {
            "0$remainingSeconds"
        }
        BannerController.getMutableBannerTimerString().value = "$minutes:$secondsStr"
        TimberLogger.logDebug("progresslog", "onTick")
        BannerController.updateBannerVisibility()
    }
}
