/*
 * Does nothing. It takes over the continue action after the view is destroyed.
 */
package gartevo.sketchar.purchase

class NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
