package gartevo.sketchar.brush.compose.layers

import androidx.compose.animation.core.e
import androidx.compose.animation.core.p
import androidx.compose.animation.core.s

/**
 * Animates the appear shift back to zero over 220 ms unless it is already
 * there.
 */
private suspend fun AppearShiftReset(
    appearShift: e<Float, s>,
) {
    // Comparing first avoids starting an animation when the shift already reads zero.
    if (appearShift.e() != 0f) {
        appearShift.d(0f, p.e(220))
    }
}
