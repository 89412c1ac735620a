package gartevo.sketchar.pictureedit.style

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri

/**
 * Blocking decode plus cache write; call off the main thread, as OpenImageDispatchJob does.
 */
internal fun OpenImageDecodeJob(model: SketchifyViewModel, resolver: ContentResolver, uri: Uri): Bitmap {
    // The picked image is cached as a JPEG and decoded again from that file.
    val raw = decodeSource(ImageDecoder.createSource(resolver, uri))
    val resolvedFile = model.saveBitmapToCache(raw, Bitmap.CompressFormat.JPEG)
    return decodeSource(
        ImageDecoder.createSource(resolvedFile),
    )
}
