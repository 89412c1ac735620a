/*
 * A no-argument callback that opens SettingsActivity from the fragment's activity with start_page
 * 6; requireActivity throws if the fragment is detached.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowTermsReference(receiver: BuyProVersionLongFragment,
) : () -> Unit {
    private val fragment_receiver = receiver

    override fun invoke() {
        val intent = Intent(fragment_receiver.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 6)
        fragment_receiver.startActivity(intent)
    }
}
