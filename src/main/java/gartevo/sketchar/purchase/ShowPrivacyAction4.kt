/*
 * Opens SettingsActivity with start_page 5 from the offer fragment. requireActivity throws if the
 * fragment is not attached to an activity.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowPrivacyAction4(private val receiver: BuyProOfferFragment) :
    () -> Unit {
    override operator fun invoke() {
        val intent = Intent(
            receiver.requireActivity(),
            SettingsActivity::class.java
        )
        intent.putExtra("start_page", 5)
        receiver.startActivity(intent)
    }
}
