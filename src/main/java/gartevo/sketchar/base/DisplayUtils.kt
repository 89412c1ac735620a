/*
 * Converts the activity's display refresh rate into a frame interval in nanoseconds, assuming 60
 * Hz when no display is available.
 */
package gartevo.sketchar.base

import android.app.Activity
import android.os.Build
import kotlin.math.roundToLong

object DisplayUtils {
    private const val TAG = "MiscUtils"

    fun Activity.getFrameIntervalNs(): Long {
        val display = if (Build.VERSION.SDK_INT >= 30) display
        else @Suppress("DEPRECATION") windowManager.defaultDisplay
        val hz = (display?.refreshRate ?: 60f).toDouble()
        // At 60 Hz this gives 16666667 ns.
        val intervalNs = (1_000_000_000.0 / hz).roundToLong()
        logDebug(TAG,"refresh rate is $hz fps --> $intervalNs ns")
        return intervalNs
    }
}
