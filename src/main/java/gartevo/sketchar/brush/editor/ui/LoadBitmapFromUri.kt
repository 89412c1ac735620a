/*
 * Suspending wrapper that runs decodeBitmap on the IO dispatcher, keeping the read and decode off
 * the calling thread. It returns null whenever decodeBitmap does.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap? =
    withContext(Dispatchers.IO) { decodeBitmap(context, uri) }
