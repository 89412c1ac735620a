/*
 * Click handler passing onLayerClick the x and y IntRef values as read at click time, not
 * construction.
 */
package gartevo.sketchar.brush.compose.layers

import kotlin.jvm.internal.Ref

internal class LayerClickAction(
    private val onLayerClick: (Int, Int) -> Unit,
    private val xCoordinate: Ref.IntRef,
    private val yCoordinate: Ref.IntRef,
) : Function0<Unit> { override fun invoke() = onLayerClick(xCoordinate.element, yCoordinate.element) }
