/*
 * A shared no-op lambda object for callbacks that need nothing done.
 */
package gartevo.sketchar.navigation.content

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() {
    }
}
