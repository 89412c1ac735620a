package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.growthplan.layersgame.data.LayersGameAssets
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

@Composable
fun LayersList(layersState: List<LayerState>) {
    // Render layers in order
    for (layerState in layersState) {
        key(layerState.id) {
            // Ids of 9 or more are never looked up in layersGameLayers, and hidden layers emit nothing
            // inside their key.
            if (layerState.isVisible && layerState.id < 9) {
                UrlImage(LayersGameAssets.layersGameLayers[layerState.id])
            }
        }
    }
}
