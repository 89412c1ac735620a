/*
 * Writes layer Mats and a thumbnail as PNGs into cacheDir, named brushTemp<i>.png and
 * brushTempTHUMB.png. Nothing is written if layers, trans or thumb is null. When skipLayers is
 * true, only the thumbnail is written.
 */
package gartevo.sketchar.projects.projects

import java.io.File
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger
import kotlin.Pair
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

internal class SaveFilesToCashLambda(
    private val layers: List<Pair<Mat, LayerState>>?,
    private val trans: Mat?,
    private val thumb: Mat?,
    private val skipLayers: Boolean,
    private val helper: SaveProjectHelper,
    private val cacheDir: File
) {

    operator fun invoke() {
        TimberLogger.logInfo("projsavedd", "saveFilesToCash")
        if (layers == null || trans == null || thumb == null) return

        val inputMats = mutableListOf<Mat>()
        val newFileNames = mutableListOf<String>()
        if (!skipLayers) inputMats.addAll(layers.map { it.first })
        // Names follow list order. With two layers this gives brushTemp0.png and brushTemp1.png,
        // and the thumbnail, added after this loop, always takes brushTempTHUMB.png.
        for (i in inputMats.indices) newFileNames.add("brushTemp$i.png")
        inputMats.add(thumb)
        newFileNames.add("brushTempTHUMB.png")

        for (i in inputMats.indices) {
            val outMat = inputMats[i]
            val path = "${cacheDir.path}${File.separator}${newFileNames[i]}"
            // A Mat for which k() returns true gets no file. The others are passed through
            // Imgproc.h and Core.c in place before imwrite, so the caller's Mats are changed.
            if (!outMat.k()) {
                Imgproc.h(outMat, outMat, Imgproc.COLOR_BGRA2RGBA)
                Core.c(outMat, outMat)
                Imgcodecs.imwrite(path, outMat)
                outMat.u()
            }
        }
    }
}
