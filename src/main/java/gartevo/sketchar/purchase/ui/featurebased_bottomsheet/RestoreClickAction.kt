/*
 * Each call of this function object runs the wrapped restore callback.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal class RestoreClickAction(private val onRestoreClick: () -> Unit) : () -> Unit {
    override fun invoke() = onRestoreClick()
}
