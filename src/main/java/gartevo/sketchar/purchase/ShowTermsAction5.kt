/*
 * Opens SettingsActivity with start_page 6 from the offer fragment. requireActivity throws if the
 * fragment is not attached to an activity.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowTermsAction5(private val receiver: BuyProOfferFragment) :
    () -> Unit {
    override operator fun invoke() {
        val intent = Intent(
            receiver.requireActivity(),
            SettingsActivity::class.java
        )
        intent.putExtra("start_page", 6)
        receiver.startActivity(intent)
    }
}
