/*
 * Shows the layers game popup as visible and last, with one string resource for title and text.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.R

object LayersGamePopupLambda {
    @Composable
    fun renderPopup() {
        LayersGamePopup(
            text = R.string.step4_task1_1,
            title = R.string.step4_task1_1,
            visible = true,
            isLastPopup = true
        )
    }
}
