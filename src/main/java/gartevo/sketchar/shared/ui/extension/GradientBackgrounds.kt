/*
 * Paints a three-colour diagonal linear gradient behind the element, with end points taken from
 * the element's measured size, which onSizeChanged stores in remembered state.
 */
package gartevo.sketchar.shared.ui.extension

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import kotlin.collections.listOf

@Composable
fun Modifier.diagonalGradientBackground() : Modifier {
    val colors = listOf(
        Color(4285216767),
        Color(4294926655),
        Color(4294960913),
    )

    // The size starts at zero, so the first frame's gradient has both end points at the origin;
    // the size that onSizeChanged writes is read during composition, which triggers a
    // recomposition that uses the real corners.
    val size = remember { mutableStateOf(IntSize.Zero) }

    // Gradient runs from the bottom-left corner to the top-right corner
    return this
        .onSizeChanged { size.value = it }
        .background(
            Brush.linearGradient(
                colors = colors,
                start = Offset(0f, size.value.height.toFloat()),
                end = Offset(
                    size.value.width.toFloat(),
                    0f
                )
            )
        )
}
