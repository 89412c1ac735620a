/*
 * Shared callback that accepts a Long value and discards it without effect.
 */
package gartevo.sketchar.navigation.content

internal object IgnoreLongCallback : (Long) -> Unit {
    override fun invoke(p1: Long) = Unit
}
