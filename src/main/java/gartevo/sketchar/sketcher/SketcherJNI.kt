package gartevo.sketchar.sketcher

import gartevo.sketchar.draw.gpu.CVJNINative
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import java.io.File

/**
 * The sketcher that [SketchifyUtils] drives through a handle: each handle keeps the picture and
 * the dark, medium and light tone textures given to [sketchInit]; the work is done by
 * [CVJNINative] with the served OpenCV. Mats are passed by their native addresses.
 */
object SketcherJNI {

    private val sketchers = HashMap<Long, Array<String>?>()
    private var lastHandle = 0L

    /** A new sketcher; the handle must be passed to [destroySketcherHandle] once. */
    @JvmStatic
    fun createSketcherHandle(): Long = synchronized(sketchers) { (++lastHandle).also { sketchers[it] = null } }

    @JvmStatic
    fun destroySketcherHandle(handle: Long) {
        synchronized(sketchers) { sketchers.remove(handle) }
    }

    /** Keeps the image at [filepath] and the dark, medium and light tone textures; false when the image is missing. */
    @JvmStatic
    fun sketchInit(
        handle: Long,
        filepath: String,
        darkPath: String,
        mediumPath: String,
        lightPath: String,
        pngPath: String
    ): Boolean = synchronized(sketchers) {
        if (!sketchers.containsKey(handle) || !File(filepath).isFile) return false
        sketchers[handle] = arrayOf(filepath, darkPath, mediumPath, lightPath, pngPath)
        true
    }

    /** Renders the sketch into the Mat at [matAddr]; [activity] receives progress calls. */
    @JvmStatic
    fun sketchify(handle: Long, matAddr: Long, val1: Double, val2: Double, check1: Boolean, activity: Any) {
        synchronized(sketchers) {
            val paths = sketchers[handle] ?: return
            CVJNINative.sketchInit(paths[0], paths[1], paths[2], paths[3], paths[4])
            CVJNINative.sketchify(matAddr, val1, val2, check1, activity)
        }
    }

    @JvmStatic
    fun convertSketch(handle: Long, matAddr: Long, matAddr2: Long) = CVJNINative.convertSketch(matAddr, matAddr2)

    @JvmStatic
    fun convertCompareSketch(handle: Long, matAddr: Long, matAddr2: Long, matAddr3: Long) =
        CVJNINative.convertCompareSketch(matAddr, matAddr2, matAddr3)

    /** Writes into the Mat at [stencilAddr] what the image at [currentAddr] adds to [previousAddr]. */
    @JvmStatic
    fun convertSketchDiff(handle: Long, previousAddr: Long, currentAddr: Long, stencilAddr: Long) =
        CVJNINative.convertCompareSketch(previousAddr, currentAddr, stencilAddr)

    /** Renders the sketch as [sketchify] does and writes it as a PNG to [path]. */
    @JvmStatic
    fun sketchSaveToFile(
        handle: Long,
        path: String,
        intensity: Double,
        density: Double,
        transparent: Boolean,
        activity: Any
    ) {
        val sketch = Mat()
        sketchify(handle, sketch.nativeObj, intensity, density, transparent, activity)
        if (sketch.empty()) return
        Imgproc.cvtColor(sketch, sketch, Imgproc.COLOR_RGBA2BGRA)
        Imgcodecs.imwrite(path, sketch)
        sketch.release()
    }

    /**
     * Sends a purchase to the backend for verification; true once the backend accepted it. The verification is done
     * by the published app's native library, which is not here: this stand-in always refuses (nothing is verified).
     */
    @JvmStatic
    fun putPurchase(
        purchaseToken: String,
        sku: String,
        versionCode: Int,
        baseUrl: String,
        cacheDirPath: String?,
        authToken: String?,
        xappToken: String?
    ): Boolean = false
}
