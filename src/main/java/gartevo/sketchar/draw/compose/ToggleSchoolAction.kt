/*
 * Flips the school's hidden flag by reading hide from the shared state and passing its negation to
 * setSchoolHidden; the result is null without callbacks.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.runtime.MutableState
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.draw.DrawCallbacks

internal class ToggleSchoolAction(
    private val uiInterface: DrawCallbacks?,
    private val schoolState: MutableState<SchoolState>
) : () -> Unit? {
    override fun invoke(): Unit? {
        return uiInterface?.setSchoolHidden(!schoolState.value.hide)
    }
}
