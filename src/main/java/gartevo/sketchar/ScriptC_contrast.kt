package gartevo.sketchar

import android.graphics.Bitmap
import android.graphics.Color
import androidx.renderscript.Allocation
import androidx.renderscript.RenderScript
import kotlin.math.pow

/**
 * The contrast kernel of pictureedit's prep step (the script class its RenderScript source would
 * generate), run on the CPU: each colour channel becomes c * m + (127 - 127 * m), m = 2^(bright / 100).
 */
class ScriptC_contrast(@Suppress("UNUSED_PARAMETER") rs: RenderScript) {
    private var brightM = 1f
    private var brightC = 0f

    fun invoke_setBright(v: Float) {
        brightM = 2f.pow(v / 100f)
        brightC = 127f - brightM * 127f
    }

    fun forEach_contrast(ain: Allocation, aout: Allocation) {
        val bitmap = Bitmap.createBitmap(ain.type.x, ain.type.y, Bitmap.Config.ARGB_8888)
        ain.copyTo(bitmap)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) {
            val p = pixels[i]
            pixels[i] = Color.argb(Color.alpha(p), channel(Color.red(p)), channel(Color.green(p)), channel(Color.blue(p)))
        }
        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        aout.copyFrom(bitmap)
    }

    private fun channel(c: Int): Int = (c * brightM + brightC).coerceIn(0f, 255f).toInt()
}
