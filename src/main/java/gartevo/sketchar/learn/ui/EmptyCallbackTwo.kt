package gartevo.sketchar.learn.ui

/**
 * Callback that does nothing.
 */
private class EmptyCallbackTwo internal constructor() : () -> Unit {
    /**
     * Does nothing when invoked; it keeps no state and has no side effects.
     */
    override operator fun invoke() {
    }
}
