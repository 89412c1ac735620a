/*
 * Callback that asks the hosting PaywallActivity to go back, or does nothing otherwise.
 */
package gartevo.sketchar.purchase

internal class CloseClickedAction(
    private val receiver: LongPaywallFragment
) : Function0<Unit> {
    override fun invoke() {
        (receiver.activity as? PaywallActivity)?.onBackPressed()
    }
}
