/*
 * A singleton function object whose invoke does nothing, for any place that needs a () -> Unit.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
