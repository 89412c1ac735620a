/*
 * String helpers: one looks up a drawable whose resource name is the string and decodes it to a
 * Bitmap, the other appends the brush file suffix.
 */
package gartevo.sketchar.base.zip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

const val TAG_SKETCHAR_BRUSH = ".sketcharbrush"

@SuppressLint("DiscouragedApi")
fun String.getBundledImage(context: Context): Bitmap? {
    return try {
        val resourceId = context.resources.getIdentifier(this, "drawable", context.packageName)
        // getIdentifier gives 0 for an unknown name, so that case returns null without decoding.
        if (resourceId != 0) BitmapFactory.decodeResource(context.resources, resourceId) else null
    } catch (e: Exception) { null }
}
fun String.toSketcharBrush() = "$this$TAG_SKETCHAR_BRUSH"
