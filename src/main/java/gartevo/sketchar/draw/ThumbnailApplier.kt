package gartevo.sketchar.draw

import android.graphics.Bitmap
import gartevo.sketchar.base.Logger2

internal fun applyThumbnail(activity: DrawBaseActivity, result: Bitmap) {
    Logger2.logDebug("recordCheck","onEnd4")
    // Exceptions from showLastPhoto are swallowed so the caller continues.
    try {
        activity.showLastPhoto(result)
    } catch (e: Exception) {
    }
}
