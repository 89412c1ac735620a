/*
 * A shared callback that does nothing, for places needing a () -> Unit.
 */
package gartevo.sketchar.brush

object UnitNoOpFunction : () -> Unit {
    override fun invoke() {
        //no op
    }
}
