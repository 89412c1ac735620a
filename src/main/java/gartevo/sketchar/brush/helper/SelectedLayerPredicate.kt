/*
 * Matches layers by id, so a different object that has the selected layer's id also matches.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.LayerState

 internal class SelectedLayerPredicate(private val selectedLayer: LayerState) : (LayerState) -> Boolean {
     override fun invoke(layer: LayerState): Boolean = layer.id == selectedLayer.id
 }
