/*
 * Passes the bitmap to the connection's loadPreviewToLayer callback, or skips it when no callback
 * is set.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap

class PreviewBitmapNotifier(
    private val connection: RoomConnection,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        connection.loadPreviewToLayer?.invoke(bitmap)
    }
}
