/*
 * A restore callback that does nothing, swapped in when the view is destroyed.
 */
package gartevo.sketchar.purchase

object NoOpRestoreClick : () -> Unit {
    override fun invoke() { }
}
