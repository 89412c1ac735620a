/*
 * Switches the V2 editor between ORIGINAL and SKETCHIFIED, saves the result slot, redraws the
 * sketch and refreshes the image.
 */
package gartevo.sketchar.pictureedit

import android.view.View

internal class ToggleSketchifyClick(private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		val t = activity.sketchType
		// Every sketch type other than ORIGINAL goes to ORIGINAL, so only ORIGINAL leads to
		// SKETCHIFIED.
		activity.sketchType = if (t === PictureEditActivityV2.SketchType.ORIGINAL) PictureEditActivityV2.SketchType.SKETCHIFIED else PictureEditActivityV2.SketchType.ORIGINAL
		activity.saveResultSlot()
		activity.showSketchify(false)
		PictureEditActivityV2.refreshImage(activity)
	}
}
