/*
 * Holds an overlay's visibility, its position offset, and a transparency flag that defaults to
 * false.
 */
package gartevo.sketchar.growthplan.layersgame.data

import androidx.compose.ui.unit.IntOffset

class LayerOverlayState(
    val isVisible: Boolean,
    val offset: IntOffset,
    val isTransparent: Boolean = false,
)
