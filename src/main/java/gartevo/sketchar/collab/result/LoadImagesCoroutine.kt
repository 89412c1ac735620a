/*
 * Turns a list of image URLs into decoded bitmaps. Each URL is first looked up in the shared
 * CollabResultImages cache; on a miss it is downloaded on the calling thread and the decoded
 * bitmap is added to the cache.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

internal fun LoadImagesCoroutine(imageUrls: List<String>): List<Bitmap> {
    val bitmaps: MutableList<Bitmap> = ArrayList()
    for (imageUrl in imageUrls) {
        var bitmap: Bitmap? = null
        try {
            bitmap = CollabResultImages.getCachedBitmap(imageUrl)
            if (bitmap == null) {
                val url = URL(imageUrl)
                val connection = url.openConnection()
                connection.connect()
                // use closes the stream even if decoding throws; decodeStream returns null for
                // data it cannot decode, which also skips caching.
                bitmap = connection.getInputStream().use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) {
                    CollabResultImages.cacheBitmap(
                        imageUrl,
                        bitmap!!
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap = null
        }
        // Failed URLs are dropped, so the result can be shorter than the input and its indices
        // need not match.
        if (bitmap != null) {
            bitmaps.add(bitmap)
        }
    }
    return bitmaps
}
