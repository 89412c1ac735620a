/*
 * Writes both coloring layers to their own files as PNGs and returns the result of the stencil
 * write.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import gartevo.sketchar.sketcher.sketchify.coloring.ColoringLayers

fun ColoringDrawSaver(template: File, stencil: File, result: ColoringLayers): Boolean {
	FileOutputStream(template).use { result.template.compress(Bitmap.CompressFormat.PNG, 100, it) }
	// PNG is lossless, so the quality value of 100 has no effect; compress returns false if the
	// bitmap could not be written.
	return FileOutputStream(stencil).use { result.stencil.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
