/*
 * Callback object that does nothing when invoked; it serves as a no-op action.
 */
package gartevo.sketchar.purchase.ui.featurebased

private object EmptyClickAction : () -> Unit {
    override fun invoke() {
    }
}
