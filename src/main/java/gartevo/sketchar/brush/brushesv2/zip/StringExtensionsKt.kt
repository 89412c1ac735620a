/*
 * Helpers that treat a string as a name: they load a bundled drawable by resource name or form a
 * brush file name.
 */
@file:JvmName("StringExtensionsKt")

package gartevo.sketchar.brush.brushesv2.zip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * getIdentifier returns 0 when no drawable has this name. That case and any thrown exception both
 * return null, and decodeResource itself may also return null.
 */
fun String.getBundledImage(context: Context): Bitmap? {
    try {
        val resolvedDrawable = context.resources.getIdentifier(this, "drawable", context.packageName)
        if (resolvedDrawable != 0) return BitmapFactory.decodeResource(context.resources, resolvedDrawable)
    } catch (e: Exception) {
        // a failed lookup or decode yields no image
    }
    return null
}

/**
 * For example, "Pencil 2B" becomes "Pencil 2B.sketcharbrush".
 */
fun String.toSketcharBrush(): String {
    return "$this.sketcharbrush"
}
