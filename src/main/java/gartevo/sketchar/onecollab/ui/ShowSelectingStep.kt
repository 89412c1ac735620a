/*
 * Enters the selecting step by setting the shared flag to true.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState

private class ShowSelectingStep(
    private val selectingStep: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectingStep.value = true
    }
}
