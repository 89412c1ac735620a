/*
 * Singleton () -> Unit callback that does nothing when invoked.
 */
package gartevo.sketchar.brushresult.ui

internal object NoopAction : () -> Unit {
    override fun invoke() {
        // intentional no-op
    }
}
