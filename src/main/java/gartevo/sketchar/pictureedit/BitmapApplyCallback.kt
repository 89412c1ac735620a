/*
 * Forwards each received bitmap to applyCropBitmap, together with the boolean flag fixed at
 * construction.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap

internal class BitmapApplyCallback(private val activity: PictureEditActivity, private val value: Boolean) : (Bitmap) -> Unit {
	override fun invoke(it: Bitmap) {
		activity.applyCropBitmap(it, value)
	}
}
