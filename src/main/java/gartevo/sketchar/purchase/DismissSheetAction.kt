/*
 * Closes the purchase bottom sheet by clearing its shared visibility flag, then runs back handling
 * on the host activity only when it is a PaywallActivity.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.MutableState

class DismissSheetAction(private val paywallFragment: BuyProVersionLongFragment2, private val showSheet: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        showSheet.value = false
        if (paywallFragment.activity is PaywallActivity) {
            (paywallFragment.activity as? PaywallActivity)?.onBackPressed()
        }
    }
}
