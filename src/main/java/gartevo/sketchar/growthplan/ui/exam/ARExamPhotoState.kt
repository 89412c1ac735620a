/*
 * Holds the exam photo screen's stage, which defaults to 1.
 */
package gartevo.sketchar.growthplan.ui.exam

data class ARExamPhotoState(
    val stage: Int = 1,
)
