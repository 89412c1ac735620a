/*
 * Saves the picked image into the cache as add_image_tmp.png. It then passes a path to
 * GrowthPlanImagePickCallback, which adds the image.
 */
package gartevo.sketchar.brush

import android.net.Uri
import gartevo.sketchar.base.ImageUtils

internal class PickAddImageCoroutine(private val activity: BrushGrowthPlanActivity, private val uri: Uri) {
    fun invokeSuspend() {
        ImageUtils.saveBitmapToCache(activity, uri, "add_image_tmp.png", GrowthPlanImagePickCallback(activity))
    }
}
