/*
 * Stateless singleton () -> Unit whose invoke does nothing, accepted wherever such a callback is
 * expected.
 */
package gartevo.sketchar.purchase.ui.featurebased

object NoOpBackAction : () -> Unit {
    override fun invoke() {}
}
