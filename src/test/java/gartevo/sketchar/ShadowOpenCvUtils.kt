package gartevo.sketchar

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.CvException
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * OpenCV's bitmap copies (org.opencv.android.Utils), native in OpenCV's Android build alone, on the host's OpenCV:
 * a bitmap's pixels into a CV_8UC4 RGBA Mat and an 8-bit Mat of 1, 3 or 4 channels back into a bitmap of its size,
 * the alpha premultiplied as in an Android bitmap's memory unless the flag says otherwise.
 */
@Implements(Utils::class)
class ShadowOpenCvUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun bitmapToMat(bitmap: Bitmap, mat: Mat, unPremultiplyAlpha: Boolean) {
            val (w, h) = bitmap.width to bitmap.height
            val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
            val bytes = ByteArray(pixels.size * 4)
            pixels.forEachIndexed { i, p ->
                val a = p ushr 24
                for (c in 0..2) {
                    val v = (p shr (16 - 8 * c)) and 0xff
                    bytes[i * 4 + c] = (if (unPremultiplyAlpha) v else (v * a + 127) / 255).toByte()
                }
                bytes[i * 4 + 3] = a.toByte()
            }
            mat.create(h, w, CvType.CV_8UC4)
            mat.put(0, 0, bytes)
        }

        @JvmStatic
        @Implementation
        fun matToBitmap(mat: Mat, bitmap: Bitmap, premultiplyAlpha: Boolean) {
            if (mat.dims() != 2 || mat.rows() != bitmap.height || mat.cols() != bitmap.width ||
                mat.type() !in listOf(CvType.CV_8UC1, CvType.CV_8UC3, CvType.CV_8UC4)) {
                throw CvException("matToBitmap: a ${mat.cols()}x${mat.rows()} Mat of type ${mat.type()} into a ${bitmap.width}x${bitmap.height} bitmap")
            }
            val rgba = Mat()
            when (mat.channels()) {
                1 -> Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA)
                3 -> Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA)
                else -> mat.copyTo(rgba)
            }
            val bytes = ByteArray(mat.rows() * mat.cols() * 4).also { rgba.get(0, 0, it) }
            rgba.release()
            val pixels = IntArray(bytes.size / 4) { i ->
                val a = bytes[i * 4 + 3].toInt() and 0xff
                var p = a shl 24
                for (c in 0..2) {
                    val v = bytes[i * 4 + c].toInt() and 0xff
                    // without the flag the Mat holds premultiplied values, as the bitmap's memory does
                    p = p or ((if (premultiplyAlpha) v else if (a == 0) 0 else minOf(255, v * 255 / a)) shl (16 - 8 * c))
                }
                p
            }
            bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
    }
}
