/*
 * Supplies the swipe threshold for every pair of anchors: a drag that passes 30% of the distance
 * between two anchors settles at the target one.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

internal object FractionalThresholdFactory : (Int, Int) -> ThresholdConfig {
    override fun invoke(from: Int, to: Int): ThresholdConfig {
        return FractionalThreshold(0.3f)
    }
}
