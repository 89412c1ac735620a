/*
 * Decodes a saved image file into a Bitmap on Dispatchers.IO, suspending the caller until decoding
 * finishes.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SketchifyViewModel.restoreBitmapCoroutine(file: File): Bitmap =
  withContext(Dispatchers.IO) { restoreBitmapDecoder(this@restoreBitmapCoroutine, file) }
