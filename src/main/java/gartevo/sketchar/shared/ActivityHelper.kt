package gartevo.sketchar.shared

import android.content.Context
import android.os.Vibrator

/**
 * The vibration helpers of Vibration.kt for callers that reach them through one name.
 */
object ActivityHelper {
    fun getVibrator(c: Context): Vibrator = gartevo.sketchar.shared.getVibrator(c)

    fun vibrate(vibrator: Vibrator) = gartevo.sketchar.shared.vibrate(vibrator)
}
