/*
 * Switches the legacy editor between ORIGINAL and SKETCHIFIED, then updates the background color
 * and the intensity controls.
 */
package gartevo.sketchar.pictureedit

import android.view.View

internal class ToggleSketchifyLegacyClick(private val activity: PictureEditActivity) : (View) -> Unit {
	override fun invoke(v: View) {
		val t = activity.getSketchType()
		// Every sketch type other than ORIGINAL goes to ORIGINAL.
		activity.setSketchType(if (t === PictureEditActivity.SketchType.ORIGINAL) PictureEditActivity.SketchType.SKETCHIFIED else PictureEditActivity.SketchType.ORIGINAL)
		activity.updateBackgroundColor()
		activity.updateIntensityControls()
	}
}
