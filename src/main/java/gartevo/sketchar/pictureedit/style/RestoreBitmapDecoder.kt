/*
 * Builds an ImageDecoder source from the file and hands it to decodeSource to get the Bitmap.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import java.io.File

internal fun restoreBitmapDecoder(model: SketchifyViewModel, file: File): Bitmap =
  decodeSource(ImageDecoder.createSource(file))
