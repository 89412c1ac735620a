/*
 * On the layer stack's coroutine scope, launches a job that runs AddToUndoAction on the given
 * layer list; invoke returns without waiting for that job.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.LayerState
import kotlinx.coroutines.launch

internal class LayersListConsumer(private val layerStack: LayerStack) : (List<LayerState>) -> Unit {
    override fun invoke(layers: List<LayerState>) {
         layerStack.coroutineScope.launch {
             AddToUndoAction(layers, layerStack).run()
         }
     }
 }
