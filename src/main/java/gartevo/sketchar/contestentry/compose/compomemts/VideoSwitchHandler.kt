package gartevo.sketchar.contestentry.compose.compomemts

// Switch callback that ignores the new checked state and just toggles the video.
internal class VideoSwitchHandler(private val onVideoSwitch: () -> Unit) : (Boolean) -> Unit {
    /**
     * The checked value is ignored, so every change just toggles.
     */
    override fun invoke(value: Boolean) {
        onVideoSwitch()
    }
}
