/*
 * Applies a new wall settings value: it sends the opacity to setScale only when it differs from
 * the opacity panel's current value, then passes the two rotations, push-pull and both wraps to
 * updateTransform. Finally it stores the value as the current wall state, which happens even when
 * callbacks are null.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.runtime.MutableState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.draw.DrawCallbacks
import gartevo.sketchar.draw.compose.settings.WallSettingsState

internal class WallExtraChangeHandler(
    private val opacityPanelState: MutableState<OpacityPanelState>,
    private val uiInterface: DrawCallbacks?,
    private val wallExtraState: MutableState<WallSettingsState>
) : (WallSettingsState) -> Unit {
    override fun invoke(value: WallSettingsState) {
        if (value.opacity != opacityPanelState.value.opacityValue) {
            uiInterface?.setScale(value.opacity)
        }
        uiInterface?.updateTransform(
            value.xRotation,
            value.yRotation,
            value.pushPull,
            value.hWrap,
            value.vWrap
        )
        wallExtraState.value = value
    }
}
