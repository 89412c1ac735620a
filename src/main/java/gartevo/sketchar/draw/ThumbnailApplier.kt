package gartevo.sketchar.draw

import android.graphics.Bitmap
import gartevo.sketchar.base.TimberLogger

internal fun applyThumbnail(activity: DrawBaseActivity, result: Bitmap) {
    TimberLogger.logDebug("recordCheck","onEnd4")
    // Exceptions from takeAndSeePhoto are logged, and the caller continues.
    try {
        activity.takeAndSeePhoto(result)
    } catch (e: Exception) {
        TimberLogger.logException("recordCheck: takeAndSeePhoto failed", e)
    }
}
