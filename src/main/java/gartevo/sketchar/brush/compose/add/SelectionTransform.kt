/*
 * Holds one selection transform: a zoom, an offset, a rotation angle and four per-side resize
 * factors, each defaulting to 1.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.ui.geometry.Offset

data class SelectionTransform(
    val zoom: Float,
    val offset: Offset,
    val resizeLeft: Float = 1f,
    val resizeRight: Float = 1f,
    val resizeTop: Float = 1f,
    val resizeBottom: Float = 1f,
    val angle: Float
)
