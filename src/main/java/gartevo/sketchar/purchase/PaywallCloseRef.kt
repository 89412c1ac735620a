/*
 * Closes the paywall via back press, only when the fragment's activity is a PaywallActivity.
 */
package gartevo.sketchar.purchase

internal class PaywallCloseRef(
    private val receiver: BuyProOfferFragment,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        (receiver.getActivity() as? PaywallActivity)?.onBackPressed()
    }
}
