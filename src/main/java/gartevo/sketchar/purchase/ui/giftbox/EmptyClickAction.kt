/*
 * Shared click callback that does nothing when it is called.
 */
package gartevo.sketchar.purchase.ui.giftbox

internal object EmptyClickAction : () -> Unit {
    override fun invoke() { }
}
