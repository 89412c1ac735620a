/*
 * Singleton no-argument action whose invoke body is empty.
 */
package gartevo.sketchar.account

object NoOpUnitActionA : () -> Unit {
    override fun invoke() {
    }
}
