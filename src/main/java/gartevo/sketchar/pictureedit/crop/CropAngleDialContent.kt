/*
 * Composable wrapper that emits the rotation dial's semantics for the given bounds, angle and
 * setter.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect

internal class CropAngleDialContent(
        val rect: Rect, val angle: Float, val onSet: (Float) -> Unit) {
    @Composable
    operator fun invoke() {
        RotationDialSemantics(rect, angle, onSet)
    }
}
