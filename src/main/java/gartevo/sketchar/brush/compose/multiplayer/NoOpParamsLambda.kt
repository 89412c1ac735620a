/*
 * A shared (Long, String) callback that ignores both of its arguments.
 */
package gartevo.sketchar.brush.compose.multiplayer

internal object NoOpParamsLambda : (Long, String) -> Unit {
    override fun invoke(p1: Long, p2: String) {
        // Do nothing
    }
}
