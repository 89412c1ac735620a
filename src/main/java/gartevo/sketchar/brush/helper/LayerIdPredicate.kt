/*
 * Matches each layer whose id equals the id given at construction.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.LayerState

internal class LayerIdPredicate(private val idToDelete: Int) : (LayerState) -> Boolean {
    override fun invoke(layer: LayerState): Boolean = layer.id == idToDelete
}
