package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * Defaults describe an unscaled, unrotated, unmirrored visual; only box and anchor are required.
 */
data class CropVisual(
	val box: Rect,
	val anchor: Offset,
	val scale: Float = 1f,
	val angle: Float = 0f,
	val mirrorX: Float = 1f,
	val mirrorY: Float = 1f,
) {
	// Setting a new angle also clears any mirroring.
	fun withAngle(angle: Float) = copy(angle = angle, mirrorX = 1f, mirrorY = 1f)
}
