/*
 * Growth-plan element snapshot: mode and visibility flags, exam check state, and an optional photo
 * with a stage defaulting to 0.
 */
package gartevo.sketchar.draw.state

import android.graphics.Bitmap
import gartevo.sketchar.growthplan.ui.exam.ExamCheckState

data class GrowthPlanElementsState(
    val growthPlanMode: Boolean,
    val growthPlanVideoVisibility: Boolean,
    val examCheckState: ExamCheckState,
    val extraTitleVisibility: Boolean,
    val photoStage: Int = 0,
    val photo: Bitmap? = null
)
