/*
 * Flags the hosting PaywallActivity's intent to open projects on close, then closes it with a back
 * press; it does nothing under any other host.
 */
package gartevo.sketchar.purchase

internal class SyncAppsClickAction(private val receiver: BuyProVersionLongFragment2) : () -> Unit {
    override operator fun invoke() {
        (receiver.activity as? PaywallActivity)?.apply{
            intent.putExtra("open_projects_vr_on_close", true)
            onBackPressed()
        }
    }
}
