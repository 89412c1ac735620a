/*
 * Suspends the caller while OpenImageDecodeJob decodes, caches and re-decodes the picked image on
 * the IO dispatcher, then returns that bitmap.
 */
package gartevo.sketchar.pictureedit.style

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OpenImageDispatchJob(model: SketchifyViewModel, resolver: ContentResolver, uri: Uri): Bitmap {
    return withContext(Dispatchers.IO) { OpenImageDecodeJob(model, resolver, uri) }
}
