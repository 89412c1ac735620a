/*
 * Wraps the material3 Slider with custom thumb and track content and reports opacity only within
 * 0..1, even though the slider's own range runs slightly past both ends.
 */
package gartevo.sketchar.brush.compose.opacity

import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun OpacitySlider(
    value: Float = 0.2f,
    setOpacity: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The range extends 0.07 beyond 0 and 1. A drag to -0.05 reports 0, and 1.03 reports 1.
    Slider(
        value = value,
        onValueChange = {
            // Clamp values from the extended slider range back into 0..1
            val newValue = if (it in 0f..1f) it else (if (it > 1) 1f else 0f)
            setOpacity(newValue)
        },
        modifier = modifier,
        thumb = { ThumbLottie() },
        track = { TrackLottie(it) },
        valueRange = -0.07f..1.07f,
    )
}
