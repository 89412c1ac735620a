/*
 * Holds a popup's string resource text, its visibility and its screen offset.
 */
package gartevo.sketchar.growthplan.layersgame.data

import androidx.annotation.StringRes
import androidx.compose.ui.unit.IntOffset

class FloatingPopupState(
    @StringRes val text : Int,
    val isVisible : Boolean,
    val intOffset: IntOffset
)
