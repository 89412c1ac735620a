/*
 * Shared callback object whose invocation does nothing.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
