/*
 * Close callback that forwards a back press only when the fragment's host is a PaywallActivity;
 * otherwise it does nothing.
 */
package gartevo.sketchar.purchase

internal class OnCloseClickedReference(private val fragment: BuyProVersionInvestFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity
        if(activity is PaywallActivity) {
            activity.onBackPressed()
        }
    }
}
