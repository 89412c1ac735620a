/*
 * Applies a chosen aspect ratio. It closes the ratio sheet, locks the ratio, marks the zoom as
 * manual and animates a refit to the largest box of that ratio centred in the current box.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope

internal fun RatioSelect(
	session: CropSession,
	scope: CoroutineScope,
	geometry: CropGeometry,
	frame: CropFrame,
	ratioSheet: MutableState<Boolean>,
	ratio: Float,
) {
	ratioSheet.value = false
	session.lockedRatio = ratio
	session.manuallyZoomed = true
	val currentBox = frame.box
	// Shrink the current box to the chosen ratio around its center.
	var width = currentBox.width
	var height = currentBox.height
	// For example, a 400x200 box with ratio 1 becomes 200x200, and with ratio 4 it becomes
	// 400x100.
	if (width / height > ratio) {
		width = height * ratio
	} else {
		height = width / ratio
	}
	val center = currentBox.center
	session.animateTo(
		scope,
		geometry.resetFrame(
			frame.copy(
				box = Rect(
					center.x - width / 2f,
					center.y - height / 2f,
					center.x + width / 2f,
					center.y + height / 2f,
				),
			)
		),
		durationMs = 250,
		kind = CropOperation.Refit,
	)
}
