/*
 * Immutable spotlight snapshot: visibility, screen offset and a transparency flag that defaults to
 * false.
 */
package gartevo.sketchar.growthplan.layersgame.data

import androidx.compose.ui.unit.IntOffset

class LayersGameSpotlightState(
    val isVisible: Boolean,
    val offset: IntOffset,
    val isTransparent: Boolean = false
)
