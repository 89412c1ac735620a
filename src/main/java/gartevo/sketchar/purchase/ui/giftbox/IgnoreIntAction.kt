/*
 * Shared (Int) callback that ignores the index it is given.
 */
package gartevo.sketchar.purchase.ui.giftbox

internal object IgnoreIntAction : (Int) -> Unit {
    override fun invoke(index: Int) { }
}
