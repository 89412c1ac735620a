package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import java.io.File
import gartevo.sketchar.sketcher.SketchifyUtils

/**
 * Blocking decode and file writes, so run it off the main thread; path must name a decodable image
 * file.
 */
internal fun OpenSketchDecodeJob(model: SketchifyViewModel, path: String): Bitmap {
    // The processed sketch is cached as a PNG and decoded again from that file.
    val raw = decodeSource(ImageDecoder.createSource(File(path)))
    val flattened = SketchifyUtils.flattenOnWhite(raw)
    val file = model.saveBitmapToCache(flattened, Bitmap.CompressFormat.PNG)
    return decodeSource(
        ImageDecoder.createSource(file),
    )
}
