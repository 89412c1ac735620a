/*
 * Returns a 50% FractionalThreshold whatever the two Int arguments are; the opt-in is required
 * because FractionalThreshold and ThresholdConfig are experimental Material API.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
private object HalfFractionFactory : (Int, Int) -> ThresholdConfig {
    override fun invoke(first: Int, second: Int): ThresholdConfig {
        return FractionalThreshold(0.5f)
    }
}
