/*
 * A singleton () -> Unit whose invoke has an empty body and leaves all state unchanged.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
