/*
 * Writes the height of each size it receives into a shared integer state, ignoring the width.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class HeaderHeightUpdater (private val headerHeight: MutableState<Int>): (IntSize) -> Unit {
    override fun invoke(it: IntSize) {
        headerHeight.value = it.height
    }
}
