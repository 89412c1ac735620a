/*
 * Copies picked content URIs into files under filesDir/picked_media and wraps each copy as
 * PickedMedia with a file URI and, for videos, a thumbnail. The caller owns the seen set and it
 * changes in place: a key is added before its copy starts and is removed again if the copy fails.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.utils.UriFileUtils
import java.io.File

/** Copies the picked media into app storage and returns only the items copied in this call. */
internal suspend fun copyPicked(
    context: Context,
    uris: List<Uri>,
    seen: HashSet<String>,
): ArrayList<PickedMedia> {
    val result = ArrayList<PickedMedia>()
    val dir = File(context.filesDir, "picked_media").apply { if (!exists()) mkdirs() }
    val resolver = context.contentResolver
    uris.forEachIndexed { index, uri ->
        val key = uri.lastPathSegment ?: uri.toString()
        // add returns false for a key already present, which catches repeats within this list as
        // well as items from earlier calls.
        if (!seen.add(key)) return@forEachIndexed // already copied; skip
        try {
            val mime = resolver.getType(uri)
            // A null MIME type counts as an image. Every non-video item is saved with a .png name,
            // whatever its real format.
            val video = mime?.contains("video") == true
            val ext = if (video) ".mp4" else ".png"
            // The list index keeps names distinct within one call, even for items copied in the
            // same millisecond. Skipped duplicates still use up their index.
            val localFile = File(dir, "pg_${System.currentTimeMillis()}_$index$ext")
            UriFileUtils.copyUriToFile(context, uri, localFile)
            val thumb: Bitmap? = if (video) {
                try {
                    // A failed thumbnail only leaves thumb null; the copied item is still added to
                    // the result.
                    ThumbnailUtils.createVideoThumbnail(localFile.path, MediaStore.Images.Thumbnails.MINI_KIND)
                } catch (e: Exception) {
                    TimberLogger.logException("video thumbnail failed", e)
                    null
                }
            } else null
            result.add(PickedMedia(key = key, uri = Uri.fromFile(localFile), isVideo = video, thumb = thumb))
        } catch (e: Exception) {
            seen.remove(key) // allow a later retry of a failed copy
            TimberLogger.logException("copy picked media failed for $uri", e)
        }
    }
    return result
}
