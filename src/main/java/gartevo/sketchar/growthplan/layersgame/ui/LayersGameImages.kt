/*
 * Draws the image of each visible layer in list order, picking the picture by layer id, so later
 * layers draw over earlier ones.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.growthplan.layersgame.data.layersGameLayers
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun LayersGameImages(layersState: List<LayerStateExt>) {
    layersState.forEach {
        if (it.visible) {
            // Ids 9 and above are skipped, never used to index layersGameLayers.
            if (it.id < 9) ImageLoader(image = layersGameLayers[it.id])
        }
    }
}

@Preview
@Composable
fun LayersGameImagesPreview() {
    // All three layers are hidden, so this preview draws nothing.
    LayersGameImages(listOf(
        LayerStateExt(0, image = null, order = 0, visible = false, locked = true),
        LayerStateExt(1, image = null, order = 1, visible = false, locked = true),
        LayerStateExt(2, image = null, order = 2, visible = false, locked = true),
        ))
}
