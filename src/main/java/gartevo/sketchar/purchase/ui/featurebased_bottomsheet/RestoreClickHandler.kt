/*
 * Passes each call straight to the restore callback given at construction.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal class RestoreClickHandler(private val onRestoreClick: () -> Unit) : () -> Unit {
    override fun invoke() = onRestoreClick()
}
