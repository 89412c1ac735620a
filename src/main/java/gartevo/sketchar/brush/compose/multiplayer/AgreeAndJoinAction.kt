/*
 * Wraps a join callback in a function object whose invoke only forwards the call.
 */
package gartevo.sketchar.brush.compose.multiplayer

private class AgreeAndJoinAction(
    private val onAgreeAndJoin: () -> Unit
) : () -> Unit {
    override fun invoke(): Unit = onAgreeAndJoin()
}
