/*
 * Places four copies of one resize-button drawable, each from an x, y pair in a shared float
 * array; offsets are read inside lambdas, so they are computed at placement.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

// Draws a resize handle at each of the four corner points (x, y pairs) of the transformed rect.
@Composable
fun AddImageCircles(renderRectTransformed: State<FloatArray>) {
    // Converts the 5 dp shift to pixels: at density 2.0 each handle moves back 10 px against its
    // 22 px size, so it sits almost centred on its point.
    val density = LocalDensity.current.density

    ImageLoader(
        R.drawable.canvas_add_image_resize_button,
        Modifier
            .size(11.dp)
            .offset {
                // Indices 0 and 1 give the first point; toInt truncates, so 100.7 becomes 100
                // before the shift.
                IntOffset(
                    renderRectTransformed.value[0].toInt() - (density*5).toInt(),
                    renderRectTransformed.value[1].toInt() - (density*5).toInt()
                )
            }
    )

    ImageLoader(
        R.drawable.canvas_add_image_resize_button,
        Modifier
            .size(11.dp)
            .offset {
                // The second pair, indices 2 and 3, gets the same shift.
                IntOffset(
                    renderRectTransformed.value[2].toInt() - (density*5).toInt(),
                    renderRectTransformed.value[3].toInt() - (density*5).toInt()
                )
            }
    )

    ImageLoader(
        R.drawable.canvas_add_image_resize_button,
        Modifier
            .size(11.dp)
            .offset {
                IntOffset(
                    renderRectTransformed.value[4].toInt() - (density*5).toInt(),
                    renderRectTransformed.value[5].toInt() - (density*5).toInt()
                )
            }
    )

    ImageLoader(
        R.drawable.canvas_add_image_resize_button,
        Modifier
            .size(11.dp)
            .offset {
                // The array needs at least eight values, or reading index 6 or 7 throws.
                IntOffset(
                    renderRectTransformed.value[6].toInt() - (density*5).toInt(),
                    renderRectTransformed.value[7].toInt() - (density*5).toInt()
                )
            }
    )
}
