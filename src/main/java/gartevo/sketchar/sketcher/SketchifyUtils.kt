/*
 * Wraps one native sketcher handle, created when the object is built and freed once by destroy2.
 * Every native call except the free goes through ensureNotDestroyed, so using the wrapper after
 * destroy2 throws IllegalStateException. initSketcher must run before rendering: it puts three
 * tone images in the cache directory and passes their paths, plus a temp.png path, to native init.
 * sketchToBitmap chains init, one sketchify pass into a fresh Mat and conversion to an ARGB_8888
 * bitmap. flattenOnWhite needs no handle and draws a bitmap over opaque white.
 */
package gartevo.sketchar.sketcher

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import org.opencv.android.Utils
import org.opencv.core.CvException
import org.opencv.core.Mat

// Utility class to handle Sketchify JNI handle lifecycle and safe usage
class SketchifyUtils {
    /**
     * Allocated eagerly in the constructor, so each instance holds native memory until destroy2
     * runs; destroy2 then sets it to 0.
     */
    private var handle: Long = SketcherJNI.createSketcherHandle()
    private var destroyed = false

    fun ensureNotDestroyed() {
        if (destroyed) throw IllegalStateException("SketchifyUtils has been destroyed. Do not use after calling destroy().")
    }

    // Copies the tone textures to the cache dir and initializes the native sketcher
    fun initSketcher(cacheDir: File, assets: AssetManager, filepath: String): Boolean? {
        ensureNotDestroyed()
        val cacheDirPath = cacheDir.path + File.separator
        val png = File(cacheDirPath + "temp.png")
        val dark = File(cacheDirPath + "dark.jpg")
        val medium = File(cacheDirPath + "medium.jpg")
        val light = File(cacheDirPath + "light.jpg")

        // Each tone file is copied only when absent, so files from an earlier call are reused. On
        // an IOException the partial file is deleted, so the next call copies it again instead of
        // reusing a truncated image.
        if (!dark.exists()) {
            try {
                assets.open("dark.jpg").use { inputStream ->
                    FileOutputStream(dark).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        // read returns -1 at end of stream. Only length bytes are written because
                        // the last chunk may be shorter than the 1024-byte buffer.
                        while (inputStream.read(buffer).also { length = it } != -1) {
                            outputStream.write(buffer, 0, length)
                        }
                    }
                }
            } catch (e: IOException) {
                Log.e("SketchifyUtils", "Failed to copy dark.jpg", e)
                dark.delete()
                return null
            }
        }
        if (!medium.exists()) {
            try {
                assets.open("medium.jpg").use { inputStream ->
                    FileOutputStream(medium).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        while (inputStream.read(buffer).also { length = it } != -1) {
                            outputStream.write(buffer, 0, length)
                        }
                    }
                }
            } catch (e: IOException) {
                Log.e("SketchifyUtils", "Failed to copy medium.jpg", e)
                medium.delete()
                return null
            }
        }
        if (!light.exists()) {
            try {
                assets.open("light.jpg").use { inputStream ->
                    FileOutputStream(light).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        while (inputStream.read(buffer).also { length = it } != -1) {
                            outputStream.write(buffer, 0, length)
                        }
                    }
                }
            } catch (e: IOException) {
                Log.e("SketchifyUtils", "Failed to copy light.jpg", e)
                light.delete()
                return null
            }
        }
        // Nothing here creates temp.png; only its path is handed to the native side.
        val result = SketcherJNI.sketchInit(handle, filepath, dark.path, medium.path, light.path, png.path)
        if (!result) {
            Log.e("SketchifyUtils", "Failed to initialize sketcher")
            return null
        }
        // Success is true and any failure is null, never false, so callers can test the result
        // with the elvis operator as sketchToBitmap does.
        return true
    }

    fun sketchify(matAddr: Long, val1: Double, val2: Double, check1: Boolean, activity: Any) {
        ensureNotDestroyed()
        SketcherJNI.sketchify(handle, matAddr, val1, val2, check1, activity)
    }

    fun convertCompare(matAddr: Long, matAddr2: Long, matAddr3: Long) {
        ensureNotDestroyed()
        SketcherJNI.convertCompareSketch(handle, matAddr, matAddr2, matAddr3)
    }

    fun convertSketchDiff(previousMatAddr: Long, matAddr: Long, stencilMatAddr: Long) {
        ensureNotDestroyed()
        SketcherJNI.convertSketchDiff(handle, previousMatAddr, matAddr, stencilMatAddr)
    }

    fun convertSketch(matAddr: Long, matAddr2: Long) {
        ensureNotDestroyed()
        SketcherJNI.convertSketch(handle, matAddr, matAddr2)
    }

    fun saveSketch(
        path: String, intensity: Double, density: Double,
        transparent: Boolean, activity: TransparentSystemBarsBaseActivity<*>
    ) {
        ensureNotDestroyed()
        SketcherJNI.sketchSaveToFile(handle, path, intensity, density, transparent, activity)
    }

    /**
     * Repeat calls do nothing because the destroyed flag is checked first, so the native handle is
     * freed at most once.
     */
    fun destroy2() {
        if (!destroyed) {
            SketcherJNI.destroySketcherHandle(handle)
            handle = 0
            destroyed = true
        }
    }

    fun isDestroyed(): Boolean = destroyed

    // Runs the sketcher on the given file and returns the result as a bitmap, or null when the
    // sketcher could not be initialized
    fun sketchToBitmap(cacheDir: File, assets: AssetManager, filepath: String): Bitmap? {
        ensureNotDestroyed()
        // Step 1: initialize sketcher
        this.initSketcher(cacheDir, assets, filepath) ?: return null
        // Step 2: create empty Mat
        val mat = Mat()
        // Step 3: run sketchify
        SketcherJNI.sketchify(handle, mat.nativeObj, 28.0, 60.0, false, this)
        // Step 4: create bitmap with same width/height/config
        val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        // Delete a stale mat.png
        val imageFile = File(cacheDir.path + File.separator + "mat.png")
        if (imageFile.exists()) {
            imageFile.delete()
        }
        // Step 5: sanity check (skip conversion if invalid)
        if (bitmap.isRecycled || mat.cols() != bitmap.width || mat.rows() != bitmap.height) {
            Log.e("SketchifyUtils", "width height of bitmap mismatch")
            mat.release()
            return bitmap
        }
        try {
            // Step 6: convert Mat -> Bitmap
            Utils.matToBitmap(mat, bitmap, true)
            bitmap.setHasAlpha(true)
        } catch (e: CvException) {
            Log.e("SketchifyUtils", "Error converting mat to bitmap", e)
        }
        // Releases the Mat's native memory; the early-return branch above does the same before
        // leaving.
        mat.release()
        return bitmap
    }

    companion object {
        /**
         * The input is drawn at the origin over a white fill, so transparent pixels come out white
         * in a same-size ARGB_8888 copy.
         */
        fun flattenOnWhite(bitmap: Bitmap): Bitmap {
            val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(out)
            c.drawColor(android.graphics.Color.WHITE)
            c.drawBitmap(bitmap, 0f, 0f, null)
            return out
        }
    }
}
