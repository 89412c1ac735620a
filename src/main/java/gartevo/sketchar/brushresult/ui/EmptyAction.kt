/*
 * A single shared callback object whose invocation deliberately does nothing.
 */
package gartevo.sketchar.brushresult.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
