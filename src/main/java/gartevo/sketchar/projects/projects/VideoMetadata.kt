package gartevo.sketchar.projects.projects

import android.media.MediaMetadataRetriever
import java.io.File

/** Duration of [file] in seconds, or 0.0 when it can't be read. */
fun getVideoDurationSeconds(file: File): Double {
    // Checked before the retriever is created, so a missing or empty file never reaches
    // setDataSource.
    if (!file.isFile || file.length() == 0L) return 0.0
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(file.path)
        val millis = retriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLongOrNull() ?: 0L
        // Duration metadata is in milliseconds, e.g. 2500 gives 2.5.
        millis / 1000.0
    } catch (e: Exception) {
        0.0
    } finally {
        // Release errors are swallowed so they can't replace the value being returned.
        try { retriever.release() } catch (e: Exception) {}
    }
}

/**
 * Width and height of the video in [file], or null when they can't be read
 * or are not positive.
 */
fun getVideoDimensions(file: File): Pair<Int, Int>? {
    if (!file.isFile || file.length() == 0L) return null
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(file.path)
        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
        if (width > 0 && height > 0) width to height else null
    } catch (e: Exception) {
        null
    } finally {
        try { retriever.release() } catch (e: Exception) {}
    }
}
