/*
 * Suspending loader that decodes the bitmap at its stored URI through decodeBitmap, returning
 * whatever that yields, including null.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

internal class LoadBitmapFromUri2(
    private val context: Context,
    private val uri: Uri
) {

    suspend operator fun invoke(): Bitmap? =
        decodeBitmap(context, uri)
}
