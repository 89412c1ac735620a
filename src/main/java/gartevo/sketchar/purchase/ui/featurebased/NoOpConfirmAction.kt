/*
 * Singleton no-argument function that returns Unit immediately, with no state and no side effects.
 */
package gartevo.sketchar.purchase.ui.featurebased

object NoOpConfirmAction : () -> Unit {
    override fun invoke() {}
}
