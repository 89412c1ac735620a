/*
 * A no-op callback for a Long and a String that ignores both arguments.
 */
package gartevo.sketchar.brush.compose.multiplayer

internal object IgnoreLongStringAction : (Long, String) -> Unit {
    override fun invoke(p1: Long, p2: String) = Unit
}
