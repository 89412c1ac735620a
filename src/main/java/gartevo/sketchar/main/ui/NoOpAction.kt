/*
 * Shared function object whose invoke does nothing, for callers that need a callback value.
 */
package gartevo.sketchar.main.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        //do nothing
    }
}
