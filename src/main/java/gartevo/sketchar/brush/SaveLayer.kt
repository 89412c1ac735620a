package gartevo.sketchar.brush

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.view.L
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

// One lock for all saves, so two saves of the same layer do not write its file at once.
private val saveLayerLock = Any()

/**
 * Converts and flips the caller's mat in place, then releases it, so the caller must not use it
 * afterwards.
 */
suspend fun saveLayer(name: String, file: File, mat: Mat) {
    withContext(Dispatchers.IO) {
        synchronized(saveLayerLock) {
            L.d("undoredofix", "onSaveToFile start $name")

            val path: String = file.path + File.separator + name + ".png"
            // Swaps to BGRA and flips before writing; pendingFileLoader reverses both steps in the
            // opposite order.
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2BGRA)
            Core.flip(mat, mat, 0)

            Imgcodecs.imwrite(path, mat)
            L.d("layerszip saving", name + " " + File(path).length())
            mat.release()
            L.d("undoredofix", "onSaveToFile finish $name")
        }
    }
}
