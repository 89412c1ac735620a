/*
 * Bundles a slider's value, change callback, active colour and range into an object that, when
 * invoked inside composition, draws SettingsUi.Slider with exactly those values.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.runtime.Composable

import kotlin.ranges.ClosedFloatingPointRange

private class SliderContentWrapper(
    private val value: Float,
    private val onValueChange: (Float) -> Unit,
    private val activeColor: Long,
    private val valueRange: ClosedFloatingPointRange<Float>,
) {
    @Composable
    operator fun invoke() {
        SettingsUi.Slider(value, onValueChange, activeColor, valueRange)
    }
}
