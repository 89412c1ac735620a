/*
 * Binds a sketch file and a context so that a callback taking only a bitmap can save it through
 * the view model, passing the file's id and the cache directory.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.graphics.Bitmap
import gartevo.sketchar.sketches.SketchFile
import gartevo.sketchar.sketches.SketchSectionViewModel

/**
 * Callback that calls viewModel.saveBitmap(bitmap, file.id, context.cacheDir).
 */
class SaveBitmapCallback(
    private val viewModel: SketchSectionViewModel,
    private val file: SketchFile,
    private val context: Context,
) {
    operator fun invoke(bitmap: Bitmap) {
        viewModel.saveBitmap(bitmap, file.id, context.cacheDir)
    }
}
