/*
 * Reapplies the action's step bitmap if stepChanged, then runs that step's undo motion; other
 * steps animate the transform.
 */
package gartevo.sketchar.onboarding.v4.beginner

internal suspend fun DrawingLessonViewModel.undo(
    stepChanged: Boolean,
    action: DrawingLessonViewModel.UndoAction,
) {
    val step = action.step
    if (stepChanged) {
        applyStepBitmap(step)
    }
    when (step) {
        // An earIndex of 0 passes true; any other index passes false.
        2 -> moveEar(action.earIndex == 0)
        3 -> moveFaceFeature(action.featureIndex)
        else -> {
            animateTransform(1f, 0f, 0f)
        }
    }
}
