package gartevo.sketchar.brush.compose

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

/**
 * Pointer handler of ThresholdSlider: a tap or horizontal drag sets the value at the pointer.
 * With [steps] above 1 the value snaps to the nearest of [steps] evenly spaced positions, as
 * BucketThresholdSlider does with its stepCount.
 */
internal class SteppedSliderPointerHandler(
    private val steps: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val span: Float,
    private val onValueChange: (Float) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectHorizontalDragChanges handles one gesture, so the loop waits for the next one.
        while (true) {
            detectHorizontalDragChanges { fraction ->
                val newValue = if (steps > 1) {
                    val stepIndex = (fraction * (steps - 1)).roundToInt().coerceIn(0, steps - 1)
                    valueRange.start + stepIndex * (span / (steps - 1))
                } else {
                    valueRange.start + fraction * span
                }
                onValueChange(newValue.coerceIn(valueRange.start, valueRange.endInclusive))
            }
        }
    }
}
