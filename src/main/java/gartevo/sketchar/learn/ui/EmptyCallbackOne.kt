package gartevo.sketchar.learn.ui

/**
 * Callback that does nothing.
 */
internal class EmptyCallbackOne : () -> Unit {
    /**
     * Invoking has no effect, so it fits any required no-argument callback.
     */
    override operator fun invoke() {
    }
}
