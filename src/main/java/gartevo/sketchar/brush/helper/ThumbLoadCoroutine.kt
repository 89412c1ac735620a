/*
 * Downloads the thumbnail on the IO dispatcher, then offers it to the room as a priority-2 "Thumb"
 * preview in the caller's context.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThumbLoadCoroutine(
    private val room:  RoomConnection,
    private val thumbUrl: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        val bmp: Bitmap? = withContext(Dispatchers.IO) {
            room.downloadBitmapCoroutine(thumbUrl, false)
        }
        // A null download is skipped silently.
        if (bmp != null) {
            room.offerPreview(bmp, priority = 2, reason = "Thumb")
        }
    }
}
