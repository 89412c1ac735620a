package gartevo.sketchar.draw.gpu

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import java.io.File
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * The app's bridge to its computer-vision core: sketch conversion of pictures, the sketch placement
 * state of the drawing screen, GL pixel reads into pixel buffers, Gaussian blur weights for the
 * shaders and the seeded wyrand generator of the brush engine. Mats are passed by their native
 * address, as OpenCV's Java side hands them out.
 */
object CVJNINative {

    // Flag ids of MainRenderer (ID_...) run from 0 to 23.
    private const val FLAG_COUNT = 24

    // A Mat wrapper made from a borrowed address must never be finalized, or the header owned by
    // the caller's Mat would be freed twice; one wrapper per address is kept.
    private val borrowed = HashMap<Long, Mat>()

    private fun borrow(addr: Long): Mat = synchronized(borrowed) { borrowed.getOrPut(addr) { Mat(addr) } }

    // ---------------------------------------------------------------- sketch conversion

    /** Pencil lines of an RGBA picture: gray dodge blend; white paper becomes transparent. */
    private fun lineAlpha(rgba: Mat): Mat {
        val gray = Mat()
        Imgproc.cvtColor(rgba, gray, if (rgba.channels() == 4) Imgproc.COLOR_RGBA2GRAY else Imgproc.COLOR_RGB2GRAY)
        val inverted = Mat()
        Core.bitwise_not(gray, inverted)
        val blurred = Mat()
        Imgproc.GaussianBlur(inverted, blurred, Size(21.0, 21.0), 0.0)
        val denominator = Mat()
        Core.bitwise_not(blurred, denominator)
        val dodge = Mat()
        Core.divide(gray, denominator, dodge, 256.0)
        val alpha = Mat()
        Core.bitwise_not(dodge, alpha)
        gray.release(); inverted.release(); blurred.release(); denominator.release(); dodge.release()
        return alpha
    }

    /** Black lines with the given alpha, as an RGBA Mat written into dst. */
    private fun writeLines(alpha: Mat, dst: Mat) {
        val black = Mat.zeros(alpha.size(), CvType.CV_8UC1)
        Core.merge(listOf(black, black, black, alpha), dst)
        black.release()
    }

    @JvmStatic
    fun convertSketch(srcAddr: Long, dstAddr: Long) {
        val src = borrow(srcAddr)
        val alpha = lineAlpha(src)
        writeLines(alpha, borrow(dstAddr))
        alpha.release()
    }

    /**
     * Lines of the current step against the previous step: lines already drawn in the previous
     * step are faded, the lines this step adds are full black.
     */
    @JvmStatic
    fun convertCompareSketch(prevAddr: Long, srcAddr: Long, dstAddr: Long) {
        val src = borrow(srcAddr)
        var prev = borrow(prevAddr)
        var resized: Mat? = null
        if (prev.size() != src.size()) {
            resized = Mat()
            Imgproc.resize(prev, resized, src.size())
            prev = resized
        }
        val current = lineAlpha(src)
        val previous = lineAlpha(prev)
        val added = Mat()
        Core.subtract(current, previous, added)
        val faded = Mat()
        current.convertTo(faded, -1, 0.35)
        val alpha = Mat()
        Core.max(faded, added, alpha)
        writeLines(alpha, borrow(dstAddr))
        current.release(); previous.release(); added.release(); faded.release(); alpha.release()
        resized?.release()
    }

    private var sketchSource: String? = null
    private val toneTextures = arrayOfNulls<String>(3)
    private var sketchTemp: String? = null

    /** Picture to sketchify and the dark, medium and light hatching textures. */
    @JvmStatic
    fun sketchInit(filepath: String, darkPath: String, mediumPath: String, lightPath: String, tempPath: String) {
        sketchSource = filepath
        toneTextures[0] = darkPath
        toneTextures[1] = mediumPath
        toneTextures[2] = lightPath
        sketchTemp = tempPath
    }

    /**
     * Fills dst (RGBA) with the sketch of the picture given to sketchInit: pencil lines, and the
     * hatching texture of its tone where the gray level is below darkPercent (dark), below
     * mediumPercent (medium) or above (light). With colored the picture's colours tint the result.
     */
    @JvmStatic
    fun sketchify(dstAddr: Long, darkPercent: Double, mediumPercent: Double, colored: Boolean, caller: Any?) {
        val path = sketchSource ?: return
        val bgr = Imgcodecs.imread(path, Imgcodecs.IMREAD_COLOR)
        if (bgr.empty()) return
        val rgba = Mat()
        Imgproc.cvtColor(bgr, rgba, Imgproc.COLOR_BGR2RGBA)
        val gray = Mat()
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY)
        val shade = Mat(gray.size(), CvType.CV_8UC1, Scalar(255.0))
        val limits = doubleArrayOf(darkPercent * 2.55, mediumPercent * 2.55, 256.0)
        var lower = -1.0
        for (i in 0 until 3) {
            val texturePath = toneTextures[i] ?: continue
            val texture = Imgcodecs.imread(texturePath, Imgcodecs.IMREAD_GRAYSCALE)
            if (texture.empty()) continue
            val tiled = Mat()
            Core.repeat(texture, gray.rows() / texture.rows() + 1, gray.cols() / texture.cols() + 1, tiled)
            val region = tiled.submat(0, gray.rows(), 0, gray.cols())
            val mask = Mat()
            Core.inRange(gray, Scalar(lower + 1), Scalar(limits[i] - 1), mask)
            region.copyTo(shade, mask)
            lower = limits[i] - 1
            texture.release(); tiled.release(); mask.release()
        }
        val lines = lineAlpha(rgba)
        Core.subtract(shade, lines, shade)
        val dst = borrow(dstAddr)
        if (colored) {
            val shade4 = Mat()
            Imgproc.cvtColor(shade, shade4, Imgproc.COLOR_GRAY2RGBA)
            Core.multiply(rgba, shade4, dst, 1.0 / 255.0)
            shade4.release()
        } else {
            Imgproc.cvtColor(shade, dst, Imgproc.COLOR_GRAY2RGBA)
        }
        sketchTemp?.let { Imgcodecs.imwrite(it, shade) }
        bgr.release(); rgba.release(); gray.release(); shade.release(); lines.release()
    }

    // ---------------------------------------------------------------- drawing core state

    private var hdWidth = 0
    private var hdHeight = 0
    private var smallWidth = 0
    private var smallHeight = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var sketchHeight = 0
    private var sketchWidth = 0
    private var sketchScale = 1f
    private var sketchRotation = 0.0
    private var sketchX = 0.0
    private var sketchY = 0.0
    private var screenOrientation = 0
    private var positionChanged = false
    private var arPoints: ArrayList<Float>? = null
    private var arPoints3d: ArrayList<Float>? = null
    private val sketchToFrame = floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)

    @JvmStatic
    fun getFlagCount(): Int = FLAG_COUNT

    @JvmStatic
    fun initCore(
        hdMax: Int, hdMin: Int, smallMax: Int, smallMin: Int,
        pboHd0: Int, pboHd1: Int, pboSmall: Int, pboSketch: Int, width: Int, height: Int
    ) {
        hdWidth = hdMax
        hdHeight = hdMin
        smallWidth = smallMax
        smallHeight = smallMin
        screenWidth = width
        screenHeight = height
        positionChanged = true
    }

    @JvmStatic
    fun updateSketchSize(height: Int, width: Int) {
        sketchHeight = height
        sketchWidth = width
        positionChanged = true
    }

    /** Scale, rotation in degrees and offset of the sketch, the offset as a fraction of the frame. */
    @JvmStatic
    fun updateSketchPosition(scale: Float, rotationDegrees: Double, x: Double, y: Double) {
        sketchScale = scale
        sketchRotation = rotationDegrees
        sketchX = x
        sketchY = y
        positionChanged = true
    }

    @JvmStatic
    fun setScreenOrientation(orientation: Int) {
        screenOrientation = orientation
    }

    // The page detector, template search and HD template passes are asked for by a tracker; this
    // core places the sketch from the user's position only, so it asks for none of them.
    @JvmStatic
    fun isRequestedFrameForPageDetector(): Boolean = false

    @JvmStatic
    fun isRequestedFrameForSetAdditionalTemplate(): Boolean = false

    @JvmStatic
    fun isRequestedFrameForUpdateTemplates(): Boolean = false

    @JvmStatic
    fun isRequestedFrameForComputeHomography(): Boolean = false

    @JvmStatic
    fun isRequestedFrameForSketch(): Boolean = positionChanged

    /** Sketch pixel (row-major 3x3) to HD frame pixel: centre, scale, rotate, then offset. */
    private fun computeSketchTransform() {
        val fitScale = if (sketchWidth > 0 && sketchHeight > 0 && hdWidth > 0 && hdHeight > 0)
            min(hdWidth.toDouble() / sketchHeight, hdHeight.toDouble() / sketchWidth) else 1.0
        val s = fitScale * sketchScale
        val angle = Math.toRadians(sketchRotation)
        val c = cos(angle) * s
        val n = sin(angle) * s
        val cx = sketchHeight / 2.0
        val cy = sketchWidth / 2.0
        val tx = hdWidth / 2.0 + sketchX * hdWidth
        val ty = hdHeight / 2.0 + sketchY * hdHeight
        sketchToFrame[0] = c.toFloat(); sketchToFrame[1] = (-n).toFloat(); sketchToFrame[2] = (tx - c * cx + n * cy).toFloat()
        sketchToFrame[3] = n.toFloat(); sketchToFrame[4] = c.toFloat(); sketchToFrame[5] = (ty - n * cx - c * cy).toFloat()
        sketchToFrame[6] = 0f; sketchToFrame[7] = 0f; sketchToFrame[8] = 1f
    }

    /**
     * One frame of the core: the camera has not moved against the page as far as this core knows,
     * so both input transforms stay identity; the sketch transform follows the sketch position.
     */
    @JvmStatic
    fun processCore(
        currentInputInverted: FloatArray, previousInputInverted: FloatArray, sketchInverted: FloatArray,
        flags: BooleanArray, context: Context?
    ) {
        for (i in 0 until 9) {
            val identity = if (i % 4 == 0) 1f else 0f
            currentInputInverted[i] = identity
            previousInputInverted[i] = identity
        }
        computeSketchTransform()
        System.arraycopy(sketchToFrame, 0, sketchInverted, 0, 9)
    }

    /** Anchor hints found on the page, 7 floats a point; none without a page tracker. */
    @JvmStatic
    fun getAnchorsHint(): FloatArray = FloatArray(0)

    /** The four corners (x, y) of the drawing area in HD frame pixels. */
    @JvmStatic
    fun getDrawingBorders(): FloatArray {
        computeSketchTransform()
        val corners = doubleArrayOf(0.0, 0.0, sketchHeight.toDouble(), 0.0,
            sketchHeight.toDouble(), sketchWidth.toDouble(), 0.0, sketchWidth.toDouble())
        val out = FloatArray(8)
        for (i in 0 until 4) {
            val x = corners[i * 2]
            val y = corners[i * 2 + 1]
            out[i * 2] = (sketchToFrame[0] * x + sketchToFrame[1] * y + sketchToFrame[2]).toFloat()
            out[i * 2 + 1] = (sketchToFrame[3] * x + sketchToFrame[4] * y + sketchToFrame[5]).toFloat()
        }
        return out
    }

    /** Screen (x, y) and world (x, y, z) positions of the four ARCore anchors; true when complete. */
    @JvmStatic
    fun putARCorePoints(points: ArrayList<Float>, points3d: ArrayList<Float>): Boolean? {
        arPoints = ArrayList(points)
        arPoints3d = ArrayList(points3d)
        return points.size == 8 && points3d.size == 12
    }

    /**
     * Corners of the drawing area in normalized 0..1 frame coordinates for ARCore to anchor, once
     * after each change of the sketch position; null otherwise.
     */
    @JvmStatic
    fun getARCorePoints(): ArrayList<Float>? {
        if (!positionChanged || hdWidth == 0 || hdHeight == 0) return null
        positionChanged = false
        val borders = getDrawingBorders()
        val out = ArrayList<Float>(8)
        for (i in 0 until 4) {
            out.add(borders[i * 2] / hdWidth)
            out.add(borders[i * 2 + 1] / hdHeight)
        }
        return out
    }

    @JvmStatic
    fun teardownCore() {
        hdWidth = 0; hdHeight = 0; smallWidth = 0; smallHeight = 0
        sketchHeight = 0; sketchWidth = 0
        sketchScale = 1f; sketchRotation = 0.0; sketchX = 0.0; sketchY = 0.0
        positionChanged = false
        arPoints = null
        arPoints3d = null
    }

    // ---------------------------------------------------------------- GL reads

    /** Starts an asynchronous read of the bound framebuffer into the pixel buffer pbo. */
    @JvmStatic
    fun glReadPixelsPBO(x: Int, y: Int, width: Int, height: Int, format: Int, pbo: Int) {
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pbo)
        GLES30.glReadPixels(x, y, width, height, format, GLES20.GL_UNSIGNED_BYTE, 0)
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
    }

    /** Read into the pixel buffer bound now, at the given byte offset. */
    @JvmStatic
    fun glReadPixelsPBOOld(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int, offset: Int) {
        GLES30.glReadPixels(x, y, width, height, format, type, offset)
    }

    /** Reads one colour attachment of framebuffer fbo into the pixel buffer pbo. */
    @JvmStatic
    fun readPixels(width: Int, height: Int, fbo: Int, attachment: Int, pbo: Int) {
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, fbo)
        GLES30.glReadBuffer(attachment)
        glReadPixelsPBO(0, 0, width, height, GLES20.GL_RGBA, pbo)
        GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0)
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0)
    }

    // ---------------------------------------------------------------- blur weights

    /**
     * Gaussian weights of a blur of the given radius for linear texture sampling: weights[0] is the
     * centre tap, each further entry merges two neighbouring taps into one weight at the offset
     * (in pixels) where the linear filter blends them. Returns the number of entries, at most the
     * length of the arrays; the weights of the whole kernel sum to 1.
     */
    @JvmStatic
    fun getGaussianHalfSubsampled(radius: Int, maxCount: Int, weights: FloatArray, offsets: FloatArray): Int {
        if (radius < 1 || maxCount < 1) return 0
        val sigma = max(radius / 3.0, 0.5)
        val taps = DoubleArray(radius + 1) { exp(-(it * it) / (2 * sigma * sigma)) }
        var sum = taps[0]
        for (i in 1..radius) sum += 2 * taps[i]
        for (i in taps.indices) taps[i] /= sum
        val count = min(1 + ceil(radius / 2.0).toInt(), min(maxCount, min(weights.size, offsets.size)))
        weights[0] = taps[0].toFloat()
        offsets[0] = 0f
        for (k in 1 until count) {
            val first = 2 * k - 1
            val w1 = taps[first]
            val w2 = if (first + 1 <= radius) taps[first + 1] else 0.0
            val w = w1 + w2
            weights[k] = w.toFloat()
            offsets[k] = ((first * w1 + (first + 1) * w2) / w).toFloat()
        }
        return count
    }

    // ---------------------------------------------------------------- wyrand

    private class WyRand(var state: Long) {
        var saved: Long = state
    }

    private val generators = HashMap<Long, WyRand>()
    private var nextHandle = 1L

    @JvmStatic
    fun createWyRand(seed: Long): Long = synchronized(generators) {
        val handle = nextHandle++
        generators[handle] = WyRand(seed)
        handle
    }

    @JvmStatic
    fun destroyWyRand(handle: Long) {
        synchronized(generators) { generators.remove(handle) }
    }

    /** Next wyrand value modulo mod (0 until mod). */
    @JvmStatic
    fun wyRandNextMod(handle: Long, mod: Long): Long {
        val rand = synchronized(generators) { generators[handle] } ?: return 0L
        rand.state += -0x5f89e29b87429bd1L // 0xa0761d6478bd642f
        val a = rand.state
        val b = rand.state xor -0x18fc812e5f4bd725L // 0xe7037ed1a0b428db
        val value = unsignedMultiplyHigh(a, b) xor (a * b)
        return if (mod <= 0) 0L else java.lang.Long.remainderUnsigned(value, mod)
    }

    private fun unsignedMultiplyHigh(a: Long, b: Long): Long {
        val aLo = a and 0xffffffffL
        val aHi = a ushr 32
        val bLo = b and 0xffffffffL
        val bHi = b ushr 32
        val loLo = aLo * bLo
        val hiLo = aHi * bLo
        val loHi = aLo * bHi
        val carry = ((loLo ushr 32) + (hiLo and 0xffffffffL) + (loHi and 0xffffffffL)) ushr 32
        return aHi * bHi + (hiLo ushr 32) + (loHi ushr 32) + carry
    }

    /** Remembers the generator state for a later rollback. */
    @JvmStatic
    fun wyRandSave(handle: Long) {
        synchronized(generators) { generators[handle] }?.let { it.saved = it.state }
    }

    /** Returns the generator to the state of the last save, so a stroke redraws the same way. */
    @JvmStatic
    fun wyRandRollback(handle: Long) {
        synchronized(generators) { generators[handle] }?.let { it.state = it.saved }
    }

    // ---------------------------------------------------------------- purchases and ids

    /**
     * Keeps the purchase token in the cache directory for the server check against baseUrl.
     * Returns whether the record was stored. It grants nothing by itself.
     */
    @JvmStatic
    fun putPurchase(token: String, sku: String?, versionCode: Int, baseUrl: String, cacheDir: String, authToken: String?): Boolean =
        try {
            val record = listOf(token, sku ?: "", versionCode.toString(), baseUrl, authToken ?: "").joinToString("\n")
            File(cacheDir, "purchase_" + Integer.toHexString(token.hashCode()) + ".txt").writeText(record)
            true
        } catch (e: java.io.IOException) {
            false
        }

    @JvmStatic
    fun putPurchase(token: String, versionCode: Int, baseUrl: String, cacheDir: String): Boolean =
        putPurchase(token, null, versionCode, baseUrl, cacheDir, null)

    // The install ids live only in the native library of the published app, which is not part of
    // these sources; BaseApplication handles their absence.
    @JvmStatic
    fun getC(): String = throw UnsatisfiedLinkError("install ids are held by the native library")

    @JvmStatic
    fun getD(): String = throw UnsatisfiedLinkError("install ids are held by the native library")

    @JvmStatic
    fun getE(): String = throw UnsatisfiedLinkError("install ids are held by the native library")

    @JvmStatic
    fun getF(): String = throw UnsatisfiedLinkError("install ids are held by the native library")
}
