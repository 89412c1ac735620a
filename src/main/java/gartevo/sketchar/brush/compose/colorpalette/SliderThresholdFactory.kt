/*
 * Ignores both anchor arguments and always returns a half-way fractional threshold, so a swipe
 * settles on the next anchor once past 50%.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

private val SliderThresholdFactory: (Int, Int) -> ThresholdConfig = { _, _ ->
    FractionalThreshold(0.5f)
}
