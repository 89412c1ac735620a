/*
 * Forwards each checked value unchanged to onVideoSwitch, as a (Boolean) -> Unit object.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal class VideoSwitchCallback(
    private val onVideoSwitch: (isPlaying: Boolean) -> Unit
) : (Boolean) -> Unit
 {
    override fun invoke(checked: Boolean) {
        onVideoSwitch(checked)
    }
}
