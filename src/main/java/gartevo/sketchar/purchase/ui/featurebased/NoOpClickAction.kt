/*
 * Stateless singleton () -> Unit that ignores every call; one shared instance serves all callers.
 */
package gartevo.sketchar.purchase.ui.featurebased

object NoOpClickAction : () -> Unit {
    override fun invoke() {}
}
