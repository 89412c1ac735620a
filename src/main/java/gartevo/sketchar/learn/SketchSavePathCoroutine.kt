/*
 * Downloads a sketch image, writes it as a PNG to a fixed file in the app cache and returns that
 * file's path. It returns null when no bitmap is fetched.
 */
package gartevo.sketchar.learn

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import android.app.Application
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.learn.ui.SketchImageData

class SketchSavePathCoroutine(
    private val model: SchoolViewModel,
    private val sketchData: SketchImageData
) {
    suspend fun invoke(): String? {
        val context = model.getApplication<Application>()
        val bitmap = BrowserUtils.getBitmapFromURL(context, sketchData.imageUrl) ?: return null
        // The name is always temp.png, so each call overwrites the previous file.
        val file = context.cacheDir.path + File.separator + "temp.png"
        // use closes the stream even if compress throws; the quality value 100 has no effect on
        // lossless PNG.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file
    }
}
