/*
 * Downloads the full-size bitmap from fullUrl on the IO dispatcher, after resetting the
 * connection's download progress to zero, and then offers that bitmap to the connection as a
 * preview.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the full snapshot. */
internal class FullSnapshotLoadJob(
    private val roomConnection: RoomConnection,
    private val fullUrl: String,
) {
    suspend fun run() {
        roomConnection.downloadProgress.value = 0f

        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            roomConnection.downloadBitmapCoroutine(fullUrl, true)
        }

        // A failed download that returns null offers nothing.
        if (bitmap != null) {
            roomConnection.offerPreview(bitmap, priority = 3, "Full")
        }
    }

}
