/*
 * Loads a drawable resource through the context's resources and returns its bitmap only when the
 * drawable is bitmap-backed.
 */
package gartevo.sketchar.growthplan.layersgame.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import androidx.core.content.res.ResourcesCompat

class GetBitmapHelper(
    val context: Context
) {

    /**
     * Vector, shape or other non-bitmap drawables give null, and the null theme means theme
     * attributes are not resolved.
     */
    fun getBitmap(drawableRes: Int): Bitmap? {

        val drawable = ResourcesCompat.getDrawable(context.resources, drawableRes,  null)

        // Check if the drawable is a BitmapDrawable
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            null
        }
    }
}
