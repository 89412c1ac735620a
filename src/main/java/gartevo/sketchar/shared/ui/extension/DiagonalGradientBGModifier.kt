/*
 * Paints a linear gradient from the bottom-left corner of a composable to its top-right corner.
 * Each overload remembers the last measured size and updates it from onSizeChanged, so the brush
 * only gets real corner points after the size state changes. Before the first measurement, both
 * points sit at the origin. proButtonBg applies a fixed three-colour version.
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
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

@Composable
fun Modifier.diagonalGradientBG(
    colors: List<Color>,
    tileMode: TileMode = TileMode.Clamp,
): Modifier {
    val size = remember { mutableStateOf(IntSize.Zero) }
    return onSizeChanged {
        // Writing the measured size into state rebuilds the brush with the real corners; for
        // example, a 200x50 size gives start (0, 50) and end (200, 0).
        size.value = it
    }.background(brush = Brush.linearGradient(
        colors = colors,
        start = Offset(0f, size.value.height.toFloat()),
        end = Offset(size.value.width.toFloat(), 0f),
        tileMode = tileMode
    ))
}

@Composable
fun Modifier.diagonalGradientBG(
    startColor: Color,
    endColor: Color,
    tileMode: TileMode = TileMode.Clamp,
): Modifier {
    val size = remember { mutableStateOf(IntSize.Zero) }
    return onSizeChanged {
        size.value = it
    }.background(brush = Brush.linearGradient(
        colors = listOf(startColor, endColor),
        start = Offset(0f, size.value.height.toFloat()),
        end = Offset(size.value.width.toFloat(), 0f),
        tileMode = tileMode
        )
    )
}

@Composable
fun Modifier.proButtonBg() = diagonalGradientBG(listOf(Color(0xFF6B37FF), Color(0xFFFF613F),Color(0xFFFFE711)))
