package gartevo.sketchar.learn.ui

/**
 * Forwards a click to the pro callback.
 */
class ProClickAction(private val onProClicked: () -> Unit) : () -> Unit {
    /**
     * Holds no state; each invocation calls the callback exactly once.
     */
    override fun invoke() {
        onProClicked()
    }
}
