/*
 * Reads a cached layer PNG into an ARGB bitmap, waiting briefly for the file to appear. It first
 * waits for any pending undo write of the same name and opens a loading id. It then decodes the
 * file with OpenCV, flips the image and converts its channels. Each return path calls onDone, with
 * null on failure, and hands the loading id to a main-thread call.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

internal suspend fun BrushViewModel.loadToFileJob(
    filename: String, cacheDir: java.io.File, onDone: (Bitmap?) -> Unit,
) {
    TimberLogger.logDebug("onLoadToFile", "onLoadToFile filename=$filename")
    // An undo write of the same file still queued is waited for before the file is read.
    (undoHelper as? gartevo.sketchar.brush.helper.DrawUndoHelper)?.awaitPending(filename)
    val id = startLoading()
    var file = java.io.File(cacheDir.toString() + java.io.File.separator + filename + ".png")
    // Wait for the file: four checks with half a second between them
    var i = 0
    // Gives up on the fourth failed check, about 1.5 s after the first, since the delay runs only
    // between checks.
    while (!(file.exists() || file.canRead())) {
        i++
        if (i > 3) {
            withContext(Dispatchers.Main) { onLoadToFileCoroutine(id) }
            onDone(null); return
        }
        TimberLogger.logDebug(
            "onLoadToFile",
            "onLoadToFile1" + cacheDir + java.io.File.separator + filename + ".png"
        )
        delay(500)
    }
    val bm = Imgcodecs.imread(file.path, Imgcodecs.IMREAD_UNCHANGED)
    if (bm.empty()) {
        onDone(null)
        withContext(Dispatchers.Main) { onLoadToFileFinishCoroutine(id) }
        return
    }
    // Flip code 0 mirrors the image around the horizontal axis, turning it upside down in place.
    Core.flip(bm, bm, 0)
    if (bm.empty()) {
        onDone(null)
        withContext(Dispatchers.Main) { decrementLoading(id) }
        return
    }
    Imgproc.cvtColor(bm, bm, 5)
    if (bm.empty()) {
        onDone(null)
        withContext(Dispatchers.Main) { decrementLoading(id) }
        return
    }
    val bitmap = Bitmap.createBitmap(bm.cols(), bm.rows(), Bitmap.Config.ARGB_8888)
    bitmap.setHasAlpha(true)
    // Passing false keeps color values unpremultiplied.
    Utils.matToBitmap(bm, bitmap, false)
    bm.release()
    TimberLogger.logDebug("onLoadToFile", "onLoadToFile2")
    onDone(bitmap)
    withContext(Dispatchers.Main) { loadToFileCoroutine(this@loadToFileJob, id) }
}
