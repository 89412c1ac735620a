/*
 * Singleton () -> Unit with an empty invoke; calling it has no effect and keeps no state.
 */
package gartevo.sketchar.purchase.ui.featurebased

object NoOpRestoreAction : () -> Unit {
    override fun invoke() {}
}
