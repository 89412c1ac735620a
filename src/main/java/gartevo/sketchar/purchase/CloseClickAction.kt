/*
 * Routes a close click to PaywallActivity's back handling. Other hosts ignore it.
 */
package gartevo.sketchar.purchase

class CloseClickAction(val fragment: BuyProVersionGiftBoxFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? PaywallActivity?)?.onBackPressed()
    }
}
