/*
 * Opens SettingsActivity from the fragment's activity with the "start_page" extra set to 5.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowPrivacyAction2(private val receiver: BuyProVersionLimitedFragment) : () -> Unit {
    override fun invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val intent = Intent(receiver.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        receiver.startActivity(intent)
    }
}
