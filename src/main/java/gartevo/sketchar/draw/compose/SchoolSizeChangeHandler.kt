/*
 * Turns a chosen absolute size into a relative step for setIndex: with currentStep 3, choosing 5
 * calls setIndex(2); it returns null when callbacks are null.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.runtime.MutableState
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.draw.DrawCallbacks

internal class SchoolSizeChangeHandler(
    private val uiInterface: DrawCallbacks?,
    private val schoolState: MutableState<SchoolState>
) : (Int) -> Unit? {
    override fun invoke(size: Int): Unit? {
        return uiInterface?.setIndex(size - schoolState.value.currentStep)
    }
}
