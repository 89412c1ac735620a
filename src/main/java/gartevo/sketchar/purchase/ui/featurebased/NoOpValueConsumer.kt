/*
 * Singleton (Int) -> Unit that discards every integer it receives and keeps no state.
 */
package gartevo.sketchar.purchase.ui.featurebased

object NoOpValueConsumer : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
