/*
 * Writes a lesson to a fresh folder under the app's files directory. It first prunes old lesson
 * and source folders. It saves the original bitmap, then turns each step image into an RGBA
 * result. Line steps become tinted strokes compared against the darkest pixels of earlier line
 * steps; other steps have white made transparent. Each result is written to a numbered PNG by a
 * background StepImageWriter, and a Semaphore caps how many are in flight at once. It returns a
 * holder listing each step's file path, the original's path and the step kinds in lesson order.
 */
package gartevo.sketchar.pictureedit.style

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import gartevo.sketchar.base.StepForDraw
import gartevo.sketchar.sketcher.sketchify.SketchStage
import gartevo.sketchar.sketcher.sketchify.SketchStep
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

internal class LocalLessonWriteTask(
    private val context: Context,
    private val lesson: List<SketchStep>,
    private val original: Bitmap,
) {
    suspend operator fun invoke(scope: CoroutineScope): SketchStepsHolder {
        OpenCVLoader.initDebug()

        // Keep the three newest entries of each folder, delete the rest once older than two days
        val now = System.currentTimeMillis()
        for (dirName in listOf("local_lessons", "sketchify_sources")) {
            val files = File(context.filesDir, dirName).listFiles() ?: emptyArray()
            // Sorting newest first and dropping three means the three newest entries are kept
            // whatever their age. 172800000 ms is 48 × 3600 × 1000.
            files.sortedWith(compareByDescending<File> { it.lastModified() })
                .drop(3)
                .filter { now - it.lastModified() > 172800000L }
                .forEach { it.deleteRecursively() }
        }

        val name = UUID.randomUUID().toString()
        val lessonDir = File(context.filesDir, "local_lessons/$name")
        lessonDir.mkdirs()
        val originalFile = File(lessonDir, "original.png")
        // This write is launched and not awaited, so the returned path can name a file that is
        // still being written.
        scope.launch(Dispatchers.Default) {
            SketchLineRenderer.saveBitmapAsPng(original, originalFile)
        }

        // A permit is taken before each step is processed and given back by StepImageWriter once
        // that step's PNG is written. This keeps at most three finished step Mats waiting to be
        // written.
        val slots = Semaphore(3)
        val steps = ArrayList<StepForDraw>()
        // Holds the per-pixel darkest grey of all earlier line steps; it is null until the first
        // line step.
        var previous: ByteArray? = null
        lesson.forEachIndexed { index, step ->
            val file = File(lessonDir, "step_%02d.png".format(index))
            slots.acquire()
            val source = Mat()
            // The step image is converted through an ARGB_8888 copy, so its own bitmap is not
            // modified.
            Utils.bitmapToMat(step.image.copy(Bitmap.Config.ARGB_8888, false), source)
            val result = Mat(source.rows(), source.cols(), CvType.CV_8UC4)
            if (step.kind in SketchLineRenderer.LineKinds) {
                val gray = Mat()
                Imgproc.cvtColor(source, gray, 11)
                val size = gray.cols() * gray.rows()
                var bytes = ByteArray(size)
                gray.get(0, 0, bytes)
                gray.release()
                // A previous buffer of another size is ignored, so that step is tinted as if it
                // were the first line step.
                val prev = previous?.takeIf { it.size == size }
                SketchLineRenderer.applyLineTint(bytes, prev, result)
                if (prev != null) {
                    // Accumulate the darkest value seen so far for each pixel
                    for (i in prev.indices) {
                        // Bytes are read unsigned; for example, prev 200 and current 120 store
                        // 120.
                        prev[i] = minOf(prev[i].toInt() and 0xFF, bytes[i].toInt() and 0xFF).toByte()
                    }
                    // The previous array is updated in place and reused as the new running
                    // minimum.
                    bytes = prev
                }
                previous = bytes
            } else {
                val size = source.cols() * source.rows() * 4
                val bytes = ByteArray(size)
                source.get(0, 0, bytes)
                // Turn white into transparency, keeping the colour of the ink
                for (i in 0 until size step 4) {
                    val r = bytes[i].toInt() and 0xFF
                    val g = bytes[i + 1].toInt() and 0xFF
                    val b = bytes[i + 2].toInt() and 0xFF
                    // Example: pixel (255, 200, 100) gives alpha 155 and base 100. That becomes
                    // colour (255, 164, 0) at alpha 155, so blending over white restores the
                    // original.
                    val alpha = 255 - minOf(r, minOf(g, b))
                    // Pure white gets alpha 0 and becomes fully transparent; its colour bytes are
                    // left unchanged.
                    if (alpha == 0) {
                        bytes[i + 3] = 0
                    } else {
                        val base = 255 - alpha
                        bytes[i] = ((r - base) * 255 / alpha).toByte()
                        bytes[i + 1] = ((g - base) * 255 / alpha).toByte()
                        bytes[i + 2] = ((b - base) * 255 / alpha).toByte()
                        bytes[i + 3] = alpha.toByte()
                    }
                }
                result.put(0, 0, bytes)
            }
            source.release()
            scope.launch(Dispatchers.Default) {
                StepImageWriter(result, file, slots)()
            }
            val brush = if (step.kind == SketchStage.FINISH) 1047 else 1018
            // The path is recorded before the background writer has saved the file.
            steps.add(StepForDraw(index, "", file.absolutePath, "", brush))
        }
        return SketchStepsHolder(steps, originalFile.absolutePath, lesson.map { it.kind })
    }
}
