/*
 * Blend menu visibility, chosen blend mode and screen offset, defaulting to hidden, NORMAL and
 * zero.
 */
package gartevo.sketchar.brush.state

import androidx.compose.ui.unit.IntOffset
import gartevo.sketchar.base.BlendMode

data class BlendMenuState(
    val visible : Boolean = false,
    val current : BlendMode = BlendMode.NORMAL,
    val offset : IntOffset = IntOffset(0, 0)
)
