/*
 * A stateless singleton callback whose invoke returns at once without any effect.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
