package gartevo.sketchar.draw.gpu.video

import android.app.Activity
import gartevo.sketchar.base.DisplayUtils

object MiscUtils {
    /** Nanoseconds between two frames of the activity's display. */
    @JvmStatic
    fun getDisplayRefreshNsec(activity: Activity): Long = with(DisplayUtils) { activity.getFrameIntervalNs() }
}
