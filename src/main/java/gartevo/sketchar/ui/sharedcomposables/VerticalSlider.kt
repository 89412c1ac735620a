/*
 * Draws a Material3 slider with image track and thumb, turned upright. The turn uses
 * RotateLayerBlock for drawing and MeasureRotatedLayout for space. The caller owns the value and
 * receives changes through setSize. A preview drives it from remembered state.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package gartevo.sketchar.ui.sharedcomposables

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
fun ToolSizeSliderPreview(modifier: Modifier = Modifier) {
    // The callback writes into this state, so the clamped value flows back in as the slider's
    // value.
    val currentSize = remember { mutableStateOf(0.3f) }
    VerticalSlider(
        value = currentSize.value,
        trackDrawable = R.drawable.brush_size_track,
        thumbDrawable = R.drawable.brush_size_thumb,
        width = 171, height = 19
    ) { currentSize.value = it }
}

/**
 * The width and height are in dp and describe the slider before it is turned. For example, 171 by
 * 19 appears as a column 19 wide and 171 tall. The graphics layer is the outermost modifier, so it
 * turns the whole swapped layout box. The layout then measures the slider after the fixed size has
 * been applied.
 */
@SuppressLint("ModifierParameter")
@Composable
fun VerticalSlider(
    value: Float,
    trackDrawable: Int,
    thumbDrawable: Int,
    width: Int,
    height: Int,
    modifier: Modifier = Modifier,
    setSize: (value: Float) -> Unit
) {
    // A drag that reports −0.05 calls setSize with 0, and one that reports 1.04 calls it with 1.
    Slider(value = value,
        // the value range overshoots 0..1, so the reported size is clamped back into it
        onValueChange = { setSize(if (it in 0f..1f) it else if (it > 1f) 1f else 0f) },
        thumb = {
            Image(
                painter = painterResource(id = thumbDrawable), ""
            )
        },
        valueRange = -0.07f..1.07f,
        track = { Image(painter = painterResource(id = trackDrawable), "") },
        modifier = modifier.graphicsLayer(
            RotateLayerBlock // rotates the element
        ).layout(
            MeasureRotatedLayout // rotates measurement box
        ).width(width.dp)
            .height(height.dp)
    )
}
