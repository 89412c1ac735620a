/*
 * Ignores the passed value, flips switchState, then sends the flipped value to onVideoSwitch:
 * false becomes true, then onVideoSwitch(true).
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState

private class VideoSwitchToggle(
    private val switchState: MutableState<Boolean>,
    private val onVideoSwitch: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        switchState.value = !switchState.value
        onVideoSwitch(switchState.value)
    }
}
