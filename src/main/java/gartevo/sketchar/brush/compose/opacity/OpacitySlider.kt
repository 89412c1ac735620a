/*
 * Shows a Material 3 slider for opacity whose track runs from -0.07 to 1.07 but reports only
 * values clamped to 0..1. The caller owns the state: it passes the current value in and gets
 * changes back through setOpacity.
 */
package gartevo.sketchar.brush.compose.opacity

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OpacitySlider(
    value: Float = 0.2f,
    setOpacity: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dragging to 1.05 reports 1f, dragging to -0.03 reports 0f, and 0.4 passes through unchanged.
    Slider(
        value = value,
        onValueChange = { value ->
            // The slider range overshoots slightly; clamp what is reported back to 0..1
            setOpacity(
                when {
                    (value in 0f..1f) -> value
                    (value > 1f) -> 1f
                    else -> 0f
                }
            )
        },
        modifier = modifier,
        thumb = {
            SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
        },
        track = { sliderState ->
            SliderDefaults.Track(sliderState = sliderState)
        },
        valueRange = -0.07f..1.07f,
    )
}

@Composable
@Preview
fun OpacitySliderPreview() {
    // A white surface gives the preview a visible background.
    Surface(color = Color.White) {
        OpacitySlider(setOpacity = {})
    }
}
