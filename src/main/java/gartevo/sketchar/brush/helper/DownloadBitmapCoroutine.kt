/*
 * Downloads a preview image over HTTP and decodes it into a Bitmap, caching the raw bytes first.
 * When asked, it reports progress through downloadProgress. A non-200 status, a missing body or
 * any exception gives null.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import gartevo.sketchar.base.Logger
import okhttp3.Request

internal suspend fun RoomConnection.downloadBitmapCoroutine(url: String, trackProgress: Boolean): Bitmap? {
    return try {
        val request = Request.Builder().url(url).build()
        Logger.logDebug("RtInitDebug", "DOWNLOAD: requesting preview: $url")
        val response = RoomConnection.previewHttpClient.newCall(request).execute()

        if (response.code == 200) {
            val body = response.body ?: return run { response.close(); null }
            val contentLength = body.contentLength()

            // Progress is tracked only when the server reports a positive length. An unknown
            // length (-1) falls back to reading the whole body at once.
            val bytes = if (trackProgress && contentLength > 0) {
                // Stream response with progress tracking
                val stream = body.byteStream()
                val buffer = ByteArrayOutputStream(contentLength.toInt())
                val data = ByteArray(8192)
                var totalRead = 0L
                var n: Int
                try {
                    while (stream.read(data).also { n = it } != -1) {
                        buffer.write(data, 0, n)
                        totalRead += n
                        // For example, 4096 of 16384 bytes read gives 0.25. coerceIn caps the
                        // value at 1 if the body outgrows its declared length.
                        downloadProgress.value = (totalRead.toFloat() / contentLength.toFloat()).coerceIn(0f, 1f)
                    }
                } finally {
                    body.close()
                }
                buffer.toByteArray()
            } else {
                body.bytes().also { body.close() }
            }

            response.close()

            // Save to cache
            savePreviewToCache(url, bytes)

            // The bytes are cached before decoding, so data that fails to decode is still cached,
            // and decodeByteArray then returns null.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } else {
            Logger.logWarning("RtInitDebug", "Failed to download preview: HTTP ${response.code}")
            response.close()
            null
        }
    } catch (e: Exception) {
        Logger.logException("Failed to download preview bitmap: ${e.message}", e)
        null
    }
}
