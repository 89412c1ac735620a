/*
 * Sends a back press to the fragment's host when it is a PaywallActivity. With any other host, or
 * none, it does nothing.
 */
package gartevo.sketchar.purchase

internal class BackPressedAction(private val fragment: BuyProVersionLongFragment ): () -> Unit {
    override fun invoke() {
        if (fragment.activity is PaywallActivity) {
            (fragment.activity as? PaywallActivity)?.onBackPressed()
        }
    }
}
