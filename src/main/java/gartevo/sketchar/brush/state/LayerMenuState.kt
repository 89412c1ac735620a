/*
 * Mutable flags plus an IntOffset position for a layer menu; by default it starts hidden, unlocked
 * and non-background, with duplicate, merge, delete, opacity, move and clipping enabled.
 */
package gartevo.sketchar.brush.state

import androidx.compose.ui.unit.IntOffset

data class LayerMenuState(
    var visibile: Boolean = false,
    var duplicate: Boolean = true,
    var merge: Boolean = true,
    var delete: Boolean = true,
    var show: Boolean = false,
    var opacity: Boolean = true,
    var move: Boolean = true,
    var locked: Boolean = false,
    var canClip: Boolean = true,
    var isBackground: Boolean = false,
    var offset: IntOffset = IntOffset.Zero,
)
