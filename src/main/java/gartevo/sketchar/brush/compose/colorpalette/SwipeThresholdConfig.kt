/*
 * Supplies the swipe threshold for every pair of anchors: the sheet settles at the other anchor
 * once dragged past half the distance between them.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal class SwipeThresholdConfig : Function2<Int, Int, ThresholdConfig>{
    override fun invoke(p1: Int, p2: Int): ThresholdConfig = FractionalThreshold(0.5f)

    companion object{
        val instance = SwipeThresholdConfig()
    }
}
