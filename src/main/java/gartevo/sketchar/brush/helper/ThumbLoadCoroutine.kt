package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThumbLoadCoroutine(
    private val room:  WebSocketHelper,
    private val thumbUrl: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        val bmp: Bitmap? = withContext(Dispatchers.IO) {
            DownloadBitmapCoroutine(thumbUrl, room).run()
        }
        // A failed download gives null, and then no preview is offered and nothing is retried.
        if (bmp != null) {
            room.offerPreview(bmp, previewSize = 2, comment = "Thumb")
        }
    }
}
