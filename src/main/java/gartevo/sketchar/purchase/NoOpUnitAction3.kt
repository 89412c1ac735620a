/*
 * Does nothing. It takes over the restore action after the view is destroyed.
 */
package gartevo.sketchar.purchase

class NoOpUnitAction3 : () -> Unit {
    override fun invoke() {
    }
}
