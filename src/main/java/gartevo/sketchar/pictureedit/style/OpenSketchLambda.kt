/*
 * Runs the sketch decode job for the path on the IO dispatcher and suspends until it returns a
 * bitmap or null.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OpenSketchLambda(model: SketchifyViewModel, path: String): Bitmap? = withContext(Dispatchers.IO) { OpenSketchDecodeJob(model, path) }
