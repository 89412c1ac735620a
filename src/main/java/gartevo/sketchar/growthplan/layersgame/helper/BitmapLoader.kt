/*
 * Looks up a drawable resource by id through the context's resources and returns its bitmap, but
 * only when the drawable is bitmap-backed.
 */
package gartevo.sketchar.growthplan.layersgame.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.res.ResourcesCompat

class BitmapLoader(
    private val context: Context
) {
    fun loadBitmap(resId: Int): Bitmap? {
        // Passing a null theme means theme attributes referenced by the drawable are not resolved.
        val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            // Non-bitmap drawables (e.g. vectors) are not converted
            null
        }
    }
}
