package gartevo.sketchar.brush.compose.toppanel

/**
 * A lambda implementation of () -> Unit that invokes the provided action when invoked.
 *
 * @param onSettings Callback invoked when the settings button is pressed in the top panel.
 */
internal class SettingsAction(private val onSettings: () -> Unit) : () -> Unit {
    /**
     * Only forwards to the wrapped callback; it keeps no state of its own.
     */
    override fun invoke() {
        onSettings()
    }
}
