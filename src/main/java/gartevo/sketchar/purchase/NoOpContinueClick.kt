/*
 * A continue callback that does nothing, swapped in when the view is destroyed.
 */
package gartevo.sketchar.purchase

object NoOpContinueClick : () -> Unit {
    override fun invoke() { }
}
