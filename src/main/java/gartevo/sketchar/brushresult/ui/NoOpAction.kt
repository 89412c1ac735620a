/*
 * Shared callback that does nothing, for places that need a () -> Unit.
 */
package gartevo.sketchar.brushresult.ui

object NoOpAction : () -> Unit {
    override fun invoke() {
        //no-op
    }
}
