package gartevo.sketchar.brush.compose.toppanel

/**
 * A lambda implementation of () -> Unit that invokes the provided action when invoked.
 *
 * @param onBackPressed Callback invoked when the back button is pressed in the top panel.
 */
internal class BackPressedAction(private val onBackPressed: () -> Unit) : () -> Unit {
    /**
     * Only forwards to the wrapped callback; it keeps no state of its own.
     */
    override fun invoke() {
        onBackPressed()
    }
}
