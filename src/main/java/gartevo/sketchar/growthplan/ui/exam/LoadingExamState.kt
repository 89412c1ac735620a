/*
 * Bundles a caption string, colour, screen type and an integer result defaulting to 0.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.ui.graphics.Color

data class LoadingExamState (
    val uptitle : String,
    val color : Color,
    val type : LoadFinishExamScreenType,
    val result : Int = 0
)
