/*
 * Downloads a bitmap for each URL, or takes it from getBitmapFromCache, and caches each new decode
 * with putBitmapToCache. URLs that fail or don't decode are dropped, so the list can be shorter
 * than the input.
 */
package gartevo.sketchar.collab.result

import android.graphics.BitmapFactory

import java.net.URL

internal suspend fun CollabResultService.bitmapDownloader(urls: List<String>) = urls.mapNotNull {
    try {
        val bitmap = getBitmapFromCache(it) ?: run {
            URL(it).openConnection().apply { connect() }.getInputStream().use { stream ->
                BitmapFactory.decodeStream(stream)?.also { bitmap -> putBitmapToCache(it, bitmap) }
            }
        }
        bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
