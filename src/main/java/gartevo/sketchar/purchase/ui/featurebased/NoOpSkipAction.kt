/*
 * Stateless singleton no-argument function that returns immediately, usable as any () -> Unit
 * value.
 */
package gartevo.sketchar.purchase.ui.featurebased

object NoOpSkipAction : () -> Unit {
    override fun invoke() {}
}
