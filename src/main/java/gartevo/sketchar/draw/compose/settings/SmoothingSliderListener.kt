/*
 * Stores the slider value, then reports smoothing as value.toInt()*3+1, so 2 gives 7.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.runtime.MutableState

private class SmoothingSliderListener(
    val setSmoothing: (Int) -> Unit,
    val sliderValue: MutableState<Float>
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        sliderValue.value = value
        setSmoothing(value.toInt() * 3 + 1)
    }
}
