/*
 * Decodes a captured photo file and mirrors it horizontally if the front camera took it. It then
 * overwrites the same file with the result as JPEG at quality 95 and returns the bitmap.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import androidx.camera.core.CameraSelector
import java.io.File
import java.io.FileOutputStream

fun SelfiePhotoDecoder(activity: SelfieCameraActivity, file: File): Bitmap {
	val selfieMode = activity.camera.facing == CameraSelector.LENS_FACING_FRONT
	val bmp = ImageDecoder.decodeBitmap(ImageDecoder.createSource(file))
	val result = if (!selfieMode)
		bmp
	else
		Bitmap.createBitmap(
			bmp, 0, 0, bmp.width, bmp.height,
			Matrix().apply { setScale(-1f, 1f) }, true)
	// Rewriting the file keeps it matching the returned bitmap, which may have been mirrored.
	FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.JPEG, 95, it) }
	return result
}
