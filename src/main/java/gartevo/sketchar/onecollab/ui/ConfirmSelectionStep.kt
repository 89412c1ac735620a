/*
 * Leaves the selecting step by clearing its shared flag first, then runs the supplied result
 * generation.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState

private class ConfirmSelectionStep(
    private val selectingStep: MutableState<Boolean>,
    private val generateResult: () -> Unit
) : () -> Unit {
    override fun invoke() {
        selectingStep.value = false
        generateResult()
    }
}
