/*
 * Resets the wall view: sets scale to 0.4 and zeroes all five transform values through the
 * callbacks, then replaces the wall settings state with defaults, keeping only its expanded flag.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.runtime.MutableState
import gartevo.sketchar.draw.DrawCallbacks
import gartevo.sketchar.draw.compose.settings.WallSettingsState

internal class ResetWallExtraAction(
    private val uiInterface: DrawCallbacks?,
    private val wallExtraState: MutableState<WallSettingsState>
) : () -> Unit {
    override fun invoke() {
        uiInterface?.setScale(0.4f)
        uiInterface?.updateTransform(0f, 0f, 0f, 0f, 0f)
        wallExtraState.value = WallSettingsState(isExpanded = wallExtraState.value.isExpanded)
    }
}
