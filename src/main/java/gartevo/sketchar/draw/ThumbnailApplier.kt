package gartevo.sketchar.draw

import android.graphics.Bitmap
import gartevo.sketchar.base.Logger2

internal fun applyThumbnail(activity: DrawBaseActivity, result: Bitmap) {
    Logger2.logDebug("recordCheck","onEnd4")
    // Exceptions from takeAndSeePhoto are logged, and the caller continues.
    try {
        activity.takeAndSeePhoto(result)
    } catch (e: Exception) {
        Logger2.logException("recordCheck: takeAndSeePhoto failed", e)
    }
}
