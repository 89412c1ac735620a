/*
 * Returns a step's bitmap from the per-index cache, the preloader's URL store or a download, in
 * that order, and caches any hit under the index.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import gartevo.sketchar.base.TimberLogger

internal fun DrawingLessonViewModel.loadStepBitmap(index: Int, url: String): Bitmap? {
    stepBitmapCache[index]?.let { return it }

    // Instant path: the preloader already holds this URL's bitmap, so no download is needed.
    CatLessonPreloader.getBitmap(url)?.let { bitmap ->
        stepBitmapCache[index] = bitmap
        TimberLogger.logDebug("DrawingLessonVM", "step $index hit preload cache")
        return bitmap
    }

    // Exceptions are logged and yield null; a null decode is not cached, so a later call tries
    // again.
    return try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }.also { bitmap ->
            if (bitmap != null) {
                stepBitmapCache[index] = bitmap
            }
        }
    } catch (e: Exception) {
        TimberLogger.logException("failed to load step $index image: $url", e)
        null
    }
}
