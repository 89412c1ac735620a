/*
 * Bundles the crop toolbar's flags and callbacks into an object whose composable invoke renders
 * CropToolbar with them in this order: reset availability, ratio lock, then the cancel, done,
 * rotate, flip, reset and ratio actions.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.Composable

internal class CropToolbarWrapper(
    private val resettable: Boolean,
    private val ratioLocked: Boolean,
    private val onCancel: () -> Unit,
    private val onDone: () -> Unit,
    private val onRotate: () -> Unit,
    private val onFlip: (Boolean) -> Unit,
    private val onReset: () -> Unit,
    private val onRatio: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        CropToolbar(
            resettable,
            ratioLocked,
            onCancel,
            onDone,
            onRotate,
            onFlip,
            onReset,
            onRatio
        )
    }
}
