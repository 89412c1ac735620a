/*
 * Invoked action that opens settings at start page 5 for the limited fragment.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowPrivacyFunction(private val receiver: BuyProVersionLimitedFragment3) :
    () -> Unit {

    override fun invoke() {
        val intent = Intent(receiver.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        receiver.startActivity(intent)
    }
}
