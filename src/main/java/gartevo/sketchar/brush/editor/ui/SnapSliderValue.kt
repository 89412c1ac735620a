/*
 * Slider change callback that rounds raw positions to a step grid inside the range and reports
 * only real changes.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.State
import kotlin.math.round

internal class SnapSliderValue(
    private val step: Float,
    private val range: ClosedFloatingPointRange<Float>,
    private val value: Float,
    private val currentOnValueChange: State<(Float) -> Unit>,
) : (Float) -> Unit {
    override fun invoke(raw: Float) {
        // Snap to the nearest step, then clamp into the range.
        val floatValue = (round(raw / step) * step).coerceIn(range)
        // Comparing against the value captured at construction means dragging within one step
        // sends no repeated updates.
        if (floatValue != value) {
            currentOnValueChange.value(floatValue)
        }
    }
}
