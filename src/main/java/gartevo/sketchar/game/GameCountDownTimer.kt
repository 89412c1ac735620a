/*
 * Counts down one minute, ticking every 10 ms, and writes the remaining time as mm:ss into the
 * activity's game timer view. When it finishes, it calls GameActivity.onGameFinished.
 */
package gartevo.sketchar.game

import android.os.CountDownTimer
import gartevo.sketchar.base.TimberLogger

class GameCountDownTimer(
            private val activity: GameActivity
    ) : CountDownTimer(60000, 10) {

        override fun onTick(millisUntilFinished: Long) {
            val min = millisUntilFinished / (1000 * 60)
            // Partial seconds are truncated, e.g. 59,999 ms gives min 0 and sec 59, shown as
            // "00:59".
            val sec = millisUntilFinished / 1000 - min * 60

            activity.binding.gameTimer.text = String.format("%02d:%02d", min, sec)
            activity.binding.gameTimer.bringToFront()
        }

        override fun onFinish() {
            TimberLogger.logDebug("gametest", "timer finished")
            GameActivity.onGameFinished(activity)
        }
    }
