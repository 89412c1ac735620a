package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.brush.compose.layers.LayerElement
import gartevo.sketchar.brush.state.LayerStateExt
import kotlin.math.roundToInt

@Composable
fun LayerGameElement(
    layerState: LayerStateExt,  //status holding content of the element layer
    modifier: Modifier = Modifier,
    //called when layer clicked
    onLayerClick: (color: Int, posX: Int) -> Unit,
    //passes the actual position in the root element of the component placed in this composable
    onPositioned: (id: Int, posX: Int, posY: Int) -> Unit,
) {
    // Read during composition, so a density change recomposes and uses the new value.
    val density = LocalDensity.current.density
    LayerElement(
        layerState = layerState,
        modifier = modifier
            .onGloballyPositioned {
                // Positions arrive in pixels and dividing by density gives dp, e.g. 270 px at
                // density 2.5 reports 108. Runs on every global reposition, not just once.
                onPositioned(layerState.id, (it.positionInRoot().x/density).roundToInt(), (it.positionInRoot().y/density).roundToInt())
            },
        onLayerClick = onLayerClick
    )
}
