/*
 * Hands the URI to ImageUtils to cache under a fixed file name, with ImagePathHandler as the path
 * callback.
 */
package gartevo.sketchar.brush

import android.net.Uri
import gartevo.sketchar.base.ImageUtils

fun addImageContinuation(activity: BrushComposeActivity, uri: Uri) {
    ImageUtils.saveBitmapToCache(
        activity,
        uri,
        "add_image_tmp.png",
        ImagePathHandler(activity),
    )
}
