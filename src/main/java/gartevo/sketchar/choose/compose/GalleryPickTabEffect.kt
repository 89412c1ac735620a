/*
 * Fills in missing video durations on the IO dispatcher and suspends the caller until that work
 * ends.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GalleryPickTabEffect(context: Context) {
    withContext(Dispatchers.IO) { fillMissingVideoDurations(context) }
}
