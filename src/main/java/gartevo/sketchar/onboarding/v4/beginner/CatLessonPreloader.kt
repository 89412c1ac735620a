/*
 * Downloads the step images of one fixed lesson in the background and keeps the decoded bitmaps in
 * memory, keyed by URL. startPreloading fetches the lesson, orders its steps with
 * StepPositionComparator and decodes each image in turn. getBitmap returns null until that URL is
 * stored. Both methods guard the map with the object's monitor.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.server.service.SketchARApiKotlin
import java.net.URL

object CatLessonPreloader {
    private const val TAG = "CatLessonPreloader"
    private const val CAT_LESSON_ID = 43923L
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile
    private var started = false
    private val bitmaps = mutableMapOf<String, Bitmap>()

    @Synchronized
    fun getBitmap(url: String): Bitmap? = bitmaps[url]

    fun startPreloading(context: ZeroActivity) {
        // Testing and setting the flag under the lock lets only the first call launch work;
        // started never resets, so a failed run is not retried.
        synchronized(this) {
            if (started) return
            started = true
        }
        val appContext = context.applicationContext

        scope.launch {
            try {
                val lessons = SketchARApiKotlin(appContext).getSteps("[43923]").data
                val lesson = lessons?.firstOrNull { it.id == CAT_LESSON_ID }
                // A missing lesson or steps without images simply yield fewer URLs, possibly none.
                val urls = lesson?.steps?.sortedWith(StepPositionComparator())?.mapNotNull { it.image?.imageUrl } ?: emptyList()
                TimberLogger.logDebug(TAG, "lesson 43923 urls=${urls.size}")
                urls.forEach { url ->
                    // already cached, nothing to download
                    if (synchronized(CatLessonPreloader) { bitmaps.containsKey(url) }) return@forEach
                    // Each URL has its own try, so one failed download is skipped without stopping
                    // the rest; a null decode result is not cached.
                    try {
                        URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.let { bmp ->
                            synchronized(CatLessonPreloader) { bitmaps[url] = bmp }
                            TimberLogger.logDebug(TAG, "cached step bmp ${bmp.width}x${bmp.height} url=$url")
                        }
                    } catch (e: Exception) {
                        TimberLogger.logException("failed to preload step image $url", e)
                    }
                }
            } catch (e: Exception) {
                TimberLogger.logException("failed to preload lesson 43923", e)
            }
        }
    }
}
