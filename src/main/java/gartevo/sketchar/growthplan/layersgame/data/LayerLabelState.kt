/*
 * Holds a label's text value, its visibility flag and a private offset.
 */
package gartevo.sketchar.growthplan.layersgame.data

import androidx.compose.ui.unit.IntOffset

class LayerLabelState(
    val text: Int,
    val isVisible: Boolean,
    private val intOffset: IntOffset,
)
