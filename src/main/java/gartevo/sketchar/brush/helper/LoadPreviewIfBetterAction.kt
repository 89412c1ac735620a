/*
 * Hands the bitmap to the connection's loadPreviewToLayer callback, or does nothing when that
 * callback is null.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap

class LoadPreviewIfBetterAction(
    private val connection: RoomConnection,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        connection.loadPreviewToLayer?.invoke(bitmap)
    }
}
