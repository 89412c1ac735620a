/*
 * Draws vertical sliders for a value from 0 to 1, using drawable resources for the track and the
 * thumb. VerticalSlider turns each drag or tap into a value from the touch's vertical position,
 * with the top giving 1 and the bottom 0, and passes it to setSize. It holds no state of its own:
 * the caller stores the value and passes it back in, which moves the thumb. VerticalSliderOld
 * turns a Material3 Slider on its side by rotating it and swapping its layout constraints.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package gartevo.sketchar.shared.ui.sharedcomposables

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

/**
 * The preview keeps the value in remembered state, so setSize feeds each new value back into the
 * slider and the thumb follows the touch.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ToolSizeSliderPreview(modifier: Modifier = Modifier)
{

    var sliderValue by remember { mutableStateOf(0.3f) }

    VerticalSlider(
        value = sliderValue,
        setSize = {sliderValue = it},
        trackRes = R.drawable.brush_transparency_tool_bg,
        thumbRes = R.drawable.brush_size_thumb,
        height = 171,
        width = 19,
    )

}


@Composable
fun VerticalSlider(value: Float, setSize: (Float) -> Unit, trackRes : Int, thumbRes : Int, height : Int, width : Int, modifier: Modifier = Modifier){

    val localDensity = LocalDensity.current
    // Clamping keeps the thumb inside the track even when the caller passes a value outside 0 to
    // 1.
    val clampedValue = value.coerceIn(0f, 1f)
    // The height is converted to pixels because pointer positions are reported in pixels.
    val boxHeight = with(localDensity){height.dp.toPx()}
    val thumbSize = 24.dp

    // Both pointerInput blocks are keyed on boxHeight and setSize, so their gesture detectors
    // restart with fresh values when either one changes.
    Box(contentAlignment = Alignment.TopStart, modifier = modifier
        .width(width.dp)
        .height(height.dp).pointerInput(boxHeight, setSize) {
            detectVerticalDragGestures { change, dragAmount ->
                val newSize : Float = 1f - change.position.y.coerceIn(0f, boxHeight) / boxHeight
                setSize(newSize)
                }
            }
            .pointerInput(boxHeight, setSize) {
                // Taps use the same mapping, so a single tap moves the value straight to that
                // point without a drag.
                detectTapGestures { position ->
                    val newSize : Float = 1f - position.y.coerceIn(0f, boxHeight) / boxHeight
                    setSize(newSize)
                }
            },
        ) {
        Image(painter = painterResource(trackRes), contentDescription = null,
            modifier = Modifier
                .fillMaxSize())

        // distance of the thumb from the top, the thumb is at the top when the value is 1
        val thumbOffset = (1f - clampedValue) * (boxHeight - with(localDensity){thumbSize.toPx()})

        // thumb image
        Image(painter = painterResource(thumbRes), contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset{
                    // With value 0.3, boxHeight 342 px and a 48 px thumb, the offset is 0.7 × 294
                    // = 205.8, which toInt truncates to 205 px.
                    IntOffset(
                        x = 0,
                        y = thumbOffset.toInt()
                    )
                }
                )
    }
}

@SuppressLint("ModifierParameter")
@Composable
fun VerticalSliderOld(
        value: Float,
        trackRes: Int,
        thumbRes: Int,
        width: Int,
        height: Int,
        modifier: Modifier = Modifier,
        setSize: (Float)->Unit
) {
        // The range reaches a little past 0 and 1, but the change callback clamps each value back
        // into 0 to 1 before calling setSize.
        val valueRange: ClosedFloatingPointRange<Float> = -0.07f..1.07f

        Slider(
                value,
                {value: Float -> setSize(if (0f <= value && value <= 1f) value else if(value > 1f) 1f else 0f) },
                modifier
                        .graphicsLayer {
                                rotationZ = -90f //rotate the slider to vertical
                                // The rotation pivots on the top-left corner, which the placement
                                // offset in the layout step below accounts for.
                                transformOrigin = TransformOrigin(0f,0f)
                        }
                        .layout { measurable, constraints ->
                                val placeable = measurable.measure(
                                        Constraints(
                                                minWidth = constraints.minHeight,
                                                maxWidth = constraints.maxHeight,
                                                minHeight = constraints.minWidth,
                                                maxHeight = constraints.maxWidth,
                                        )
                                )
                                // The measure step swaps the incoming constraints, and the
                                // reported size swaps width and height, so the parent reserves the
                                // rotated footprint. Placing the slider one width to the left
                                // lines it up with the turn around the top-left corner.
                                layout(placeable.height, placeable.width) {
                                        placeable.place(-placeable.width, 0)
                                }
                        }
                        .width(width.dp)
                        .height(height.dp),
                thumb = { Image(
                        painter = painterResource(thumbRes),
                        contentDescription = ""
                )},
                track = { Image(
                                painter = painterResource(trackRes),
                                contentDescription = ""
                        )
                }
                ,
                valueRange = valueRange
        )
}
