/*
 * Opens SettingsActivity from the fragment's activity with the "start_page" extra set to 6.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowTermsAction2(private val receiver: BuyProVersionLimitedFragment) : () -> Unit {
    override fun invoke() {
        // Calling this while the fragment is detached throws, since requireActivity needs an
        // attached activity.
        val intent = Intent(receiver.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 6)
        receiver.startActivity(intent)
    }
}
