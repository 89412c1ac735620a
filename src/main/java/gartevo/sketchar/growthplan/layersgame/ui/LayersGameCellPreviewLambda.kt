/*
 * Invoking it from a composable shows LoadingIndicator in place of a cell.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.runtime.Composable

class LayersGameCellPreviewLambda {
    @Composable
    operator fun invoke() {
        LoadingIndicator()
    }
}
