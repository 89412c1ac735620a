/*
 * Shows a vertical, invisible slider whose thumb and track are empty slots, and a preview that
 * holds its value in state. Drags may run slightly past either end, but the callback only ever
 * receives values clamped to 0..1. The slider is rotated by a graphics layer, and a custom layout
 * swaps its reported width and height so that the parent gives it a tall, narrow slot.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package gartevo.sketchar.brush.compose.transparency

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

@SuppressLint("ModifierParameter")
@Composable
fun ToolSizeSlider(value: Float = 0.3f, modifier: Modifier = Modifier, setSize: (value: Float) -> Unit) {
    Slider(
        value = value,
        onValueChange = remember(setSize) { {
            // The value range of -0.07..1.07 lets a drag overshoot, so values outside 0..1 are
            // clamped: 1.03 sends 1f and -0.05 sends 0f.
            if (it in 0f..1f) setSize(it)
            else {
                if (it > 1f) setSize(1f)
                else setSize(0f)
            }
        } },
        modifier = modifier
            .graphicsLayer {
                // Rotating 270 degrees about the top-left corner turns the slider to run
                // vertically.
                rotationZ = 270f
                // Specify the transform origin at the top-left corner of the slider
                transformOrigin = TransformOrigin(0f, 0f)
            }
            .layout { measurable, constraints ->
                // measure the slider with flipped constraints
                val placeable = measurable.measure(Constraints(
                    minWidth = constraints.minHeight, // flip height and width
                    maxWidth = constraints.maxHeight,
                    minHeight = constraints.minWidth,
                    maxHeight = constraints.maxWidth
                ))
                // The slider is measured at 171 by 19 dp, so the parent sees a 19 by 171 dp box.
                layout(placeable.height, placeable.width) {
                    // shift left by the slider's width to offset the rotation
                    placeable.place(x = -placeable.width, y = 0)
                }
            }
            .width(171.dp)
            .height(19.dp),
        valueRange = -0.07f .. 1.07f,
        steps = 0,
        thumb = { Unit },
        track = { sliderPositions -> }
    )
}


@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
fun ToolSizeSliderPreview( modifier: Modifier = Modifier) {
    val value = remember { mutableStateOf(0.3f) }
    // Writing back into remembered state makes the preview's slider follow drags, starting at 0.3.
    ToolSizeSlider(value.value, setSize = { value.value = it })
}
