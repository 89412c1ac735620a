/*
 * Holds a cell's state, modifier and two callbacks so that invoking the object from a composable
 * draws that cell as a LayersGameButton.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.growthplan.layersgame.data.LayerOverlayState

class LayersGameCellLambda(
    private val state: LayerOverlayState,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val onPress: () -> Unit
) {
    @Composable
    operator fun invoke() {
        LayersGameButton(
            state = state,
            modifier = modifier,
            onClick = onClick,
            onPress = onPress
        )
    }
}
