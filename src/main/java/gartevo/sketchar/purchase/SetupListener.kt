/*
 * On any setup result, successful or not, runs the fragment's trySetup again on the UI thread, and
 * the other callbacks do nothing.
 */
package gartevo.sketchar.purchase

class SetupListener(private val fragment: BuyProVersionLimitedFragment) : PaywallActivity.PaywallResultListener{
    
    
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        // If the fragment has no activity, trySetup is not called.
        fragment.activity?.runOnUiThread(fragment::trySetup) 
    }

    override fun onLoaded(loaded: Boolean) {

    }

    override fun onDismiss() {

    }
    
}
