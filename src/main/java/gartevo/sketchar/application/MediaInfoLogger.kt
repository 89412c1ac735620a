/*
 * Builds one log line describing the media file at a path and records it through MemoryDiagnostics
 * under the given key.
 */
package gartevo.sketchar.application

import android.media.MediaMetadataRetriever
import java.io.File

/** One-shot media info snapshot (size, resolution, duration) of the file at [path]. */
class MediaInfoLogger(private val path: String, private val key: String) : Function0<Unit> {
    override fun invoke() {
        // shr 10 divides the byte count by 1024 and drops the remainder, e.g. 5,000,000 bytes
        // gives 4882KB.
        var info = "size=${File(path).length() shr 10}KB"
        val r = MediaMetadataRetriever()
        try {
            r.setDataSource(path)
            // extractMetadata can return null for a missing field, which the concatenation prints
            // as "null".
            info += " " + r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) +
                    "x" + r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) +
                    " " + r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "ms"
        } catch (e: Throwable) {
            info += " meta failed ${e.javaClass.simpleName}"
        } finally {
            // A failing release is swallowed so the event is still logged.
            try { r.release() } catch (_: Throwable) {}
        }
        MemoryDiagnostics.logEvent(key, info)
    }
}
