package gartevo.sketchar.brush.compose.toppanel

/**
 * A lambda implementation of () -> Unit that invokes the provided action when invoked.
 *
 * @param onFinish Callback invoked when the finish button is pressed in the top panel.
 */
internal class FinishAction(private val onFinish: () -> Unit) : () -> Unit {
    /**
     * Only forwards to the wrapped callback; it keeps no state of its own.
     */
    override fun invoke() {
        onFinish()
    }
}
