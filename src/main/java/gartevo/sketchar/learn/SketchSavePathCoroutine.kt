package gartevo.sketchar.learn

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import gartevo.sketchar.base.BitmapLoader
import gartevo.sketchar.learn.ui.SketchImageData

class SketchSavePathCoroutine(
    private val model: SchoolViewModel,
    private val sketchData: SketchImageData
) {
    suspend fun invoke(): String? {
        // Returns null if the image cannot be loaded.
        val bitmap = BitmapLoader.loadBitmap(model.context, sketchData.imageUrl) ?: return null
        // The fixed name means each save overwrites the previous temp file.
        val file = model.context.cacheDir.path + File.separator + "temp.png"
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file
    }
}
