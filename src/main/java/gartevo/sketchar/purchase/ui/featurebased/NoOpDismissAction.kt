/*
 * Stateless singleton () -> Unit; invoking it does nothing, so it can stand in for any such
 * callback.
 */
package gartevo.sketchar.purchase.ui.featurebased

object NoOpDismissAction : () -> Unit {
    override fun invoke() {}
}
