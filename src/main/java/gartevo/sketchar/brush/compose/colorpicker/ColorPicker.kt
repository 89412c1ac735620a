/*
 * Draws a full-size color picker overlay that shows while the view model's color picker state is
 * visible and takes its position and color from that state. Drags move the picker by each drag
 * delta through the view model, and ending a drag dismisses it. Taps pass the tap position to the
 * view model's move call. The composable keeps no state of its own: it forwards gestures and draws
 * whatever the state flow last emitted.
 */
package gartevo.sketchar.brush.compose.colorpicker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel

@Composable
fun ColorPicker(viewModel: BrushViewModel, modifier: Modifier) {
    // Collecting the flow as Compose state recomposes this function on each new emission, so every
    // read of state.value below sees the latest visibility, offset and color.
    val state = viewModel.colorPickerState.collectAsState()
    AnimatedVisibility(
        visible = state.value.visible,
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The change is consumed so other pointer handlers ignore it, and lifting the
                // finger after any drag dismisses the picker.
                detectDragGestures(
                    onDragEnd = {
                        viewModel.dismissColorPicker()
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        viewModel.offsetColorPickerBy(dragAmount.x, dragAmount.y)
                    }
                )
            }
            .pointerInput(Unit) {
                // Taps get their own pointerInput block, so tap detection runs apart from the drag
                // detector above.
                detectTapGestures(
                    onTap = {
                        viewModel.moveColorPicker(it.x, it.y)
                    }
                )
            },
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset {
                        // Offsets count from the centered position, so an offset of (0, 0) leaves
                        // the marker in the middle; fractions are rounded, so 12.6 becomes 13
                        // pixels.
                        IntOffset(
                            state.value.offsetX.roundToInt(),
                            state.value.offsetY.roundToInt()
                        )
                    },
            ) {
                // The bottom padding equals the image height, so this box is 222.dp tall with the
                // image filling its upper half.
                Image(
                    painter = painterResource(R.drawable.brush_colorpicker_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(bottom = 111.dp)
                        .width(76.dp)
                        .height(111.dp),
                    contentScale = ContentScale.Fit
                )
                val color = state.value.color
                // The color is a packed ARGB Int: 0xFF3366CC gives alpha 255, red 51, green 102
                // and blue 204, and masking with 0xFF strips the sign bits that shr copies in.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .background(
                            Color(
                                red = color shr 16 and 0xFF,
                                green = color shr 8 and 0xFF,
                                blue = color and 0xFF,
                                alpha = color shr 24 and 0xFF
                            ), CircleShape
                        )
                        .size(60.dp)
                        .align(Alignment.TopCenter)
                ){}
            }
        }
    }
}

@Preview
@Composable
fun ColorPickerPreview() {
    val state = remember { mutableStateOf(ColorPickerState(0f, 0f)) }
    val viewModel = viewModel<BrushViewModel>()
    // The preview shows the picker only when this view model's state reports it visible.
    ColorPicker(
        viewModel = viewModel,
        modifier = Modifier
    )
}
