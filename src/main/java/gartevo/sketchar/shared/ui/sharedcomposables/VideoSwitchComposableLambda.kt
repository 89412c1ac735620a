/*
 * Renders BlueImageSwitch with the checked value captured at construction and onVideoSwitch as its
 * setter. Because switchinitState is a plain Boolean, showing a new state needs a new instance.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable

internal class VideoSwitchComposableLambda(
    private val switchinitState: Boolean,
    private val onVideoSwitch: (isPlaying: Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun  invoke() {
        BlueImageSwitch(
            checked = switchinitState,
            setChecked = onVideoSwitch
        )
    }
}
